package com.ralnevan.android.social.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.stub.PlatformStore;
import com.ralnevan.android.utils.MLog;

import java.util.ArrayList;

/**
 * STAND-IN: the platform's own screens, as plain dialogs on Ralnevan.getCurrentActivity(): the
 * friend picker lists the current user's friends, and the bank screen shows the current user's
 * balance (the "balance" section of the stand-in data). The picker sends no invitations, so it
 * never calls onInviteSent.
 */
public class Service {
	private static final String TAG = "Service";

	public interface OnFriendPickerComplete {
		void onDismiss();
		void onInviteSent(ArrayList<String> userIds);
		void onPicked(ArrayList<String> userIds);
	}

	public interface OnDialogComplete {
		void onDismiss();
	}

	/** At most max friends can be checked; OK answers onPicked with their ids, anything else onDismiss. */
	public static void openFriendPicker(final int max, final OnFriendPickerComplete listener) {
		final Activity activity = Ralnevan.getCurrentActivity();
		PlatformStore store = PlatformStore.get();
		PlatformStore.Member me = store.member(GlobalVAR.userid);
		final ArrayList<String> ids = new ArrayList<String>();
		final ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; me != null && i < me.friends.size(); i++) {
			PlatformStore.Member f = store.member(me.friends.get(i));
			if (f != null) {
				ids.add(f.id);
				names.add(f.nickname);
			}
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final boolean[] checked = new boolean[ids.size()];
				final boolean[] picked = new boolean[1];
				new AlertDialog.Builder(activity)
						.setTitle("Pick up to " + max + " friends")
						.setMultiChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								int count = 0;
								for (boolean c : checked) {
									count += c ? 1 : 0;
								}
								if (isChecked && count > max) {
									checked[which] = false;
									((AlertDialog) dialog).getListView().setItemChecked(which, false);
								}
							}
						})
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ArrayList<String> pickedIds = new ArrayList<String>();
								for (int i = 0; i < checked.length; i++) {
									if (checked[i]) {
										pickedIds.add(ids.get(i));
									}
								}
								picked[0] = true;
								MLog.v(TAG, "friend picker onPicked " + pickedIds);
								listener.onPicked(pickedIds);
							}
						})
						.setNegativeButton(android.R.string.cancel, null)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								if (!picked[0]) {
									MLog.v(TAG, "friend picker onDismiss");
									listener.onDismiss();
								}
							}
						})
						.show();
			}
		});
	}

	public static void showBankUi(final OnDialogComplete listener) {
		final Activity activity = Ralnevan.getCurrentActivity();
		String userId = GlobalVAR.userid;
		final String message = userId == null ? "Not logged in"
				: "Balance: " + PlatformStore.get().seed.optJSONObject("balance").optInt(userId, 0);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("Bank")
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, null)
						.setOnDismissListener(new DialogInterface.OnDismissListener() {
							public void onDismiss(DialogInterface dialog) {
								listener.onDismiss();
							}
						})
						.show();
			}
		});
	}
}
