package com.ralnevan.android.bank;

import com.ralnevan.android.Error;

/**
 * STAND-IN: the platform's item catalogue, answering the items of the stand-in data.
 */
public class Inventory {
	public interface OnGetItemComplete {
		void onSuccess(ItemData item);
		void onError(Error error);
	}

	public static void getItem(String itemId, OnGetItemComplete listener) {
		ItemData item = ItemData.find(itemId);
		if (item == null) {
			listener.onError(new Error(Error.NOT_FOUND, "unknown item: " + itemId));
			return;
		}
		listener.onSuccess(item);
	}
}
