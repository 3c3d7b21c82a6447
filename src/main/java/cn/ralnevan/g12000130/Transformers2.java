package cn.ralnevan.g12000130;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;

import com.obtarel.utility.AndroidAdapter;
import com.obtarel.utility.TempDataStore;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.cn.CNLoginController;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.RalnevanResource;
import com.ralnevan.android.cn.dynamicmenubar.DynamicMenuBar;
import com.ralnevan.android.cn.nativelogin.http.NativeLoginTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The game's Activity and the app's start: it sets the SDK going, hands the logged-in user to the
 * engine and starts the login check.
 */
public class Transformers2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Ralnevan.setCurrentActivity(this);
		GlobalVAR.gameActivity = this;
		TempDataStore.getInstance().put("Transformers2", this);
		Ralnevan.initialize(this);
		CookieSyncManager.createInstance(this);

		FrameLayout content = new FrameLayout(this);
		DynamicMenuBar menuBar = new DynamicMenuBar(this);
		content.addView(menuBar);
		setContentView(content);
		TempDataStore.getInstance().put("DynamicMenuBar", menuBar);

		final String env = serverModeName();
		CNLoginController.getInstance().setOnLoginCompleteListener(new CNLoginController.OnLoginCompleteListener() {
			@Override
			public void onLoginComplete(String userId) {
				TempDataStore.getInstance().put("userId", userId);
				AndroidAdapter.startTokenForServer(userId, env);
			}
		});
		NativeLoginTask.getInstance().doCheckOrAuthTask();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Ralnevan.setCurrentActivity(this);
	}

	private String serverModeName() {
		try {
			return Ralnevan.getPlatformEnvironment(this, RalnevanResource.getInstance().getXmlForId("ralnevan_init")).name();
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
