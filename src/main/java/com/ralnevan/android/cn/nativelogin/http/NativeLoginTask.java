/*
 * Drives the two ways a login finishes: a check-or-auth request sent from a worker thread and
 * handled on the main thread, and a login answer that a page hands over. Both success paths meet
 * in completeLogin, which stores the token and tells CNLoginController the user. Only if that
 * succeeds does it close the screens kept in ActivityWarehouse and show the welcome. Every failure
 * ends in toastError, which logs the error and shows it inside the ralnevan_login_error format.
 * The class is a lazily created singleton and holds no state of its own.
 */
package com.ralnevan.android.cn.nativelogin.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.denachina.account.http.RalnevanHttpApiImpl;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthRequest;
import com.ralnevan.android.cn.denachina.account.model.SdkChkAndAuthResponse;
import com.ralnevan.android.cn.denachina.account.model.SdkChkResponse;
import com.ralnevan.android.cn.denachina.account.utils.RalnevanException;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.cn.nativelogin.weakaccount.WeakAccountActivity;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.utils.MLog;

import java.io.IOException;

/**
 * The login flow: asks the platform server whether the device's token is logged in, and acts
 * on the answer.
 */
public class NativeLoginTask {
	private static final String TAG = "NativeLoginTask";
	private static NativeLoginTask instance;

	/**
	 * Synchronized so that two threads calling at once can't build two instances.
	 */
	public static synchronized NativeLoginTask getInstance() {
		if (instance == null) {
			instance = new NativeLoginTask();
		}
		return instance;
	}

	/**
	 * Check-or-auth off the UI thread; on the UI thread, login_complete completes the login and
	 * view_url opens the weak-account page. Anything else is shown as an error.
	 */
	public void doCheckOrAuthTask() {
		// The game activity is read once, before the thread starts, so the request and the later
		// callback use the same activity even if GlobalVAR.gameActivity changes meanwhile.
		final Activity context = GlobalVAR.gameActivity;
		final SdkChkAndAuthRequest request = new SdkChkAndAuthRequest(context);
		// Bound to the main looper so the answer is handled on the UI thread, whichever thread
		// called this method.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				SdkChkAndAuthResponse response = null;
				String error = null;
				try {
					response = RalnevanHttpApiImpl.createHttpApi().sdkChkAndAuth(request);
				} catch (RalnevanException e) {
					error = e.getMessage();
				} catch (IOException e) {
					error = e.getMessage();
				}
				// Copied into finals so the posted Runnable can capture them; when the call throws
				// either caught exception, response stays null and failure holds the message.
				final SdkChkAndAuthResponse answer = response;
				final String failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						onCheckOrAuth(context, answer, failure);
					}
				});
			}
		}).start();
	}

	private void onCheckOrAuth(Activity context, SdkChkAndAuthResponse response, String error) {
		// A null response covers both a caught exception and a call that returned null; in the
		// second case error is null too.
		if (response == null) {
			toastError(context, error);
			return;
		}
		String type = response.getSdkChkType();
		MLog.d(TAG, "check-or-auth answered " + type);
		if (SdkChkResponse.TYPE_LOGIN_COMPLETE.equals(type)) {
			completeLogin(context, response.getToken(), response.getUserId(), response.getUsername(),
					response.isModified());
		} else if (SdkChkResponse.TYPE_VIEW_URL.equals(type)) {
			WeakAccountActivity.actionWeakAccount(context, response.getViewURL());
		} else {
			toastError(context, "unexpected answer " + type);
		}
	}

	/**
	 * A login answer a page handed over: completes the login when it carries a user and a
	 * token, else shows its error.
	 */
	public void doThirdPartResponseTask(final LoginResponseEntity entity, final Activity activity) {
		// Switches to the UI thread because completeLogin closes activities and both branches show
		// toasts, while the caller may be on any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty string counts like null, so an answer with "" as user_id goes to the
				// error toast.
				if (isEmpty(entity.getUserId()) || isEmpty(entity.getToken())) {
					toastError(activity, entity.getErrMsg());
				} else {
					completeLogin(activity, entity.getToken(), entity.getUserId(), entity.getUserName(),
							entity.isModified());
				}
			}
		});
	}

	private void completeLogin(Activity activity, String token, String userId, String username, boolean isModified) {
		// The token is written before the controller is told, so it stays stored even when
		// onLoginComplete throws.
		Utility.writeToken(new Sso(token, userId, username));
		try {
			CNLoginController.getInstance().onLoginComplete(userId);
		} catch (SDKException e) {
			toastError(activity, e.getMessage());
			return;
		}
		// Reached only after onLoginComplete succeeds; when it throws, the login screens are left
		// open.
		ActivityWarehouse.closeAllActivities();
		Utility.toastWelcome(activity, username, isModified);
	}

	private void toastError(Activity activity, String error) {
		MLog.e(TAG, "login failed: " + error);
		// The resource string is used as a format with one argument, the error text, which may be
		// null.
		String text = String.format(RalnevanResource.getInstance().getString("ralnevan_login_error"), error);
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
