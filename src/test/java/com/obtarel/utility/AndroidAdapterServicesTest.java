/*
 * Calls AndroidAdapter's platform-service entry points with JSON text shaped the way the engine
 * sends it, and checks the JSON each job writes back through JNIProxy. Two reply styles are
 * covered. Jobs carrying dsh_request_id_dict answer on callNativeAdapter with the dict's success
 * or error id in dsh_request_id. Jobs carrying request_id and method answer on callNative with a
 * result flag. setUp resets PlatformStore and the recorded messages and logs in user 10001, so
 * every test starts from the same seeded platform data.
 */
package com.obtarel.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.ralnevan.android.Error;
import com.ralnevan.android.Ralnevan;
import com.ralnevan.android.bank.Debit;
import com.ralnevan.android.cn.GlobalVAR;
import com.ralnevan.android.cn.widget.CNBalanceButton;
import com.ralnevan.android.stub.PlatformStore;

import java.util.Arrays;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The bridge's platform-service jobs, called as the engine calls them, answered through JNIProxy. */
@RunWith(RobolectricTestRunner.class)
public class AndroidAdapterServicesTest {
	/**
	 * The engine's map from outcome to request id; replies report one of these numbers in
	 * dsh_request_id, so OK and ERR must match it.
	 */
	private static final String DICT = "{\"success\":1,\"error\":2,\"cancel\":3}";
	/**
	 * Success and error ids taken from DICT; the cancel id 3 is not checked by these tests.
	 */
	private static final int OK = 1, ERR = 2;

	@Before
	public void setUp() {
		PlatformStore.reset();
		JNIProxy.messages.clear();
		// The user is set in both places: most jobs read GlobalVAR.userid, while
		// sendRemoteNotification falls back to TempDataStore's userId, as its test shows.
		GlobalVAR.userid = "10001";
		TempDataStore.getInstance().put("userId", "10001");
	}

	/** The one message the engine got since the last one, on that channel. */
	private static JSONObject reply(String channel) throws JSONException {
		// Exactly one message must be waiting, so a job that answers twice or not at all fails
		// here, printing the whole list; removing the message leaves the list empty for the next
		// call.
		assertEquals(JNIProxy.messages.toString(), 1, JNIProxy.messages.size());
		String line = JNIProxy.messages.remove(0);
		assertTrue(line, line.startsWith(channel + " "));
		return new JSONObject(line.substring(channel.length() + 1));
	}

	/**
	 * Builds a request from alternating keys and values, e.g. req("level", 3, "name", "Aster")
	 * gives {"level":3,"name":"Aster"}; an odd argument count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static JSONObject req(Object... kv) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			json.put((String) kv[i], kv[i + 1]);
		}
		return json;
	}

	/** An OnCompleteImplBase job: the fields plus dsh_request_id_dict; answers the reply. */
	private static JSONObject call(Consumer<String> entry, Object... kv) throws JSONException {
		// The entry point is called synchronously and the reply is read right after, so these jobs
		// must answer before they return.
		entry.accept(req(kv).put("dsh_request_id_dict", new JSONObject(DICT)).toString());
		return reply("callNativeAdapter");
	}

	/** An OnCompleteBase job: the fields plus request_id and method; answers the reply. */
	private static JSONObject callBase(Consumer<String> entry, Object... kv) throws JSONException {
		// request_id 7 must come back unchanged in the reply; the method name is not checked.
		entry.accept(req(kv).put("request_id", 7).put("method", "m").toString());
		JSONObject r = reply("callNative");
		assertEquals(7, r.getInt("request_id"));
		return r;
	}

	/**
	 * An error reply must carry the error id 2 and a description containing the given text,
	 * usually the unknown id or the state that blocked the step.
	 */
	private static void assertError(JSONObject r, String descriptionPart) {
		assertEquals(r.toString(), ERR, r.optInt("dsh_request_id"));
		assertTrue(r.toString(), r.optString("error_description").contains(descriptionPart));
	}

	private static JSONArray arr(String... values) {
		return new JSONArray(Arrays.asList(values));
	}

	/**
	 * One phrase is flagged and another is not; both verdicts come back under "boolean" on a
	 * success reply.
	 */
	@Test
	public void checkProfanity() throws Exception {
		JSONObject r = call(AndroidAdapter::checkProfanity, "text", "What the HECK");
		assertEquals(OK, r.getInt("dsh_request_id"));
		assertTrue(r.getBoolean("boolean"));
		assertFalse(call(AndroidAdapter::checkProfanity, "text", "Good game").getBoolean("boolean"));
	}

	/**
	 * The setting is kept per user: it reads as enabled at first, and switching it off is read
	 * back as false. With no user logged in, the setter answers result false with
	 * Error.NOT_LOGGED_IN.
	 */
	@Test
	public void remoteNotificationsEnabledPerUser() throws Exception {
		assertTrue(callBase(AndroidAdapter::getRemoteNotificationsEnabled).getBoolean("GetRemoteNotificationsEnabled"));
		assertTrue(callBase(AndroidAdapter::setRemoteNotificationsEnabled, "IsEnabled", false).getBoolean("result"));
		JSONObject r = callBase(AndroidAdapter::getRemoteNotificationsEnabled);
		assertTrue(r.getBoolean("result"));
		assertFalse(r.getBoolean("GetRemoteNotificationsEnabled"));

		GlobalVAR.userid = null;
		r = callBase(AndroidAdapter::setRemoteNotificationsEnabled, "IsEnabled", true);
		assertFalse(r.getBoolean("result"));
		assertEquals(Error.NOT_LOGGED_IN, r.getInt("error_code"));
	}

	/**
	 * With "null" as userId the job uses TempDataStore's userId, switched here to 10004, so the
	 * respId starts with 10004 and differs from the first one. An unknown user 99999 is named in
	 * the error.
	 */
	@Test
	public void sendRemoteNotification() throws Exception {
		String first = call(AndroidAdapter::sendRemoteNotification, "userId", "10002").getString("respId");
		TempDataStore.getInstance().put("userId", "10004");
		JSONObject r = call(AndroidAdapter::sendRemoteNotification, "userId", "null");
		assertEquals(OK, r.getInt("dsh_request_id"));
		assertTrue(r.getString("respId"), r.getString("respId").startsWith("10004"));
		assertNotEquals(first, r.getString("respId"));
		assertError(call(AndroidAdapter::sendRemoteNotification, "userId", "99999"), "99999");
	}

	/**
	 * Walks transactions through their states. Creating fails with "unpaid" until payment is
	 * accepted; after that, create and continue give authorized. Closing from authorized fails,
	 * open gives opened, and close then gives closed. A closed transaction can't be canceled, but
	 * a fresh one can. Unknown transaction and item ids are named in the error. Turning payment
	 * off makes continue fail with "unpaid", and with no user even getTransaction fails.
	 */
	@Test
	public void billingFlow() throws Exception {
		String energy = new JSONObject().put("itemId", "item_energy").put("quantity", 1).toString();
		assertError(call(AndroidAdapter::createTransaction, "transactionInput", energy), "unpaid");

		Debit.setPaymentAccepted(true);
		JSONObject r = call(AndroidAdapter::createTransaction, "transactionInput", energy);
		assertEquals(OK, r.getInt("dsh_request_id"));
		assertEquals("authorized", r.getString("transactionState"));
		assertEquals("item_energy", r.getString("transactionItemId"));
		String id = r.getString("transactionId");
		assertEquals("authorized", call(AndroidAdapter::continueTransaction, "transactionId", id).getString("transactionState"));
		assertError(call(AndroidAdapter::closeTransaction, "transactionId", id), "authorized");
		assertEquals("opened", call(AndroidAdapter::openTransaction, "transactionId", id).getString("transactionState"));
		assertEquals("opened", call(AndroidAdapter::getTransaction, "transactionId", id).getString("transactionState"));
		assertEquals("closed", call(AndroidAdapter::closeTransaction, "transactionId", id).getString("transactionState"));
		assertError(call(AndroidAdapter::cancelTransaction, "transactionId", id), "closed");

		String other = call(AndroidAdapter::createTransaction, "transactionInput", energy).getString("transactionId");
		assertEquals("canceled", call(AndroidAdapter::cancelTransaction, "transactionId", other).getString("transactionState"));
		assertError(call(AndroidAdapter::getTransaction, "transactionId", "tx-404"), "tx-404");
		assertError(call(AndroidAdapter::createTransaction, "transactionInput", "{\"itemId\":\"item_none\"}"), "item_none");

		String third = call(AndroidAdapter::createTransaction, "transactionInput", energy).getString("transactionId");
		Debit.setPaymentAccepted(false);
		assertError(call(AndroidAdapter::continueTransaction, "transactionId", third), "unpaid");
		GlobalVAR.userid = null;
		assertError(call(AndroidAdapter::getTransaction, "transactionId", id), "no current user");
	}

	@Test
	public void balanceAndUserIdWrappersAnswerTheEngine() throws Exception {
		// The wrappers carry the engine's request JSON and turn each callback into the matching
		// reply: a balance of 500 comes back under "balance" with id 1, and an error becomes an
		// error reply with its description.
		AndroidAdapter.OnGetBalanceWrapper balance = new AndroidAdapter.OnGetBalanceWrapper("{\"dsh_request_id_dict\":" + DICT + "}");
		CNBalanceButton.Balance b = new CNBalanceButton.Balance();
		b.balance = 500;
		balance.onSuccess(b);
		JSONObject r = reply("callNativeAdapter");
		assertEquals(OK, r.getInt("dsh_request_id"));
		assertEquals(500, r.getInt("balance"));
		balance.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
		assertError(reply("callNativeAdapter"), "no current user");

		// The callNative style: request_id 9 is echoed, success gives result true and UserId, and
		// an error gives result false with its error_code.
		AndroidAdapter.OnGetUserIdFromJavaWrapper user = new AndroidAdapter.OnGetUserIdFromJavaWrapper("{\"request_id\":9,\"method\":\"getUserId\"}");
		user.onSuccess("10001");
		r = reply("callNative");
		assertEquals(9, r.getInt("request_id"));
		assertTrue(r.getBoolean("result"));
		assertEquals("10001", r.getString("UserId"));
		user.onError(new Error(Error.NOT_LOGGED_IN, "no current user"));
		r = reply("callNative");
		assertFalse(r.getBoolean("result"));
		assertEquals(Error.NOT_LOGGED_IN, r.getInt("error_code"));
	}

	/**
	 * The seeded item_crystal costs 120; an unknown item id is named in the error.
	 */
	@Test
	public void getItem() throws Exception {
		JSONObject item = call(AndroidAdapter::getItem, "itemId", "item_crystal").getJSONObject("itemData");
		assertEquals("item_crystal", item.getString("id"));
		assertEquals(120, item.getInt("price"));
		assertError(call(AndroidAdapter::getItem, "itemId", "item_none"), "item_none");
	}

	/**
	 * Two keys are stored, and values come back as strings, so the number 3 reads as "3". Missing
	 * keys are left out of both getEntries and deleteEntries, so deleting [level, missing] reports
	 * only level. Entries belong to the current user: 10002 sees none of 10001's, and with no user
	 * updating fails.
	 */
	@Test
	public void appdataEntriesOfTheCurrentUser() throws Exception {
		JSONObject r = call(AndroidAdapter::updateEntries, "entries", req("level", 3, "name", "Aster"));
		assertEquals(2, r.getJSONArray("keys").length());
		JSONObject entries = call(AndroidAdapter::getEntries, "keys", arr("level", "missing")).getJSONObject("entries");
		assertEquals("{\"level\":\"3\"}", entries.toString());
		assertEquals("[\"level\"]", call(AndroidAdapter::deleteEntries, "keys", arr("level", "missing")).getJSONArray("keys").toString());
		assertEquals("{\"name\":\"Aster\"}", call(AndroidAdapter::getEntries, "keys", arr("level", "name")).getJSONObject("entries").toString());

		GlobalVAR.userid = "10002";
		assertEquals(0, call(AndroidAdapter::getEntries, "keys", arr("name")).getJSONObject("entries").length());
		GlobalVAR.userid = null;
		assertError(call(AndroidAdapter::updateEntries, "entries", req("level", 4)), "no current user");
	}

	/**
	 * In the seeded data, 10001 has three friends, of whom 10002 and 10004 have the game, in that
	 * order; "null" as userId means the current user. Each lookup with an unknown id fails and
	 * names that id, including one unknown id inside a getUsers list.
	 */
	@Test
	public void people() throws Exception {
		JSONObject r = call(AndroidAdapter::getFriends, "userId", "null");
		assertEquals(3, r.getJSONArray("users").length());
		assertEquals(3, r.getJSONObject("result").getInt("total"));
		JSONArray withGame = call(AndroidAdapter::getFriendsWithGame, "userId", "10001").getJSONArray("users");
		assertEquals(2, withGame.length());
		assertEquals("10002", withGame.getJSONObject(0).getString("id"));
		assertEquals("10004", withGame.getJSONObject(1).getString("id"));
		assertEquals("Cedar", call(AndroidAdapter::getUser, "userId", "10003").getJSONObject("user").getString("nickname"));
		assertEquals("Dahlia", call(AndroidAdapter::getUsers, "userIds", arr("10002", "10004")).getJSONArray("users").getJSONObject(1).getString("nickname"));

		assertError(call(AndroidAdapter::getUser, "userId", "99999"), "99999");
		assertError(call(AndroidAdapter::getUsers, "userIds", arr("10002", "99998")), "99998");
		assertError(call(AndroidAdapter::getFriends, "userId", "99997"), "99997");
	}

	/**
	 * Seeded lb_stage has two boards in all, 10004 at rank 3 and no score for 10001. Posting 1000
	 * puts 10001 at rank 2 with displayValue "1000", and the top list then has four rows, with
	 * 10001 second and the third row ranked 3. As 10002, the friends list has two rows, 10001
	 * first and the second ranked 2. After deletion 10001 has no score again; an unknown board is
	 * named, and with no user posting fails.
	 */
	@Test
	public void leaderboardRanksFollowTheScores() throws Exception {
		assertEquals(2, call(AndroidAdapter::getAllLeaderboards).getJSONArray("leaderboard").length());
		assertEquals("12000130", call(AndroidAdapter::getLeaderboard, "leaderboardId", "lb_stage").getJSONObject("leaderboard").getString("appId"));
		assertEquals(3, call(AndroidAdapter::getScore, "leaderboardId", "lb_stage", "userId", "10004").getJSONObject("leaderboardScore").getInt("rank"));
		assertError(call(AndroidAdapter::getScore, "leaderboardId", "lb_stage", "userId", "null"), "no score");

		JSONObject mine = call(AndroidAdapter::updateCurrentUserScore, "leaderboardId", "lb_stage", "value", 1000).getJSONObject("leaderboardScore");
		assertEquals(2, mine.getInt("rank"));
		assertEquals("1000", mine.getString("displayValue"));
		JSONArray top = call(AndroidAdapter::getTopScoresList, "leaderboardId", "lb_stage").getJSONArray("leaderboardTopScore");
		assertEquals(4, top.length());
		assertEquals("10001", top.getJSONObject(1).getString("userId"));
		assertEquals(3, top.getJSONObject(2).getInt("rank"));

		GlobalVAR.userid = "10002";
		JSONArray friends = call(AndroidAdapter::getFriendsScoresList, "leaderboardId", "lb_stage").getJSONArray("leaderboardTopScore");
		assertEquals(2, friends.length());
		assertEquals("10001", friends.getJSONObject(0).getString("userId"));
		assertEquals(2, friends.getJSONObject(1).getInt("rank"));

		GlobalVAR.userid = "10001";
		assertEquals(OK, call(AndroidAdapter::deleteCurrentUserScore, "leaderboardId", "lb_stage").getInt("dsh_request_id"));
		assertError(call(AndroidAdapter::getScore, "leaderboardId", "lb_stage", "userId", "10001"), "no score");
		assertError(call(AndroidAdapter::getTopScoresList, "leaderboardId", "lb_none"), "lb_none");
		GlobalVAR.userid = null;
		assertError(call(AndroidAdapter::updateCurrentUserScore, "leaderboardId", "lb_arena", "value", 5), "no current user");
	}

	/**
	 * The verifier is 40 characters long and depends on the user: the same temporary token gives a
	 * different verifier for 10002. An empty token and a missing user are each rejected.
	 */
	@Test
	public void authorizeToken() throws Exception {
		String verifier = call(AndroidAdapter::authorizeToken, "temporary_token", "tmp-1").getString("verifier");
		assertEquals(40, verifier.length());
		GlobalVAR.userid = "10002";
		assertNotEquals(verifier, call(AndroidAdapter::authorizeToken, "temporary_token", "tmp-1").getString("verifier"));
		assertError(call(AndroidAdapter::authorizeToken, "temporary_token", ""), "empty token");
		GlobalVAR.userid = null;
		assertError(call(AndroidAdapter::authorizeToken, "temporary_token", "tmp-1"), "no current user");
	}

	@Test
	public void dialogsShowAndCallBackOnDismiss() throws Exception {
		// Dialogs need a live activity set as current; ShadowLog is cleared so only this test's
		// log lines are checked.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Ralnevan.setCurrentActivity(activity);
		ShadowLog.clear();

		AndroidAdapter.openFriendPicker("{\"max\":2}");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(picker.isShowing());
		assertEquals("[Birch, Cedar, Dahlia]", Arrays.toString(shadowOf(picker).getItems()));
		// All three names are tapped, but with max 2 only 10002 and 10003 are reported when the
		// positive button is pressed.
		for (int i = 0; i < 3; i++) {
			shadowOf(picker).clickOnItem(i);
		}
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the pending dismiss work, so its callbacks and log lines
		// happen before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
		assertTrue(logged("Service", "friend picker onPicked [10002, 10003]"));

		AndroidAdapter.showBankUI("{}");
		AlertDialog bank = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(bank.isShowing());
		// The bank dialog shows the seeded balance of 500; its dismissal shows up only in the log,
		// so JNIProxy gets no message.
		assertEquals("Balance: 500", shadowOf(bank).getMessage().toString());
		bank.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("JAVA RalnevanAdapter", "CallBack::showBankUI::onDismiss()"));
		assertTrue(JNIProxy.messages.isEmpty());
	}

	/**
	 * True when any log line under the tag has exactly this text.
	 */
	private static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
