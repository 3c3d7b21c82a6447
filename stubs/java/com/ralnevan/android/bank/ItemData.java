package com.ralnevan.android.bank;

import com.ralnevan.android.stub.PlatformStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's record of a sellable item, read from the "items" section of the
 * stand-in data ({id, name, description, price}).
 */
public class ItemData {
	private final JSONObject data;

	private ItemData(JSONObject data) {
		this.data = data;
	}

	/** The item with that id, or null when there is none. */
	static ItemData find(String itemId) {
		JSONArray items = PlatformStore.get().seed.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item.optString("id").equals(itemId)) {
				return new ItemData(item);
			}
		}
		return null;
	}

	public String getId() {
		return data.optString("id");
	}

	/** {"id":..,"name":..,"description":..,"price":..} */
	public JSONObject toJsonObject() throws JSONException {
		return new JSONObject(data.toString());
	}
}
