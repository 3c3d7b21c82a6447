/*
 * Drives the WeakAccountActivity WebView: it copies each starting page URL into the activity's
 * pageUrl, shows the progress bar while a page loads, and intercepts navigations. URLs with the
 * ngcommand prefix become native commands, run only while the current page is from the server, and
 * file: URLs go to the activity's doAction. HTTP auth uses credentials the WebView has stored, and
 * any SSL error cancels the load. A login-success command stores the token, notifies
 * CNLoginController, sends collected startup info, shows a welcome toast and finishes the
 * activity.
 */
package com.ralnevan.android.cn.nativelogin.weakaccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.NgCommands;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.datacollect.DataCollectCenter;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.lang.SDKException;
import com.ralnevan.android.utils.CustomBase64;
import com.ralnevan.android.utils.HttpUtils;
import com.ralnevan.android.utils.MLog;
import com.ralnevan.android.utils.UrlUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakAccountWebViewClient extends WebViewClient {
    private static final String TAG = "WeakAccountWebViewClient";
    private WeakAccountActivity mActivity;

    private static String CONNECTION_ALERT_DIALOG_TITLE = "Server connection failed.";
    private static String CONNECTION_ALERT_DIALOG_MESSAGE = "Unable to connect to server. Please check your connection before attempting to access again.";

    private ProgressBar mProgress;

    private String userAgent;

    /**
     * Only when this is non-null does the auth handler write the host and realm into it.
     */
    private JSONObject mOnAuthChallengeCallback = null;

    public WeakAccountWebViewClient(ProgressBar progress, Activity activity) {
        // The cast requires a WeakAccountActivity; any other Activity throws ClassCastException
        // here.
        mActivity = (WeakAccountActivity) activity;
        mProgress = progress;
        userAgent = GlobalVAR.userAgent;

        MLog.v(TAG, "userAgent=" + userAgent);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view,
            HttpAuthHandler handler, String host, String realm) {
        MLog.d(TAG, "onReceivedHttpAuthRequest" + host + realm);

        // Uses credentials stored for this host and realm; with none stored the request is
        // cancelled, and otherwise cred[0] is sent as the user name and cred[1] as the password.
        String[] cred = view.getHttpAuthUsernamePassword(host, realm);
        if (cred == null) {
            MLog.i(TAG, "Http Auth is required");
            if (mOnAuthChallengeCallback != null) {
                try {
                    mOnAuthChallengeCallback.put("host", host);
                    mOnAuthChallengeCallback.put("realm", realm);
                } catch (Exception e) {
                    MLog.e(TAG, e.getMessage());
                }
            }
            handler.cancel();
        } else {
            handler.proceed(cred[0], cred[1]);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Any certificate error cancels the load, so the page is never shown.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;
        //result for ngcommands, etc
        if (url != null) {
            // Only the part before "?" is logged, which keeps query parameters such as tokens out
            // of the log.
            MLog.d(TAG, "@@URL ==> " + url.split("\\?")[0]);
            if(url.startsWith(NgCommands.NGCOMMAND_PREFIX)){
            	// Returns true to block the load; a command from a page outside the server is
            	// blocked without being run, while a server page's command is run, and only an
            	// unhandled command falls through to the WebView.
            	result = !mActivity.fromServer() || handleNgcoreCommand(url);
            }
            else if(url.contains("file:") && url.indexOf("file:") == 0)
            {
     			String url_download = url.substring(url.indexOf("file://") + "file://".length());
     			mActivity.doAction(url_download);
     			result = true;
            }
         
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MLog.v(TAG, "onPageStarted=" + url);
        // Updated before the new page's script can run, so fromServer and the bridge methods judge
        // the page that is actually loading, including pages reached by redirect.
        mActivity.pageUrl = url;
        showProgressDialog();
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Flushes the WebView's cookies to persistent storage after each page.
        CookieSyncManager.getInstance().sync();
        MLog.v(TAG, "onPageFinished.url=" + url);
        disableProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        MLog.d(TAG, "onReceivedError" + errorCode + ":" + description + ":"
                + failingUrl);
    }

    public boolean handleNgcoreCommand(String ngcommand) {
        MLog.d("handleNgcoreCommand", "ngcore command= " + ngcommand.split("\\?")[0]);

        boolean handled = false;
        // Prefixes are tested in this order, and an unknown command returns false.
        if(ngcommand.startsWith(NgCommands.NGCOMMAND_CLOSEAPP))
        {
        	mActivity.closeApp();
        	handled = true;
        }
        else if (ngcommand.startsWith(NgCommands.NGCOMMAND_ONLOGINSUCCESSED)) {
            Bundle urlBundle = UrlUtils.parseUrl(ngcommand);
            // Without login_complete the command still counts as handled, so the load is blocked
            // and nothing else happens.
            if (urlBundle.containsKey("login_complete")) {
            	String user_id = urlBundle.getString("user_id");
                String token = urlBundle.getString("token");
                String username = urlBundle.getString("nickname");
                String chg_flg = urlBundle.getString("chg_flg");
                // Only chg_flg "0" means unmodified; a missing value or any other value gives
                // true, which is passed to toastWelcome.
                boolean isModified = true;
                if("0".equals(chg_flg))
                {
                	isModified = false;
                }
            	// The token is written before onLoginComplete; if that throws, a toast appears and
            	// true is returned with the activity still open.
            	Utility.writeToken(new Sso(token, user_id, username));
            	 try {
					CNLoginController.getInstance().onLoginComplete(
							 user_id);
				} catch (SDKException e) {
					e.printStackTrace();
					Toast.makeText(mActivity, RalnevanResource.getInstance().getString("mbga_CNWebViewClient_error"), Toast.LENGTH_LONG).show();
					return true;
				}
				
                // send start up info
                DataCollectCenter dc = DataCollectCenter.getInstance();
                GlobalVAR.userid = user_id;
                dc.getCommonInfo();
                String info = dc.extractInfo();
                String encodedInfo = "";
                // Info is sent only when it is non-empty; if encoding fails, encodedInfo stays ""
                // and is still sent.
                if(info != null && !info.equals("")){
                	try {
    					encodedInfo = CustomBase64.encode(info);
    				} catch (UnsupportedEncodingException e) {
    					e.printStackTrace();
    				}
                	dc.sendDataInfo(encodedInfo, new HttpUtils.ResponseListener(){

						@Override
						public void onSuccess(InputStream in) {

						}

						@Override
						public void onSuccess(String response) {
							String decodeString = null;
							try {
								JSONObject jsonResponse = new JSONObject(response);
								
								// The "ex" field, or "" if absent, is only logged. The collected
								// info is cleared only when the response parses, so after a parse
								// failure or onFail it is kept.
								String ex = jsonResponse.optString("ex", "");
								
								decodeString = ex;
								DataCollectCenter.getInstance().clearInfo();
							} catch (JSONException e) {
								e.printStackTrace();
							}
							MLog.d(TAG, "decode startup message is: " + decodeString);
							MLog.d(TAG, "send startup info successfully ");
							
						}

						@Override
						public void onFail(String response) {
							MLog.d(TAG, "send startup info Fail ");
						}
                		
                	});
                }
				Utility.toastWelcome(mActivity,
						username,
						isModified);
                //force sync when login success
                CookieSyncManager.getInstance().sync();
                // The activity finishes only after a successful login, the info send has started
                // and the welcome toast is shown.
                mActivity.finish();
            }
            handled = true;
        }
        else if(ngcommand.startsWith(NgCommands.NGCOMMAND_HIDEBUTTON))
        {
        	mActivity.hideButton();
        	handled = true;
        }
        else if (ngcommand.startsWith(NgCommands.NGCOMMAND_OUT_BROWSER)) {
        	Bundle urlBundle = UrlUtils.parseUrl(ngcommand);
        	MLog.d(TAG,"urlBundle=" + urlBundle);
        	if (urlBundle.containsKey("url")) {
        		String outUrl = urlBundle.getString("url");
    			// A null or empty url returns false, so the WebView goes on to load the command
    			// URL itself; a missing "url" key is still treated as handled, and nothing opens.
    			if(outUrl == null || outUrl.equals(""))
    			{
    				return false;
    			}
    		// The value is URL-decoded before parsing, and an ActivityNotFoundException from
    		// startActivity is not caught.
    		Uri uri = Uri.parse(URLDecoder.decode(outUrl));
    		Intent intent = new Intent(Intent.ACTION_VIEW,uri);	
    		mActivity.startActivity(intent);
        	}
    		handled = true;
    		
        } else {
            handled = false;
        }

        return handled;
    }


    /**
     * Show the progress bar.
     */
    void showProgressDialog() {
        MLog.v("TAG", "showProgressDialog()");
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the progress bar.
     */
    protected void disableProgressDialog() {
        MLog.v("TAG", "disableProgressDialog()");
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
        mProgress.setVisibility(View.INVISIBLE);
    }
}
