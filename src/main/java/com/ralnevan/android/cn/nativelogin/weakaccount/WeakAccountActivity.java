/*
 * Shows a server page in a WebView and exposes this activity to the page's script as
 * "mobageweakwebview", so the page can report a login, open outside links, show dialogs or close
 * the app. The static actionWeakAccount overloads build the launch intent and set a shared static
 * flag that decides whether Back on the first page closes at once or asks before exiting. onCreate
 * reads the intent extras, attaches the client and the script bridge, and loads the page from the
 * plain or the SSL server base. The companion client rewrites pageUrl each time a page starts, and
 * fromServer checks that value, so most script-callable methods act only while a page under one of
 * the two server bases is showing. Login results go on to NativeLoginTask, and every closing path
 * registers or clears activities through ActivityWarehouse.
 */
package com.ralnevan.android.cn.nativelogin.weakaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.nativelogin.activity.ActivityWarehouse;
import com.ralnevan.android.cn.nativelogin.entity.CredentialsInfo;
import com.ralnevan.android.cn.nativelogin.entity.LoginResponseEntity;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;
import com.ralnevan.android.cn.nativelogin.utils.JsonUtils;
import com.ralnevan.android.cn.resumingad.CNAdController;
import com.ralnevan.android.utils.MLog;

import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

//activity for weak account
public class WeakAccountActivity extends Activity {
	private WebView mWebView;
	private WeakAccountWebViewClient mWebViewClient;
	/**
	 * Static, so it is shared by all instances and holds whatever the most recent
	 * actionWeakAccount call set; true makes Back on the first page call removeAllActivities and
	 * finish with no confirmation dialog.
	 */
	private static boolean isCloseOnly = false;
	private final String TAG = "WeakAccountActivity";
	/**
	 * Intent extra keys, written by every actionWeakAccount overload and read back in onCreate.
	 */
	private static final String KEY_URL = "view_url" ;
	private static final String SERVER_TYPE = "server_type";
	/**
	 * Hidden as soon as the view is created, and hidden again by hideButton; nothing shown here
	 * makes it visible.
	 */
	private LinearLayout layBtn;
	// the page on screen, whose script calls the methods below: set on load, then by the client as each page starts
	volatile String pageUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Registered here and again in onResume, so the activity becomes current again after it
		 // returns to the foreground.
		 Ralnevan.setCurrentActivity(this);
		 RalnevanResource resource=RalnevanResource.getInstance();
		 CNAdController.counter=0;
		 setContentView(resource.getLayoutForView("ralnevan_activity_weakaccount"));
		 mWebView = findViewById(resource.getId("webview1"));
		layBtn =findViewById(resource.getId("lay_btn"));
		ProgressBar progress = findViewById(resource.getId("progressBar1"));
		// Runs before loadURL so the client and the script bridge are attached before the first
		// page starts.
		initWebView(progress);
		// getExtras() is assumed to be non-null, which the actionWeakAccount overloads guarantee;
		// if SERVER_TYPE is missing, getBoolean returns false and the plain server base is used.
		String loadURL = this.getIntent().getExtras().getString(KEY_URL);
		boolean isSSL = this.getIntent().getExtras().getBoolean(SERVER_TYPE);
		MLog.d(TAG, "@@----loadURL:" + loadURL);
		layBtn.setVisibility(View.GONE);
		loadURL(isSSL,loadURL);
	}

	public void onPause() {
        super.onPause();
        try {
            // WebView.onPause() is called reflectively
            mWebView.getClass().getMethod("onPause").invoke(mWebView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        Ralnevan.setCurrentActivity(this);
        try {
            // WebView.onResume() is called reflectively
            WebView.class.getMethod("onResume").invoke(mWebView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

	public void onStop() {
		super.onStop();

	}

	public void onDestroy() {
		super.onDestroy();
		MLog.i("WeakAccountActivity", "Rowan-- webview onDestroy");
		// After destroy the fields are set to null, so any later loadURL call returns at its null
		// check.
		mWebView.destroy();
		mWebView = null;
		mWebViewClient = null;
	}
	
	/**
	 * Reached both from page script and from the client's hide-button command; unlike the methods
	 * further down, it does not consult fromServer.
	 */
	@JavascriptInterface
	public void hideButton()
	{
		if(layBtn!=null)
		{
			layBtn.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView(ProgressBar progress) {

        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setHorizontalScrollbarOverlay(true);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setPluginsEnabled(true);
        // JavaScript must be on for the interface added below to be reachable from the page.
        settings.setJavaScriptEnabled(true);

        mWebViewClient = new WeakAccountWebViewClient(progress, this);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Exposes every public @JavascriptInterface method of this activity to page script under
        // this name.
        mWebView.addJavascriptInterface(this, "mobageweakwebview");
    }
	
	/**
	 * The four overloads differ only in their defaults: SSL is false unless given, and closeOnly
	 * is false unless given. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this
	 * activity, and ActivityNotFoundException is only printed.
	 */
	public static void actionWeakAccount(Context context, String loadURL)
	{
		isCloseOnly = false;
		try {
			 Intent i = new Intent(context, WeakAccountActivity.class);
			i.putExtra(KEY_URL, loadURL);
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.putExtra(SERVER_TYPE, false);
		         context.startActivity(i);
		      } catch (android.content.ActivityNotFoundException anfe) {
		    	  
		    	  anfe.printStackTrace();
		      }
	}
	public static void actionWeakAccount(Context context, boolean isSSL, String loadURL,boolean closeOnly)
	{
		isCloseOnly = closeOnly;
		try {
			 Intent i = new Intent(context, WeakAccountActivity.class);
			i.putExtra(KEY_URL, loadURL);
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.putExtra(SERVER_TYPE, isSSL);
		         context.startActivity(i);
		      } catch (android.content.ActivityNotFoundException anfe) {
		    	  
		    	  anfe.printStackTrace();
		      }
	}
	
	public static void actionWeakAccount(Context context, boolean isSSL, String loadURL)
	{
		isCloseOnly = false;
		try {
			 Intent i = new Intent(context, WeakAccountActivity.class);
			i.putExtra(KEY_URL, loadURL);
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.putExtra(SERVER_TYPE, isSSL);
		         context.startActivity(i);
		      } catch (android.content.ActivityNotFoundException anfe) {
		    	  
		    	  anfe.printStackTrace();
		      }
	}
	public static void actionWeakAccount(Context context, String loadURL, boolean closeOnly)
	{
		isCloseOnly = closeOnly;
		try {
			 Intent i = new Intent(context, WeakAccountActivity.class);
			i.putExtra(KEY_URL, loadURL);
			    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    i.putExtra(SERVER_TYPE, false);
		         context.startActivity(i);
		      } catch (android.content.ActivityNotFoundException anfe) {
		    	  
		    	  anfe.printStackTrace();
		      }
	}
	
	/**
	 * Joins the chosen base with the relative path; for example, isSSL true with url "/a" loads
	 * API_SSL_SERVER + "/a". pageUrl is set before loadUrl so that fromServer already holds for
	 * the first page before onPageStarted updates it.
	 */
	private void loadURL(boolean isSSL,String url){
		if (mWebView == null || url == null)
        {
            return;
        }

        String fullURL;
        if (isSSL){
        	fullURL = GlobalVAR.API_SSL_SERVER + url;
        }
        else{
        	fullURL = GlobalVAR.API_SERVER + url;
        }

        MLog.d(TAG, "Rowan-- load url:" + fullURL);
        pageUrl = fullURL;
        mWebView.loadUrl(fullURL);
	}

	// only the platform server's own pages may act beyond the page
	boolean fromServer() {
		String url = pageUrl;
		return url != null && (url.startsWith(GlobalVAR.API_SERVER + "/") || url.startsWith(GlobalVAR.API_SSL_SERVER + "/"));
	}
	
	 /**
	  * Back first steps back through the WebView history. On the first page it either closes at
	  * once (isCloseOnly) or asks before exiting the whole app; a confirmed exit finishes the game
	  * activity and then every activity held in ActivityWarehouse.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean isExecuted = false;

	        switch (keyCode) {
	            case KeyEvent.KEYCODE_BACK:
	            	if (mWebView!= null && mWebView.canGoBack())
                    {
                        mWebView.goBack();
                    }
	            	else {
	            		if(isCloseOnly)
	            		{
	            			ActivityWarehouse.removeAllActivities();
	            			finish();
	            		}
	            		else
	            		{
	            		
	            		 DialogInterface.OnClickListener positiveButtonOnClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               MLog.v(TAG, "Rowan- exit app");
                               GlobalVAR.gameActivity.finish();
  							   // This activity is added before closeAllActivities so that it is
  							   // closed along with the rest.
  							   ActivityWarehouse.addActivity(WeakAccountActivity.this);
  							   ActivityWarehouse.closeAllActivities();
                            }
	            		};

                            DialogInterface.OnClickListener negativeButtonOnClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    
                                }
                            };
                            

        // from resource
                            RalnevanResource resource=RalnevanResource.getInstance();
                            showConfirmDialog(this,
                                    resource.getString("mbga_note"),
                                    resource.getString("mbga_exit"),
                                    resource.getString("mbga_ok"),
                                    positiveButtonOnClickListener,
                                    resource.getString("mbga_cancel"),
                                    negativeButtonOnClickListener);
	            	}
	               
	            }
						// Set for Back on every branch, including when only a dialog is shown, so
						// the key is consumed; other keys return false.
						isExecuted = true;
	                 
	                break;
	        }

	        return isExecuted;
	    }
	 
	 /**
	  * Builds and shows the dialog in one chain; both listeners come from the caller, and passing
	  * a no-op cancel listener just dismisses it.
	  */
	 protected void showConfirmDialog(Activity activity, String title, String msg, String textOfOKButton,
	            DialogInterface.OnClickListener okClickListener, String textOfCancelButton,
	            DialogInterface.OnClickListener cancelClickListener)
	    {
	        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
	        dialog.setTitle(title)
	                .setMessage(msg)
	                .setPositiveButton(textOfOKButton, okClickListener)
	                .setNegativeButton(textOfCancelButton, cancelClickListener)
	                .show();
	    }

	 
	 @JavascriptInterface
	 public void doAction(String action) {
			if (!fromServer()) return;
			MLog.d(TAG,"Rowan-- action ==> " + action);
			Intent intent = new Intent (action);
			startActivity(intent);
	    }
	 
	 @JavascriptInterface
	 public void closeApp() {
			if (!fromServer()) return;
		 	MLog.d(TAG, "Rowan-- close app");
			GlobalVAR.gameActivity.finish();
			ActivityWarehouse.addActivity(WeakAccountActivity.this);
			ActivityWarehouse.closeAllActivities();
			System.exit(0);
	    }
	 
	 @JavascriptInterface
	 public void onSuccessed(String response) {
			if (!fromServer()) return;
			MLog.d(TAG,"Rowan-- onSuccessed response received");
			ActivityWarehouse.addActivity(WeakAccountActivity.this);

			JsonUtils jsonUtils = new JsonUtils();
			LoginResponseEntity entity = jsonUtils.parseLoginResponseFromJson(response);
			if(entity == null)
			{
				
				 Toast toast = Toast.makeText(WeakAccountActivity.this, RalnevanResource.getInstance().getString("mbga_CNWebViewClient_error"),
						   Toast.LENGTH_LONG);
				 toast.show();
				return;
				
			}
			
			// keep the raw credentialsInfo node of the response as credentials json
			try {
				// The credentialsInfo value is stored as its raw JSON text; getString returns an
				// object's JSON text, so {"credentialsInfo":{...}} keeps the inner object. On a
				// JSONException the entity is still passed on, without that text.
				JSONObject json = new JSONObject(response);
				if(json.has("credentialsInfo")){
					if(entity.getCredentialsInfo() == null){
						entity.setCredentialsInfo(new CredentialsInfo());
					}
					entity.getCredentialsInfo().setCredentialsJson(json.getString("credentialsInfo"));
					MLog.d(TAG, "Rowan-- CredentialsJson set");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		
				// NativeLoginTask receives the entity along with this activity as its context.
				NativeLoginTask.getInstance().doThirdPartResponseTask(entity,this);	
	
	 }
	 
	 
	 @JavascriptInterface
	 public void outOfBrowser(String outUrl) {
		if (!fromServer()) return;
		MLog.d(TAG,"Rowan-- out of browser: " + outUrl );
		Uri uri = Uri.parse(URLDecoder.decode(outUrl));
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);	
		startActivity(intent);
	 }
	 
	 /**
	  * Registers this activity and hands over to doCheckOrAuthTask; it does not consult
	  * fromServer.
	  */
	 @JavascriptInterface
	 public void goBackToGame()
	 {
		 ActivityWarehouse.addActivity(WeakAccountActivity.this);
		 NativeLoginTask.getInstance().doCheckOrAuthTask();
	 }
	 
	 @JavascriptInterface
	 public void closeActivity()
 		{
 					// Clears the registry and then finishes only this activity, which leaves the
 					// game running.
 					ActivityWarehouse.removeAllActivities();

 			finish();
 		}
	 /**
	  * Shows a dialog with text supplied by the page; OK only dismisses it.
	  */
	 @JavascriptInterface
	 public void shDialog(String title, final String msg, String textOfOKButton)
 		{
 	   		 android.content.DialogInterface.OnClickListener  positiveButtonOnClickListener = new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                 
                }
 			};
 			new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(
 					textOfOKButton, positiveButtonOnClickListener).show();
         
 		}
}
