/*
 * Bridges a native layer and the platform SDK through JSON strings: native code calls a public
 * static method with a JSON string, the method reads its arguments from it, starts the SDK call
 * and passes a wrapper built from the same string. When the SDK answers, the wrapper builds a
 * reply JSON object and returns it to native through JNIProxy. Wrappers based on
 * OnCompleteImplBase tag each reply with the per-outcome id found in the request's
 * "dsh_request_id_dict" and send it with callNativeAdapter; those based on OnCompleteBase echo
 * "request_id" with a boolean "result" and send it with callNative. Menu bar, web view and local
 * notification calls instead post work to an activity's UI thread and read shared objects, such as
 * the menu bar and an activity, from TempDataStore, so those entries must be stored first. Every
 * JSONException is caught and printed, never passed back to the caller.
 */
package com.obtarel.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.ralnevan.g12000130.R;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.bank.Debit;
import com.ralnevan.android.bank.Inventory;
import com.ralnevan.android.bank.ItemData;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import com.ralnevan.android.cn.localnotification.RalnevanLocalNotification;
import com.ralnevan.android.cn.localnotification.RalnevanLocalNotificationManager;
import com.ralnevan.android.cn.resumingad.CNAdController;
import com.ralnevan.android.cn.widget.CNBalanceButton;
import com.ralnevan.android.social.PagingOption;
import com.ralnevan.android.social.PagingResult;
import com.ralnevan.android.social.User;
import com.ralnevan.android.social.common.Appdata;
import com.ralnevan.android.social.common.Auth;
import com.ralnevan.android.social.common.Leaderboard;
import com.ralnevan.android.social.common.LeaderboardResponse;
import com.ralnevan.android.social.common.LeaderboardTopScore;
import com.ralnevan.android.social.common.People;
import com.ralnevan.android.social.common.Profanity;
import com.ralnevan.android.social.common.RemoteNotification;
import com.ralnevan.android.social.common.RemoteNotificationPayload;
import com.ralnevan.android.social.common.RemoteNotificationResponse;
import com.ralnevan.android.social.common.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/*
 * Native Interface for AndroidAdapter.
 */
public class AndroidAdapter {
	/**
	 * Sends a reply on the request_id/result channel; only the OnCompleteBase wrappers use it. The
	 * assert checks for null only when assertions are enabled.
	 */
	private static void callNative(String inputStr) {
		assert(inputStr != null);
		JNIProxy.callNative(inputStr);
	}

	/**
	 * Sends a reply on the channel keyed by "dsh_request_id"; every OnCompleteImplBase wrapper and
	 * the local notification and environment calls reply through here.
	 */
	private static void callNativeAdapter(String inputStr) {
		assert(inputStr != null);
		JNIProxy.callNativeAdapter(inputStr);
	}
	
	/**
	 * Third channel, used only by startTokenForServer, which sends a message that no wrapper
	 * built. The input is logged before the null assert runs.
	 */
	private static void callNativeAdapterNonCallback(String inputStr){
		Log.v(m_tag, "Prepare callNativeAdapterNonCallback : adad");
		Log.v(m_tag, inputStr);
		assert(inputStr != null);
		JNIProxy.callNativeAdapterNonCallback(inputStr);
	}
	
	/**
	 * Log tag shared by all the reply logging in this class and its nested wrappers.
	 */
	private static final String m_tag = "AndroidAdapterJava";

	/**
	 * Reads "text" from the request and passes the same whole string to the wrapper, so the
	 * wrapper can pick the success or error id from its "dsh_request_id_dict". If "text" is
	 * missing, the failure is printed and no check starts, so native gets no reply.
	 */
	public static void checkProfanity(String jsonStr) {
		try {
			String text = new JSONObject(jsonStr).getString("text");
			Profanity.checkProfanity(text, new OnCheckProfanityWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Base for most wrappers: remembers which id native expects for each outcome and stamps the
	 * matching one into a reply. Subclasses call setResponseJson with "success", "error" or
	 * "cancel" before adding their own fields.
	 */
	public static class OnCompleteImplBase {
		/**
		 * Maps an outcome name to the id native gave for it; only keys present in the request are
		 * stored, so a request without a "cancel" entry has none here.
		 */
		public HashMap request_dict = new HashMap();
		public OnCompleteImplBase(String jsonStr) {
			try {
				JSONObject json0 = new JSONObject(jsonStr);		
				// The value must be a JSON object. A missing key throws a JSONException, which is
				// printed and leaves request_dict empty; a value that is not an object fails the
				// cast with a ClassCastException, which this catch does not handle.
				JSONObject request_id_dict = (JSONObject) json0.get("dsh_request_id_dict");
							
				// Each outcome is copied only if present, as the value the parser returned.
				// Example: {"dsh_request_id_dict":{"success":7,"error":8}} stores success to 7 and
				// error to 8, and no cancel entry.
				if (request_id_dict.has("success")) {
					request_dict.put("success", request_id_dict.get("success"));
				}
				if (request_id_dict.has("error")) {
					request_dict.put("error", request_id_dict.get("error"));
				}
				if (request_id_dict.has("cancel")) {
					request_dict.put("cancel", request_id_dict.get("cancel"));
				}	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes the id stored for the given outcome under "dsh_request_id". With the example dict
		 * above, setResponseJson(json, "error") puts "dsh_request_id": 8 into json.
		 */
		public void setResponseJson(JSONObject json, String result) {
			try {
				// Checks only when assertions are enabled; otherwise a missing outcome reaches the
				// cast below as null.
				assert(request_dict.containsKey(result));
				// The cast unboxes the stored Object, so the entry must hold an Integer: a null
				// (outcome absent) throws NullPointerException and another number type throws
				// ClassCastException, neither caught here.
				int request_id = (int) request_dict.get(result);
				json.put("dsh_request_id", request_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Base for the wrappers that reply through callNative: the request's "request_id" is echoed
	 * back with a boolean "result" instead of picking an id per outcome.
	 */
	public static class OnCompleteBase {
		public int request_id;
		public String method;
		/**
		 * Both keys are required; if either is missing the exception is printed, request_id keeps
		 * its default 0 and method stays null, or keeps whatever was read before the failure.
		 */
		public OnCompleteBase(String jsonStr) {
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				request_id = json0.getInt("request_id");
				method = json0.getString("method");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Example: a request with "request_id": 5 answered by a failure gives
		 * {"request_id":5,"result":false}; the caller then adds its own fields.
		 */
		public void setResponseJson(JSONObject json, boolean isSuccess) {
			try {
				json.put("request_id", request_id);
				json.put("result", isSuccess);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

/**
 * Push
 */
	public static class OnSetRemoteNotificationsEnabledWrapper extends OnCompleteBase implements RemoteNotification.OnSetRemoteNotificationsEnabledComplete {
		/**
		 * Matches the key setRemoteNotificationsEnabled reads from the request.
		 */
		public static final String InIsEnabledConstant = "IsEnabled";
		public OnSetRemoteNotificationsEnabledWrapper(String jsonStr) {
			super(jsonStr);
		}

		/**
		 * Success carries no data, so the reply holds only request_id and result true.
		 */
		@Override
		public void onSuccess() {
			JSONObject json = new JSONObject();
			setResponseJson(json, true);
			Log.v(m_tag, "Prepare callNative : " + json.toString());
			AndroidAdapter.callNative(json.toString());
		}
		
		/**
		 * Failure replies add the SDK's numeric code and description next to result false; if
		 * either put fails, the exception is printed and no reply is sent.
		 */
		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, false);
			try {
				json.put("error_code", error.getCode());
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNative(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    }
	
	/**
	 * Reports whether remote notifications are on, using the request_id/result reply style.
	 */
	public static class OnGetRemoteNotificationsEnabledWrapper extends OnCompleteBase implements RemoteNotification.OnGetRemoteNotificationsEnabledComplete {
		/**
		 * Matches the literal key the success reply writes below.
		 */
		public static final String OutGetRemoteNotificationsEnabledConstant = "GetRemoteNotificationsEnabled";
		public OnGetRemoteNotificationsEnabledWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(boolean isEnabled) {
			JSONObject json = new JSONObject();
			setResponseJson(json, true);
			try {
				// The flag rides next to result true; a failed lookup goes to onError instead, so
				// native sees this key only on success.
				json.put("GetRemoteNotificationsEnabled", isEnabled);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNative(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, false);
			try {
				json.put("error_code", error.getCode());
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNative(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}


	/**
	 * Needs no argument from the request; the wrapper only reads request_id and method from it, so
	 * those keys must be present.
	 */
	public static void getRemoteNotificationsEnabled(String jsonStr) {
		RemoteNotification.getRemoteNotificationsEnabled(new OnGetRemoteNotificationsEnabledWrapper(jsonStr));		
    }

	/*
	 * Enables or disables remote push notifications for this device.
	 */
	public static void setRemoteNotificationsEnabled(String jsonStr) {
		try {
			// "IsEnabled" must be a JSON boolean or a string the parser accepts as one; otherwise
			// the failure is printed and the setting is not changed.
			boolean isEnabled = new JSONObject(jsonStr).getBoolean("IsEnabled");
			RemoteNotification.setRemoteNotificationsEnabled(isEnabled, new OnSetRemoteNotificationsEnabledWrapper(jsonStr));			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
 * Debit
 */
	public static class OnTransactionWrapper extends OnCompleteImplBase implements Debit.OnProcessTransactionWithDialogComplete {
		/**
		 * Wrapper for the transaction calls that may show a dialog, so unlike the wrapper without
		 * a dialog it also reports cancel, using the "cancel" id from the request.
		 */
		public OnTransactionWrapper(String jsonStr) {
			super(jsonStr);
		}

		/**
		 * The reply carries the transaction's id, comment and state plus the id of its first item
		 * only.
		 */
		@Override
		public void onSuccess(Debit.Transaction transaction) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				json.put("transactionId", transaction.getId());
				json.put("transactionComment", transaction.getComment());
				json.put("transactionState", transaction.getState());
				// Only the first item is reported; a transaction with no items makes get(0) throw
				// IndexOutOfBoundsException, which this catch does not handle.
				json.put("transactionItemId", transaction.getItems().get(0).getItem().getId());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * A cancel reply has only the cancel id; the request must have sent a "cancel" entry or
		 * setResponseJson fails to unbox it.
		 */
		@Override
		public void onCancel() {
			JSONObject json = new JSONObject();
			setResponseJson(json, "cancel");
			Log.v(m_tag, "Prepare callNative : " + json.toString());
			AndroidAdapter.callNativeAdapter(json.toString());
		}

		/**
		 * Error replies carry only the description, not the error code that the request_id-style
		 * wrappers include.
		 */
		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Builds a one-item billing list from the request and starts a transaction with a fixed
	 * comment.
	 */
	public static void createTransaction(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);

			ArrayList<Debit.BillingItem> items = new ArrayList<Debit.BillingItem>();

			// "transactionInput" holds JSON text rather than an object, so it is cast to String
			// and parsed a second time; a nested object instead of a string fails the cast.
			JSONObject json = new JSONObject( (String) json0.get("transactionInput") );
			Debit.BillingItem item = Debit.BillingItem.createFromJson(json);

			items.add(item);

			// Reuses the whole request string for the wrapper so its success, error and cancel ids
			// are available.
			Debit.createTransaction(items, "no comment", new OnTransactionWrapper(jsonStr));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Wrapper for transaction calls without a dialog: it reports success or error only, with the
	 * same success fields as the dialog wrapper.
	 */
	public static class OnTransactionWithoutDialogWrapper extends OnCompleteImplBase implements Debit.OnProcessTransactionComplete {
		public OnTransactionWithoutDialogWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(Debit.Transaction transaction) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				json.put("transactionId", transaction.getId());
				json.put("transactionComment", transaction.getComment());
				json.put("transactionState", transaction.getState());
				json.put("transactionItemId", transaction.getItems().get(0).getItem().getId());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Continues an existing transaction by id using the dialog wrapper, so a cancel is reported
	 * here too.
	 */
	public static void continueTransaction(String jsonStr) {
		try {
			String transaction_id = new JSONObject(jsonStr).getString("transactionId");
			Debit.continueTransaction(transaction_id, new OnTransactionWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Open, close, cancel and get below all take "transactionId" and use the wrapper without a
	 * dialog, so only success and error ids are needed in the request.
	 */
	public static void openTransaction(String jsonStr) {
		try {
			String transaction_id = new JSONObject(jsonStr).getString("transactionId");
			Debit.openTransaction(transaction_id, new OnTransactionWithoutDialogWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as openTransaction; a missing "transactionId" prints the error and nothing is
	 * sent to native.
	 */
	public static void closeTransaction(String jsonStr) {
		try {
			String transaction_id = new JSONObject(jsonStr).getString("transactionId");
			Debit.closeTransaction(transaction_id, new OnTransactionWithoutDialogWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Cancelling here still reports through success or error, not through the "cancel" outcome.
	 */
	public static void cancelTransaction(String jsonStr) {
		try {
			String transaction_id = new JSONObject(jsonStr).getString("transactionId");
			Debit.cancelTransaction(transaction_id, new OnTransactionWithoutDialogWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fetches a transaction's current state; the reply shape matches the other transaction calls.
	 */
	public static void getTransaction(String jsonStr) {
		try {
			String transaction_id = new JSONObject(jsonStr).getString("transactionId");
			Debit.getTransaction(transaction_id, new OnTransactionWithoutDialogWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
 *	Balance
 */
	public static class OnGetBalanceWrapper extends OnCompleteImplBase implements CNBalanceButton.OnGetBalanceComplete {
		/**
		 * Reports the balance from a balance button query, with the success or error id from the
		 * request.
		 */
		public OnGetBalanceWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSuccess(CNBalanceButton.Balance balanceInfo) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// Only the integer balance field is forwarded; other Balance fields are dropped.
				int balance = balanceInfo.balance;
				json.put("balance", balance);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
/**
 *	Inventory
 */
	public static class OnGetItemWrapper extends OnCompleteImplBase implements Inventory.OnGetItemComplete {
		/**
		 * Reports a single inventory item, serialized by ItemData itself.
		 */
		public OnGetItemWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSuccess(ItemData itemData) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// Nested as an object under "itemData", so native receives it as structured JSON
				// rather than text.
				JSONObject itemDataJson = itemData.toJsonObject();
				json.put("itemData", itemDataJson);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * "itemId" is required; without it no lookup starts and native gets no reply.
	 */
	public static void getItem(String jsonStr) {
		try {
			String itemId = new JSONObject(jsonStr).getString("itemId");
			Inventory.getItem(itemId, new OnGetItemWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
 * 	Appdata
 */
	public static class OnGetEntriesWrapper extends OnCompleteImplBase implements Appdata.OnGetEntriesComplete {
		/**
		 * Reports stored app data entries as a string-to-string object.
		 */
		public OnGetEntriesWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(HashMap<String, String> entries) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			// Built outside the try because the map constructor does not throw a JSONException;
			// each key becomes a field with its string value.
			JSONObject entriesJson = new JSONObject(entries);

			try {
				json.put("entries", entriesJson);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Copies the "keys" array into a list; each element goes through getString, so numbers are
	 * passed on as their text. An empty array passes an empty list.
	 */
	public static void getEntries(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			JSONArray keys_json = json0.getJSONArray("keys");
			ArrayList<String> keys = new ArrayList<String>();
			for(int i=0; i<keys_json.length(); i++) {
				keys.add(keys_json.getString(i));
			}
			Appdata.getEntries(keys, new OnGetEntriesWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the keys the SDK says were updated, as a JSON array.
	 */
	public static class OnUpdateEntriesWrapper extends OnCompleteImplBase implements Appdata.OnUpdateEntriesComplete {
		public OnUpdateEntriesWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<String> keys) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				JSONArray arrayList = new JSONArray(keys);
				json.put("keys", arrayList);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Flattens the "entries" object into a string map for the SDK.
	 */
	public static void updateEntries(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			JSONObject dict = json0.getJSONObject("entries");
			HashMap<String,String> result = new HashMap<String,String>();
			Iterator<String> iterator = dict.keys();
			while(iterator.hasNext()) {
				String key = iterator.next();
				// getString turns numbers and booleans into text, so {"lives":3} is stored as "3";
				// a nested object is stored as its JSON text.
				String value = dict.getString(key);
				result.put(key, value);
			}
			Appdata.updateEntries(result, new OnUpdateEntriesWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the deleted keys in the same shape as the update reply.
	 */
	public static class OnDeleteEntriesWrapper extends OnCompleteImplBase implements Appdata.OnDeleteEntriesComplete {
		public OnDeleteEntriesWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<String> keys) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				JSONArray arrayList = new JSONArray(keys);
				json.put("keys", arrayList);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same key copying as getEntries, with each key read as a string.
	 */
	public static void deleteEntries(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			JSONArray keys_json = json0.getJSONArray("keys");
			ArrayList<String> keys = new ArrayList<String>();
			for(int i=0; i<keys_json.length(); i++) {
				keys.add(keys_json.getString(i));
			}
			Appdata.deleteEntries(keys, new OnDeleteEntriesWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
 *	People
 */
	public static class OnGetFriendsWrapper extends OnCompleteImplBase implements People.OnGetUsersComplete{
		/**
		 * Reports one page of friends: the paging info plus a compact list of users.
		 */
		public OnGetFriendsWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<User> userList, PagingResult pagingResult) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// Serialized by PagingResult itself and placed under "result"; in these replies
				// "result" is this object, not the boolean the request_id-style replies use.
				JSONObject pageResult = pagingResult.toJsonObject();

				JSONArray users = new JSONArray();
				// Only id and nickname are copied per user; an empty list gives an empty "users"
				// array.
				for(int i=0;i<userList.size();i++) {
					User user = userList.get(i);
					JSONObject userObj = new JSONObject();
					userObj.put("id", user.getId());
					userObj.put("nickname", user.getNickname());
					users.put(userObj);
				}
				json.put("result", pageResult);
				json.put("users", users);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	public static void getFriends(String jsonStr) {
		try {
			String userId = new JSONObject(jsonStr).getString("userId");
			// getString returns "null" both for the text "null" and for a JSON null, so either one
			// falls back to the userId stored in TempDataStore, which must have been stored as a
			// String.
			if(userId.equals("null")) userId = (String) TempDataStore.getInstance().get("userId");
			// The two nulls leave the SDK's optional arguments unset, so it applies its own
			// defaults.
			People.getFriends(userId, null, null, new OnGetFriendsWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same reply shape as OnGetFriendsWrapper, for friends that also have the game.
	 */
	public static class OnGetFriendsWithGameWrapper extends OnCompleteImplBase implements People.OnGetUsersComplete{
		public OnGetFriendsWithGameWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<User> userList, PagingResult pagingResult) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				JSONObject pageResult = pagingResult.toJsonObject();

				JSONArray users = new JSONArray();
				for(int i=0;i<userList.size();i++) {
					User user = userList.get(i);
					JSONObject userObj = new JSONObject();
					userObj.put("id", user.getId());
					userObj.put("nickname", user.getNickname());
					users.put(userObj);
				}
				json.put("result", pageResult);
				json.put("users", users);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Uses the same "null" fallback to the stored userId as getFriends.
	 */
	public static void getFriendsWithGame(String jsonStr) {
		try {
			String userId = new JSONObject(jsonStr).getString("userId");
			if(userId.equals("null")) userId = (String) TempDataStore.getInstance().get("userId");
			People.getFriendsWithGame(userId, null, null, new OnGetFriendsWithGameWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports one user, serialized in full by User.toJson rather than the id and nickname used for
	 * lists.
	 */
	public static class OnGetUserWrapper extends OnCompleteImplBase implements People.OnGetUserComplete{
		public OnGetUserWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(User user) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// Unlike the list replies, every field toJson produces reaches native.
				JSONObject userJson = user.toJson();
				json.put("user", userJson);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Same "null" fallback to the stored userId as the other People calls.
	 */
	public static void getUser(String jsonStr) {
		try {
			String userId = new JSONObject(jsonStr).getString("userId");
			if(userId.equals("null")) userId = (String) TempDataStore.getInstance().get("userId");
			People.getUser(userId, null, new OnGetUserWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports several users in the same compact id-and-nickname form as the friend lists.
	 */
	public static class OnGetUsersWrapper extends OnCompleteImplBase implements People.OnGetUsersComplete {
		public OnGetUsersWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<User> userList, PagingResult pagingResult) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				JSONObject pageResult = pagingResult.toJsonObject();

				JSONArray users = new JSONArray();
				for(int i=0;i<userList.size();i++) {
					User user = userList.get(i);
					JSONObject userObj = new JSONObject();
					userObj.put("id", user.getId());
					userObj.put("nickname", user.getNickname());
					users.put(userObj);
				}
				json.put("result", pageResult);
				json.put("users", users);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * "userIds" must be an array; each element is read with getString, so numeric ids arrive as
	 * text.
	 */
	public static void getUsers(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			JSONArray user_arr = json0.getJSONArray("userIds");
			ArrayList<String> userIds = new ArrayList<String>();
			for(int i=0; i<user_arr.length(); i++) {
				userIds.add(user_arr.getString(i));
			}
			People.getUsers(userIds, null, new OnGetUsersWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
 *	Leaderboard
 */
	public static class OnGetScoreWrapper extends OnCompleteImplBase implements Leaderboard.OnGetScoreComplete{
		/**
		 * Reports one leaderboard score as displayValue, userId, rank and value.
		 */
		public OnGetScoreWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(LeaderboardTopScore topScore) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			// Built outside the try because constructing an empty object cannot throw.
			JSONObject leaderboardScore = new JSONObject();
			try {
				leaderboardScore.put("displayValue", topScore.getDisplayValue());
				leaderboardScore.put("userId", topScore.getUserId());
				leaderboardScore.put("rank", topScore.getRank());
				leaderboardScore.put("value", topScore.getValue());
				json.put("leaderboardScore", leaderboardScore);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Both keys are required; a userId of "null" falls back to the stored userId.
	 */
	public static void getScore(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			String leaderboardId = json0.getString("leaderboardId");
			String userId = json0.getString("userId");
			if(userId.equals("null")) userId = (String) TempDataStore.getInstance().get("userId");
			Leaderboard.getScore(leaderboardId, userId, null, new OnGetScoreWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the score the SDK returns after the update, in the same shape as getScore.
	 */
	public static class OnUpdateScoreWrapper extends OnCompleteImplBase implements Leaderboard.OnUpdateCurrentUserScoreComplete{
		public OnUpdateScoreWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(LeaderboardTopScore topScore) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			JSONObject leaderboardScore = new JSONObject();
			try {
				leaderboardScore.put("displayValue", topScore.getDisplayValue());
				leaderboardScore.put("userId", topScore.getUserId());
				leaderboardScore.put("rank", topScore.getRank());
				leaderboardScore.put("value", topScore.getValue());
				json.put("leaderboardScore", leaderboardScore);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	public static void updateCurrentUserScore(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			String leaderboardId = json0.getString("leaderboardId");
			// Read as a double, so an integer such as 120 in the request is sent as 120.0.
			double value = json0.getDouble("value");
			Leaderboard.updateCurrentUserScore(leaderboardId, value, new OnUpdateScoreWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletion returns no data, so success carries only the id.
	 */
	public static class OnDeleteScoreWrapper extends OnCompleteImplBase implements Leaderboard.OnDeleteCurrentUserScoreComplete{
		public OnDeleteScoreWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess() {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			Log.v(m_tag, "Prepare callNative : " + json.toString());
			AndroidAdapter.callNativeAdapter(json.toString());
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Deletes the current user's score on one leaderboard given by "leaderboardId".
	 */
	public static void deleteCurrentUserScore(String jsonStr) {
		try {
			String leaderboardId = new JSONObject(jsonStr).getString("leaderboardId");
			Leaderboard.deleteCurrentUserScore(leaderboardId, new OnDeleteScoreWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports every leaderboard as an array of id and appId pairs.
	 */
	public static class OnGetAllLeaderboardsWrapper extends OnCompleteImplBase implements Leaderboard.OnGetAllLeaderboardsComplete{
		public OnGetAllLeaderboardsWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<LeaderboardResponse> leaderboards) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			JSONArray leaderboard = new JSONArray();
			JSONObject respObj;
			try {
				// Only id and appId are kept per leaderboard; an empty list gives an empty array.
				for (int i = 0; i < leaderboards.size(); i++) {
					LeaderboardResponse resp = leaderboards.get(i);
					respObj = new JSONObject();
					respObj.put("id", resp.getId());
					respObj.put("appId", resp.getAppId());
					leaderboard.put(respObj);
				}
				json.put("leaderboard", leaderboard);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Takes no field from the request; the string is still required by the wrapper for its ids.
	 */
	public static void getAllLeaderboards(String jsonStr) {
		Leaderboard.getAllLeaderboards(null, new OnGetAllLeaderboardsWrapper(jsonStr));
	}

	/**
	 * Reports one leaderboard in the same id and appId form.
	 */
	public static class OnGetLeaderboardWrapper extends OnCompleteImplBase implements Leaderboard.OnGetLeaderboardComplete{
		public OnGetLeaderboardWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(
				LeaderboardResponse leaderboardResponse) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			String id = leaderboardResponse.getId();
			String app_id = leaderboardResponse.getAppId();
			JSONObject leaderboard = new JSONObject();
			try {
				leaderboard.put("id", id);
				leaderboard.put("appId", app_id);

				json.put("leaderboard", leaderboard);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Reads only "leaderboardId" and leaves the SDK's optional argument unset.
	 */
	public static void getLeaderboard(String jsonStr) {
		try {
			String leaderboardId = new JSONObject(jsonStr).getString("leaderboardId");
			Leaderboard.getLeaderboard(leaderboardId, null, new OnGetLeaderboardWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports top scores as an array, each entry shaped like the single-score reply.
	 */
	public static class OnGetTopScoresListWrapper extends OnCompleteImplBase implements Leaderboard.OnGetTopScoresListComplete{
		public OnGetTopScoresListWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<LeaderboardTopScore> topScores) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			JSONArray leaderboardTopScore = new JSONArray();
			JSONObject leaderboardScoreObj;
			try {
				for (int i = 0; i < topScores.size(); i++) {
					LeaderboardTopScore score = topScores.get(i);
					leaderboardScoreObj = new JSONObject();

					leaderboardScoreObj.put("displayValue", score.getDisplayValue());
					leaderboardScoreObj.put("userId", score.getUserId());
					leaderboardScoreObj.put("rank", score.getRank());
					leaderboardScoreObj.put("value", score.getValue());

					leaderboardTopScore.put(leaderboardScoreObj);
				}
				json.put("leaderboardTopScore", leaderboardTopScore);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * The request gives only "leaderboardId"; paging always uses a fresh default PagingOption.
	 */
	public static void getTopScoresList(String jsonStr) {
		try {
			String leaderboardId = new JSONObject(jsonStr).getString("leaderboardId");
			PagingOption options = new PagingOption();
			Leaderboard.getTopScoresList(leaderboardId, null, options, new OnGetTopScoresListWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same reply shape as the top scores list, for friends' scores.
	 */
	public static class OnGetFriendsScoresListWrapper extends OnCompleteImplBase implements Leaderboard.OnGetFriendsScoresListComplete{
		public OnGetFriendsScoresListWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(ArrayList<LeaderboardTopScore> topScores) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			JSONArray leaderboardTopScore = new JSONArray();
			JSONObject leaderboardScoreObj;
			try {
				for (int i = 0; i < topScores.size(); i++) {
					LeaderboardTopScore score = topScores.get(i);
					leaderboardScoreObj = new JSONObject();

					leaderboardScoreObj.put("displayValue", score.getDisplayValue());
					leaderboardScoreObj.put("userId", score.getUserId());
					leaderboardScoreObj.put("rank", score.getRank());
					leaderboardScoreObj.put("value", score.getValue());

					leaderboardTopScore.put(leaderboardScoreObj);
				}
				json.put("leaderboardTopScore", leaderboardTopScore);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Same default paging as getTopScoresList.
	 */
	public static void getFriendsScoresList(String jsonStr) {
		try {
			String leaderboardId = new JSONObject(jsonStr).getString("leaderboardId");
			PagingOption options = new PagingOption();
			Leaderboard.getFriendsScoresList(leaderboardId, null, options, new OnGetFriendsScoresListWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/////////////////////////////////////////////////////
/**
* Profanity
*/
	public static class OnCheckProfanityWrapper extends OnCompleteImplBase implements Profanity.OnCheckProfanityComplete{
		/**
		 * Reports whether text is profane, used by checkProfanity.
		 */
		public OnCheckProfanityWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(boolean isProfane) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// The flag is stored under the key "boolean".
				json.put("boolean", isProfane);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

/**
* RemoteNotification
*/
	public static class OnSendRemoteNotificationWrapper extends OnCompleteImplBase implements RemoteNotification.OnSendComplete{
		/**
		 * Reports the id the SDK returns for a sent notification under "respId".
		 */
		public OnSendRemoteNotificationWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(RemoteNotificationResponse response) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			String respId = response.getId();
			try {
				json.put("respId", respId);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Sends a remote notification to the user in "userId", with the stored userId as fallback for
	 * "null".
	 */
	public static void sendRemoteNotification(String jsonStr) {
		try {
			String user_id = new JSONObject(jsonStr).getString("userId");
			if(user_id.equals("null")) user_id = (String) TempDataStore.getInstance().get("userId");
			// Only the recipient comes from the request: message, style, collapse key, extras and
			// icon URL are fixed literals set in anonymous-subclass initializer blocks.
			RemoteNotification.send(user_id, new RemoteNotificationPayload() {
				{
					
					setMessage("send message");
					setStyle("largeIcon");
					setCollapseKey("abc");
					setExtras(new HashMap<String, String>() {
						{
			                put("key1", "value1");
			                put("key2", "value2");
			                put("_mUrl", "test");
						}
					} );
					setIconUrl("https://developer.example/images/icon/28x28.png");
				}
			}, new OnSendRemoteNotificationWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/////////////////////////////////////////////////////
/**
* Auth
*/
	public static class OnAuthorizeTokenWrapper extends OnCompleteImplBase implements Auth.OnAuthorizeTokenComplete{
		/**
		 * Reports the verifier the SDK returns for an authorized token.
		 */
		public OnAuthorizeTokenWrapper(String jsonStr) {
			super(jsonStr);
		}

		@Override
		public void onSuccess(String verifier) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				json.put("verifier", verifier);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, "error");
			try {
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * "temporary_token" is required and passed on unchanged.
	 */
	public static void authorizeToken(String jsonStr) {
		try {
			String temporary_token = new JSONObject(jsonStr).getString("temporary_token");
			Auth.authorizeToken(temporary_token, new OnAuthorizeTokenWrapper(jsonStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Position codes native sends to changeMenuBarPosition; each maps to one corner.
	 */
	public static class DynamicMenuBarPosition {
		public final static int TOP_LEFT = 0;
		public final static int TOP_RIGHT = 1;
		public final static int BOTTOM_LEFT = 2;
		public final static int BOTTOM_RIGHT = 3;
	}

	/**
	 * Shows or hides the dynamic menu bar.
	 */
	public static void changeMenuBarVisible(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);

			boolean isVisible = true;
			// "visible" holds JSON text rather than an object, so it is cast to String and parsed
			// again; inside it an integer "visible" is read.
			JSONObject json1 = new JSONObject( (String) json0.get("visible") );
			// Only 0 hides the bar; any other integer shows it. Example:
			// {"visible":"{\"visible\":0}"} hides it, {"visible":"{\"visible\":2}"} shows it.
			if (json1.getInt("visible") == 0)
				isVisible = false;
			setMenuBarVisible(isVisible);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void changeMenuBarPosition(String jsonStr) {
		try {
			// Read as a double so either 2 or 2.0 is accepted.
			final double pos = new JSONObject(jsonStr).getDouble("position");
			// The cast truncates toward zero: 3.9 becomes 3 (bottom right), -0.5 becomes 0 (top
			// left). Anything that lands outside 0 to 3 falls to default and leaves the bar where
			// it is.
			switch((int)pos) {
				case DynamicMenuBarPosition.TOP_LEFT:
					Log.v("MenuBar", "TOP LEFT 左上角");
					setMenuBarPosition(Gravity.TOP | Gravity.LEFT);
					break;
				case DynamicMenuBarPosition.TOP_RIGHT:
					Log.v("MenuBar", "TOP RIGHT 右上角");
					setMenuBarPosition(Gravity.TOP | Gravity.RIGHT);
					break;
				case DynamicMenuBarPosition.BOTTOM_LEFT:
					Log.v("MenuBar", "BOTTOM LEFT 左下角");
					setMenuBarPosition(Gravity.BOTTOM | Gravity.LEFT);
					break;
				case DynamicMenuBarPosition.BOTTOM_RIGHT:
					Log.v("MenuBar", "BOTTOM RIGHT 右下角");
					setMenuBarPosition(Gravity.BOTTOM | Gravity.RIGHT);
					break;
				default:
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
/////////////////////////////////////////////////////
/**
* Ralnevan Show Friend Picker
*/
	public static void openFriendPicker(String jsonStr) {
		try {
			// "max" is read as a double and truncated, so 4.8 allows 4 friends.
			double maxFriend = new JSONObject(jsonStr).getDouble("max");

			// All three callbacks are empty, so the picker's result is never sent to native.
			Service.openFriendPicker( (int) maxFriend, new Service.OnFriendPickerComplete() {
				@Override
				public void onDismiss() {}

				@Override
				public void onInviteSent(ArrayList<String> userIds) {
				}

				@Override
				public void onPicked(ArrayList<String> userIds) {}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/**
* Ralnevan Show Bank UI
*/
	public static void showBankUI(String jsonStr) {
		// Ignores the request string; the dismiss callback only logs, so native gets no reply.
		Log.v( "JAVA RalnevanAdapter", "showBankUI" );
		Service.showBankUi( new Service.OnDialogComplete(){
			@Override
			public void onDismiss() {
				Log.v( "JAVA RalnevanAdapter", "CallBack::showBankUI::onDismiss()" );

			}
		});
	}

/**
 *	OpenURL
 */
	private static class WebViewClientBuilder extends WebViewClient {
		/**
		 * Loads the URL into the same view itself, then returns whatever the base class returns.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	};

	/**
	 * Reads "url" and hands it to openWebView, which opens it in WebViewActivity.
	 */
	public static void OpenURL(String jsonStr) {
		Log.v(m_tag, "OpenURL" + jsonStr);
		try {
			String url = new JSONObject(jsonStr).getString("url");
			openWebView(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
/////////////////////////////////////////////////////
	private static void setMenuBarVisible(final boolean isVisible) {
		// Posted to the current activity's UI thread because the menu bar is a view.
		Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Looked up when the runnable runs, not when it is posted, so the bar must be in
				// TempDataStore by then.
				DynamicMenuBar menubar = (DynamicMenuBar) TempDataStore.getInstance().get("DynamicMenuBar");
				// INVISIBLE keeps the bar's layout space, unlike GONE.
				if(isVisible) menubar.setMenubarVisibility(View.VISIBLE);
				else menubar.setMenubarVisibility(View.INVISIBLE);
			}
		});
	}

	private static void setMenuBarPosition(final int gravity) {
		// Unlike setMenuBarVisible, this takes the activity from TempDataStore under
		// "Transformers2", not from Ralnevan.getCurrentActivity(). That entry must be stored before
		// this is called.
		Activity activity = (Activity) TempDataStore.getInstance().get("Transformers2");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The bar is looked up at run time, as in setMenuBarVisible.
				DynamicMenuBar menubar = (DynamicMenuBar) TempDataStore.getInstance().get("DynamicMenuBar");
				menubar.setMenuIconGravity(gravity);
			}
		});
	}

	/**
	 * Launches WebViewActivity for a URL; like setMenuBarPosition, it needs the activity stored
	 * under "Transformers2".
	 */
	private static void openWebView(final String url) {
		Activity activity = (Activity) TempDataStore.getInstance().get("Transformers2");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// WebViewActivity gets the address as the "url" extra.
				Bundle options = new Bundle();
				options.putString("url", url);
				Intent intent = new Intent(activity, WebViewActivity.class).putExtras(options);
				activity.startActivity(intent);
			}
		});
	}

/////////////////////////////////////////////////////
	public static void startTokenForServer(String userId, String env) {
		// Sends userId and env to native unprompted on the no-callback channel, under a fixed
		// "dsh_request_id" rather than one taken from a request.
		JSONObject json = new JSONObject();
		try {
			json.put("dsh_request_id", 12345.0);
			json.put("userId", userId);
			json.put("env", env);
			Log.v(m_tag, "Prepare callNativeAdapterNonCallback : " + json.toString());
			AndroidAdapter.callNativeAdapterNonCallback(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

/////////////////////////////////////////////////////
	public static void showHomePage(String jsonStr) {
		// Only parses the request; a parse error is printed and nothing else happens either way.
		try {
			JSONObject json0 = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


/////////////////////////////////////////////////////
/**
 *	localNotification
 */
	public static class OnlocalNotificationRemoveAll extends OnCompleteImplBase{
		/**
		 * The constructor does all the work: removing all local notifications on the UI thread,
		 * then replying with the success id.
		 */
		public OnlocalNotificationRemoveAll(String jsonStr) {
			super(jsonStr);
			// The reply is built before the runnable is posted and captured as final so the
			// runnable can send it after the removal.
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationRemoveAll");
			Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The reply is sent only after removal has run on the UI thread; there is no
					// error reply.
					RalnevanLocalNotificationManager
							.removeAllNotification(Ralnevan.getCurrentActivity());
					AndroidAdapter.callNativeAdapter(jsonObject.toString());
				}
			});
		}
	}
	
	public static class OnlocalNotificationRemoveLocalNotification extends OnCompleteImplBase{
		/**
		 * Removes the one local notification whose request code is in "configure".
		 */
		public OnlocalNotificationRemoveLocalNotification(String jsonStr) {
			super(jsonStr);
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationRemoveLocationNotification");
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				// "configure" holds JSON text, so it is cast to String and parsed again; if that
				// fails nothing is removed and no reply is sent.
				JSONObject json1 =new JSONObject((String) json0.get("configure"));
				// optInt gives 0 when "requestCode" is missing, so code 0 is targeted.
				final int requestCode = json1.optInt("requestCode");
				Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RalnevanLocalNotificationManager
								.removeLocalNotification(
										Ralnevan.getCurrentActivity(),
										requestCode);
						AndroidAdapter.callNativeAdapter(jsonObject.toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static class OnlocalNotificationOnce extends OnCompleteImplBase{
		/**
		 * Schedules a single local notification at hour and minute from "configure", then replies
		 * with the success id.
		 */
		public OnlocalNotificationOnce(String jsonStr) {
			super(jsonStr);
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationOnce");
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				JSONObject json1 =new JSONObject((String) json0.get("configure"));
				final int requestCode = json1.optInt("requestCode");
				// Every optInt field defaults to 0 and every optString field to "", so a
				// "configure" of only {"requestCode":3} schedules code 3 at 0:00 with empty title
				// and text.
				final int hour = json1.optInt("hour");
				final int minute = json1.optInt("minute");
				final String title = json1.optString("title");
				final String text = json1.optString("text");
				final int iconFlag = json1.optInt("icon");
				Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RalnevanLocalNotification newNotification = new RalnevanLocalNotification();
						newNotification.setStartTime(hour, minute);
						// Only an "icon" of exactly 1 uses the custom title icon; 0, a missing key
						// and any other number use the default.
						if(iconFlag == 1)
							newNotification.setNotification(title, text, R.drawable.custom_title_icon);
						else 
							newNotification.setNotification(title, text);
						RalnevanLocalNotificationManager
								.setOnce(
										Ralnevan.getCurrentActivity(),
										requestCode, newNotification);
						AndroidAdapter.callNativeAdapter(jsonObject.toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class OnlocalNotificationEveryDayWithDelay extends OnCompleteImplBase{
		/**
		 * Schedules a daily notification that also takes a "delay" from "configure", then replies
		 * with success.
		 */
		public OnlocalNotificationEveryDayWithDelay(String jsonStr) {
			super(jsonStr);
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationEveryDayWithDelay");
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				JSONObject json1 =new JSONObject((String) json0.get("configure"));
				final int requestCode = json1.optInt("requestCode");
				final int hour = json1.optInt("hour");
				final int minute = json1.optInt("minute");
				// Like the other fields, a missing "delay" is 0.
				final int delay = json1.optInt("delay");
				final String title = json1.optString("title");
				final String text = json1.optString("text");
				final int iconFlag = json1.optInt("icon");
				Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RalnevanLocalNotification newNotification = new RalnevanLocalNotification();
						newNotification.setStartTime(hour, minute);
						if(iconFlag == 1) 
							newNotification.setNotification(title, text, R.drawable.custom_title_icon);
						else
							newNotification.setNotification(title, text);
						// The delay is passed as a fourth argument, the only difference from the
						// plain daily schedule.
						RalnevanLocalNotificationManager
								.setRepeatingEveryDay(
										Ralnevan.getCurrentActivity(),
										requestCode, newNotification, delay);
						AndroidAdapter.callNativeAdapter(jsonObject.toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class OnlocalNotificationEveryDay extends OnCompleteImplBase{
		/**
		 * Schedules a daily notification at hour and minute, then replies with success.
		 */
		public OnlocalNotificationEveryDay(String jsonStr) {
			super(jsonStr);
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationEveryDay");
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				JSONObject json1 =new JSONObject((String) json0.get("configure"));
				final int requestCode = json1.optInt("requestCode");
				final int hour = json1.optInt("hour");
				final int minute = json1.optInt("minute");
				final String title = json1.optString("title");
				final String text = json1.optString("text");
				final int iconFlag = json1.optInt("icon");
				Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RalnevanLocalNotification newNotification = new RalnevanLocalNotification();
						newNotification.setStartTime(hour, minute);
						if(iconFlag == 1)
							newNotification.setNotification(title, text, R.drawable.custom_title_icon);
						else
							newNotification.setNotification(title, text);
						RalnevanLocalNotificationManager
								.setRepeatingEveryDay(
										Ralnevan.getCurrentActivity(),
										requestCode, newNotification);
						AndroidAdapter.callNativeAdapter(jsonObject.toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static class OnlocalNotificationDayOfWeek extends OnCompleteImplBase{
		/**
		 * Schedules a weekly notification on the day given by "dayofweek".
		 */
		public OnlocalNotificationDayOfWeek(String jsonStr) {
			super(jsonStr);
			final JSONObject jsonObject = new JSONObject();
			setResponseJson(jsonObject, "success");
			Log.v(m_tag, "ralnevan localNotificationDayOfWeek");
			try {
				JSONObject json0 = new JSONObject(jsonStr);
				JSONObject json1 =new JSONObject((String) json0.get("configure"));
				final int requestCode = json1.optInt("requestCode");
				final int hour = json1.optInt("hour");
				final int minute = json1.optInt("minute");
				final String title = json1.optString("title");
				final String text = json1.optString("text");
				final int iconFlag = json1.optInt("icon");
				// Passed as given to the manager with no range check; a missing key gives 0.
				final int date = json1.optInt("dayofweek");
				Ralnevan.getCurrentActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						RalnevanLocalNotification newNotification = new RalnevanLocalNotification();
						newNotification.setStartTime(hour, minute);
						if(iconFlag == 1)
							newNotification.setNotification(title, text, R.drawable.custom_title_icon);
						else
							newNotification.setNotification(title, text);
						RalnevanLocalNotificationManager
								.setRepeatingDayOfWeek(
										Ralnevan.getCurrentActivity(), requestCode, date, newNotification);
						AndroidAdapter.callNativeAdapter(jsonObject.toString());
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The parse here only validates: if the string is not JSON, the error is printed and the
	 * wrapper is never built, so nothing is scheduled. Its constructor then parses again and does
	 * the work.
	 */
	public static void localNotificationDayOfWeek(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnlocalNotificationDayOfWeek(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same validate-then-construct pattern as localNotificationDayOfWeek.
	 */
	public static void localNotificationEveryDay(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnlocalNotificationEveryDay(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern; the wrapper's constructor schedules the notification.
	 */
	public static void localNotificationOnce(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnlocalNotificationOnce(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern; the wrapper removes all notifications.
	 */
	public static void localNotificationRemoveAll(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnlocalNotificationRemoveAll(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pattern; the wrapper removes one notification by code.
	 */
	public static void localNotificationRemoveLocalNotification(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnlocalNotificationRemoveLocalNotification(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
/////////////////////////////////////////////////////
	public static class OnGetProductionEnv extends OnCompleteImplBase {
		/**
		 * The constructor reads the platform environment and replies with the success id at once.
		 */
		public OnGetProductionEnv(String jsonStr) {
			super(jsonStr);
			JSONObject json = new JSONObject();
			setResponseJson(json, "success");
			try {
				// The environment is read from the "ralnevan_init" XML resource. An XML, I/O or JSON
				// failure is only printed, and native gets no reply.
				Ralnevan.ServerMode serverMode = Ralnevan.getPlatformEnvironment(
						Ralnevan.getCurrentActivity(),
						RalnevanResource.getInstance().getXmlForId("ralnevan_init"));
				// Sent as the strings "true" or "false", not a JSON boolean; any mode other than
				// PRODUCTION gives "false".
				if(serverMode == Ralnevan.ServerMode.PRODUCTION){
					json.put("isProductionEnv", "true");
				} else {
					json.put("isProductionEnv", "false");
				}
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNativeAdapter(json.toString());
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same validate-then-construct pattern as the local notification entry points.
	 */
	public static void isProductionEnv(String jsonStr) {
		try {
			JSONObject json0 = new JSONObject(jsonStr);
			new OnGetProductionEnv(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
/////////////////////////////////////////////////////
	
	public static void setAdController()
	{
		// Resets the ad controller's shared counter to 0; no request string is taken and no reply
		// is sent.
		CNAdController.counter = 0;		
	}

	/**
	 * Request_id-style wrapper for returning a user id; it implements no SDK interface, so its
	 * methods are called directly.
	 */
	public static class OnGetUserIdFromJavaWrapper extends OnCompleteBase {
		/**
		 * Matches the literal key the success reply uses.
		 */
		public static final String OutUserIdConstant = "UserId";
		public OnGetUserIdFromJavaWrapper(String jsonStr) {
			super(jsonStr);
		}

		/**
		 * Replies with result true and the id under "UserId" through callNative.
		 */
		public void onSuccess(String userId) {
			JSONObject json = new JSONObject();
			setResponseJson(json, true);
			try {
				json.put("UserId", userId);
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNative(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Replies with result false plus the error's code and description.
		 */
		public void onError(com.ralnevan.android.Error error) {
			JSONObject json = new JSONObject();
			setResponseJson(json, false);
			try {
				json.put("error_code", error.getCode());
				json.put("error_description", error.getDescription());
				Log.v(m_tag, "Prepare callNative : " + json.toString());
				AndroidAdapter.callNative(json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
