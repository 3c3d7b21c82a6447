/*
 * Declares only a balance callback interface and the Balance value its onSuccess receives.
 */
package com.ralnevan.android.cn.widget;

public class CNBalanceButton {
	public interface OnGetBalanceComplete {
		void onSuccess(Balance balance);

		void onError(com.ralnevan.android.Error error);
	}

	public static class Balance {
		public int balance;
	}
}
