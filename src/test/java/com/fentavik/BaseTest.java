package com.fentavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import com.sun.net.httpserver.HttpServer;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;

import phone.MediaStoreProvider;

public class BaseTest extends GameTest {

	/**
	 * Runs the main looper first, so a dialog posted to it is shown before the latest one is read;
	 * gives null if no dialog has been shown yet.
	 */
	private static AlertDialog shownDialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Joins title and message as "title / message", the form every assertion here compares
	 * against.
	 */
	private static String text(AlertDialog dialog) {
		return shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
	}

	@Test
	public void exitAsksAndOnlyOkEndsTheProcess() {
		Base.exitGame();
		// Cancel must leave the process running; the second exitGame then opens a fresh dialog,
		// and pressing OK on it ends the process.
		shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		Base.exitGame();
		shownDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noticesShowTheirDialogsAndToast() {
		Base.android_ConUs();
		assertEquals("\u63d0\u793a / \u6b64\u7248\u672c\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd\uff01", text(shownDialog()));
		// The effect of message 5 on b_handler is checked only through the toast it leaves.
		Base.b_handler.sendEmptyMessage(5);
		idle();
		assertEquals("您输入的内容含敏感词汇请修改！", ShadowToast.getTextOfLatestToast());
		Base.android_alert("title", "message");
		assertEquals("title / message", text(shownDialog()));
	}

	@Test
	public void savedPictureReachesTheAlbumAndTheNotice() throws Exception {
		MediaStoreProvider album = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Two saves, of picture 9 and then picture 2; both must add a row, yet only one notice
		// dialog may appear.
		Fentavik.c2d_savePhotoablum(9);
		Fentavik.c2d_savePhotoablum(2);
		AlertDialog notice = null;
		// Polls every 50 ms, up to 200 times (about 10 s), idling the looper each time until the
		// notice shows.
		for (int i = 0; i < 200 && notice == null; i++) {
			Thread.sleep(50);
			notice = shownDialog();
		}
		assertEquals("灵异警探 / 图片已存入本地相册，可在相册里设置为屏幕背景哦~", text(notice));
		// Exactly one dialog in all, even though two pictures were saved.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Cursor rows = album.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		assertEquals(2, rows.getCount());
		// The last row is compared with cg/cg_2.jpg, so the save of picture 2 is expected to be
		// inserted second.
		rows.moveToLast();
		// insertImage stores the picture encoded anew as a JPEG: the same size and colours.
		Bitmap saved = BitmapFactory.decodeFile(rows.getString(1));
		Bitmap asset = BitmapFactory.decodeStream(activity.getAssets().open("cg/cg_2.jpg"));
		assertEquals(asset.getWidth() + "x" + asset.getHeight(), saved.getWidth() + "x" + saved.getHeight());
		assertEquals(asset.getPixel(48, 32), saved.getPixel(48, 32));
	}

	@Test
	public void networkCheckFollowsTheActiveNetwork() {
		assertTrue(Base.is_can_internet(activity));
		// The shadow starts with an active network, hence true above; removing it must turn the
		// answer to false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(Base.is_can_internet(activity));
	}

	@Test
	public void channelAndVersionComeFromTheManifest() {
		assertEquals("googleplay", Base.android_get_channel());
		assertEquals("official", Base.android_get_umeng_channel());
		assertEquals("1.2.0", Base.android_get_game_version());
		assertEquals("12", Base.android_get_game_code());
		// Removing the CHANNEL meta-data entry must give an empty string, not null.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("CHANNEL");
		assertEquals("", Base.android_get_channel());
	}

	@Test
	public void deviceIdentityFallsBackToTheMacThenNone() {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("864000000000001");
		assertEquals("864000000000001", Base.android_get_only_id());
		// With no device id the answer falls back to the Wi-Fi MAC address, which the shadow
		// reports as 02:00:00:00:00:00.
		shadowOf(phone).setDeviceId(null);
		assertEquals("02:00:00:00:00:00", Base.android_get_only_id());
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		// An empty MAC address counts as missing and gives the last fallback, none.
		shadowOf(noMac).setMacAddress("");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		assertEquals("none", Base.android_get_only_id());
		// The same none fallback fills the mac field of the start query.
		assertEquals("cmd=start&mac=none&idfa=none&idfv=", Base.android_get_userOnlyID());
	}

	@Test
	public void operatorAndLanguageFollowTheirCodes() {
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String[] codes = { "46000", "46001", "46003", "310260" };
		// Expected operator for each code: 46000 gives 1, 46001 gives 3, 46003 gives 2 and 310260
		// gives 0.
		int[] operators = { 1, 3, 2, 0 };
		for (int i = 0; i < codes.length; i++) {
			shadowOf(phone).setSimOperator(codes[i]);
			// The code is the assertion message, so a failure names the SIM operator that broke.
			assertEquals(codes[i], operators[i], Base.android_operator());
		}
		Locale[] locales = { Locale.CHINA, Locale.TAIWAN, Locale.US };
		// zh_CN gives 1, zh_TW gives 2 and en_US gives 3.
		int[] languages = { 1, 2, 3 };
		for (int i = 0; i < locales.length; i++) {
			// The configuration is changed in place, so get_mobile_language must read the current
			// resources on each call.
			activity.getResources().getConfiguration().setLocale(locales[i]);
			assertEquals(locales[i].toString(), languages[i], Base.get_mobile_language());
		}
	}

	@Test
	public void md5GivesLowercaseHexOrNull() {
		// The digest of abc, as 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Base.md5("abc"));
		assertNull(Base.md5(null));
	}

	@Test
	public void videoRewardReachesTheGame() {
		Base.tvCallBack();
		assertEquals("cTvCallBack\n", nativeCalls());
	}

	@Test
	public void postSendsTheFormAndJoinsTheAnswersLines() throws Exception {
		// Port 0 lets the system pick a free port; the handler records the raw request body and
		// answers with two lines.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		StringBuilder form = new StringBuilder();
		server.createContext("/", exchange -> {
			form.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = "a\nb".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			// The answer a\nb must come back as ab, so the lines are joined with nothing between
			// them.
			assertEquals("ab", Base.B_send.send(url, Arrays.<NameValuePair>asList(new BasicNameValuePair("name", "玩家"), new BasicNameValuePair("id", "7")), 5000));
		} finally {
			server.stop(0);
		}
		// The form is URL-encoded as UTF-8, so each of the two characters becomes three
		// percent-escaped bytes.
		assertEquals("name=%E7%8E%A9%E5%AE%B6&id=7", form.toString());
		int closed;
		// A port that was opened and closed again is most likely unused, so connecting to it fails
		// and send must give null.
		try (ServerSocket free = new ServerSocket(0)) {
			closed = free.getLocalPort();
		}
		assertNull(Base.B_send.send("http://127.0.0.1:" + closed + "/", Arrays.<NameValuePair>asList(), 5000));
	}
}
