/*
 * Robolectric end-to-end checks of the login at game start. With no stored token the game opens
 * WeakAccountActivity and a guest login completes there; with a stored token the login completes
 * without any page. Each test first resets PlatformStore, the recorded JNIProxy messages and
 * GlobalVAR.userid. Results are read from GlobalVAR.userid, TempDataStore and the newest JNIProxy
 * message on a channel.
 */
package cn.ralnevan.g12000130;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obtarel.utility.AndroidAdapter;
import com.obtarel.utility.EngineRun;
import com.obtarel.utility.JNIProxy;
import com.obtarel.utility.TempDataStore;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.denachina.account.utils.Utility;
import com.ralnevan.android.cn.nativelogin.model.Sso;
import com.ralnevan.android.cn.nativelogin.weakaccount.WeakAccountActivity;
import com.ralnevan.android.stub.PlatformStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		PlatformStore.reset();
		JNIProxy.messages.clear();
		GlobalVAR.userid = null;
	}

	/**
	 * Scans from newest to oldest so the latest message wins, then parses the JSON after "channel
	 * ". The space is part of the prefix, so asking for callNativeAdapter never matches a
	 * callNativeAdapterNonCallback line; a channel that never appeared fails the test.
	 */
	private static JSONObject lastMessage(String channel) throws Exception {
		for (int i = JNIProxy.messages.size() - 1; i >= 0; i--) {
			if (JNIProxy.messages.get(i).startsWith(channel + " ")) {
				return new JSONObject(JNIProxy.messages.get(i).substring(channel.length() + 1));
			}
		}
		throw new AssertionError("nothing on " + channel);
	}

	@Test
	public void firstStartLogsInThroughTheWeakAccountPage() throws Exception {
		Transformers2 game = EngineRun.start();
		// Start-up is asynchronous, so the test polls with EngineRun.waitFor before taking the
		// started activity.
		assertTrue(EngineRun.waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(WeakAccountActivity.class.getName(), next.getComponent().getClassName());
		// No user yet, because the login completes only after the page action.
		assertNull(GlobalVAR.userid);

		WeakAccountActivity page = Robolectric.buildActivity(WeakAccountActivity.class, next).setup().get();
		EngineRun.tapGuestLogin(page);
		assertTrue(EngineRun.waitFor(() -> GlobalVAR.userid != null));
		String guest = GlobalVAR.userid;
		assertTrue(page.isFinishing());
		assertEquals(guest, TempDataStore.getInstance().get("userId"));
		JSONObject start = lastMessage("callNativeAdapterNonCallback");
		assertEquals(guest, start.getString("userId"));
		assertEquals("SANDBOX", start.getString("env"));

		// The engine sends the text "null" as userId, and the reply must name the logged-in guest,
		// so "null" is taken to mean the current user.
		AndroidAdapter.getUser("{\"userId\":\"null\",\"dsh_request_id_dict\":{\"success\":1,\"error\":2}}");
		assertEquals(guest, lastMessage("callNativeAdapter").getJSONObject("user").getString("id"));
	}

	@Test
	public void savedTokenCompletesTheLoginWithoutThePage() throws Exception {
		GlobalVAR.gameActivity = Robolectric.setupActivity(android.app.Activity.class);
		// The saved token is written before start so the start-up check finds it; the user id
		// expected afterwards is the one stored in this token.
		Utility.writeToken(new Sso("tok-aster", "10001", "Aster"));
		Transformers2 game = EngineRun.start();
		assertTrue(EngineRun.waitFor(() -> GlobalVAR.userid != null));
		assertEquals("10001", GlobalVAR.userid);
		// No activity was started, which shows the weak-account page was skipped.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals("10001", lastMessage("callNativeAdapterNonCallback").getString("userId"));
	}
}
