package com.ralnevan.android.bank;

import com.ralnevan.android.Error;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.stub.PlatformStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN: the platform's billing. No payment is ever taken: a purchase (createTransaction,
 * continueTransaction) answers "unpaid" unless a test's own call to setPaymentAccepted(true) has
 * switched it to pay. A paid transaction is "authorized", then "opened", then "closed"; an
 * authorized or opened one can be "canceled". Transactions belong to the user who made them and
 * live in memory; they, and the payment switch, start afresh whenever PlatformStore is reset.
 */
public class Debit {
	public static final String AUTHORIZED = "authorized";
	public static final String OPENED = "opened";
	public static final String CLOSED = "closed";
	public static final String CANCELED = "canceled";

	public interface OnProcessTransactionWithDialogComplete {
		void onSuccess(Transaction transaction);
		void onCancel();
		void onError(Error error);
	}

	public interface OnProcessTransactionComplete {
		void onSuccess(Transaction transaction);
		void onError(Error error);
	}

	/** One line of a purchase: an item and how many. */
	public static class BillingItem {
		private String itemId;
		private int quantity = 1;

		public BillingItem() {
		}

		/** Reads {"itemId": the item's id, "quantity": how many (optional, 1 when left out)}. */
		public static BillingItem createFromJson(JSONObject json) throws JSONException {
			BillingItem item = new BillingItem();
			item.itemId = json.getString("itemId");
			item.quantity = json.optInt("quantity", 1);
			return item;
		}

		/** The item's record, or null when the stand-in data has no such item. */
		public ItemData getItem() {
			return ItemData.find(itemId);
		}
	}

	public static class Transaction {
		private final String id;
		private final String userId;
		private final String comment;
		private final List<BillingItem> items;
		private String state = AUTHORIZED;

		Transaction(String id, String userId, String comment, List<BillingItem> items) {
			this.id = id;
			this.userId = userId;
			this.comment = comment;
			this.items = items;
		}

		public String getId() {
			return id;
		}

		public String getComment() {
			return comment;
		}

		public String getState() {
			return state;
		}

		public List<BillingItem> getItems() {
			return items;
		}
	}

	private static PlatformStore seededFrom;
	private static HashMap<String, Transaction> transactions;
	private static boolean paymentAccepted;

	private static void sync() {
		if (seededFrom != PlatformStore.get()) {
			seededFrom = PlatformStore.get();
			transactions = new HashMap<String, Transaction>();
			paymentAccepted = false;
		}
	}

	/** For tests only: whether purchases are paid (false until a test switches it). */
	public static synchronized void setPaymentAccepted(boolean accepted) {
		sync();
		paymentAccepted = accepted;
	}

	/** Buys the items for the current user; paid, it answers a new authorized transaction. */
	public static synchronized void createTransaction(List<BillingItem> items, String comment, OnProcessTransactionWithDialogComplete listener) {
		sync();
		if (GlobalVAR.userid == null) {
			listener.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
			return;
		}
		for (BillingItem item : items) {
			if (item.getItem() == null || item.quantity < 1) {
				listener.onError(new Error(Error.NOT_FOUND, "unknown item: " + item.itemId + " x" + item.quantity));
				return;
			}
		}
		if (!paymentAccepted) {
			listener.onError(new Error(Error.UNPAID, "unpaid"));
			return;
		}
		Transaction t = new Transaction("tx-" + (transactions.size() + 1), GlobalVAR.userid, comment, new ArrayList<BillingItem>(items));
		transactions.put(t.id, t);
		listener.onSuccess(t);
	}

	/** Takes up an authorized transaction that was not opened yet; it is paid again like a new one. */
	public static synchronized void continueTransaction(String transactionId, OnProcessTransactionWithDialogComplete listener) {
		sync();
		Transaction t = transactions.get(transactionId);
		Error error = check(t, transactionId, AUTHORIZED);
		if (error == null && !paymentAccepted) {
			error = new Error(Error.UNPAID, "unpaid");
		}
		if (error != null) {
			listener.onError(error);
			return;
		}
		listener.onSuccess(t);
	}

	public static synchronized void openTransaction(String transactionId, OnProcessTransactionComplete listener) {
		move(transactionId, AUTHORIZED, OPENED, listener);
	}

	public static synchronized void closeTransaction(String transactionId, OnProcessTransactionComplete listener) {
		move(transactionId, OPENED, CLOSED, listener);
	}

	public static synchronized void cancelTransaction(String transactionId, OnProcessTransactionComplete listener) {
		sync();
		Transaction t = transactions.get(transactionId);
		String from = t != null && OPENED.equals(t.state) ? OPENED : AUTHORIZED;
		move(transactionId, from, CANCELED, listener);
	}

	public static synchronized void getTransaction(String transactionId, OnProcessTransactionComplete listener) {
		sync();
		Transaction t = transactions.get(transactionId);
		Error error = check(t, transactionId, null);
		if (error != null) {
			listener.onError(error);
			return;
		}
		listener.onSuccess(t);
	}

	private static void move(String transactionId, String from, String to, OnProcessTransactionComplete listener) {
		sync();
		Transaction t = transactions.get(transactionId);
		Error error = check(t, transactionId, from);
		if (error != null) {
			listener.onError(error);
			return;
		}
		t.state = to;
		listener.onSuccess(t);
	}

	/** Why t (looked up by id) may not be used in the given state (any, for null), or null when it may. */
	private static Error check(Transaction t, String transactionId, String state) {
		if (GlobalVAR.userid == null) {
			return new Error(Error.NOT_LOGGED_IN, "no current user");
		}
		if (t == null || !t.userId.equals(GlobalVAR.userid)) {
			return new Error(Error.NOT_FOUND, "unknown transaction: " + transactionId);
		}
		if (state != null && !state.equals(t.state)) {
			return new Error(Error.WRONG_STATE, "transaction " + transactionId + " is " + t.state + ", not " + state);
		}
		return null;
	}
}
