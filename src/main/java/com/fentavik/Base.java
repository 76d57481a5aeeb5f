/*
 * Gathers static helpers shared by the game activity: a Handler that turns integer message codes
 * into toasts and dialogs, device and package queries (channel meta-data, version, language,
 * operator, device IDs), bridges that queue native callbacks onto the Cocos2d-x GL thread, saving
 * bundled artwork into the media store, a form-POST helper and an MD5 hex helper. Nearly every
 * method reads the static mActivity, so it must be assigned before any of them runs. Constructing
 * Base fills the static iap and ad fields that other classes reach through it. Work started on
 * other threads reaches the UI by sending codes to b_handler.
 */
package com.fentavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.fentavik.utils.IabHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Base {
	private static final String PERMISSION = "publish_actions";

	/**
	 * Created during class initialization, so it is bound to the looper of whichever thread first
	 * loads Base. Codes 5, 6, 8, 9 and 1111 each show one piece of UI, and any other code is
	 * ignored.
	 */
	public static Handler b_handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 5:
				Toast.makeText(mActivity, "您输入的内容含敏感词汇请修改！", Toast.LENGTH_LONG).show();
				break;
			case 6:
				// The positive button ends the whole process by killing its own pid; the negative
				// button only dismisses the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("\u63d0\u793a").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u60a8\u786e\u5b9a\u8981\u79bb\u5f00\u4e86\u5417\uff1f")
						.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								android.os.Process.killProcess(android.os.Process.myPid());
							}
						}).setNegativeButton("\u53d6\u6d88", null).create().show();
				break;
			case 8:
				AlertDialog.Builder abuilder = new AlertDialog.Builder(mActivity);
				abuilder.setTitle("\u63d0\u793a").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u6b64\u7248\u672c\u6682\u4e0d\u652f\u6301\u6b64\u529f\u80fd\uff01")
						.setPositiveButton("\u786e\u5b9a", null).show();
				break;
			case 9:
				// Although the handler already runs on its looper, this case posts again through
				// runOnUiThread. Its positive button starts the time-limited purchase through iap.
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
						builder.setTitle("\u63d0\u793a").setIcon(android.R.drawable.ic_dialog_info).setMessage("\u60a8\u8981\u8d2d\u4e70\u9650\u65f6\u7279\u60e0\u5417\uff1f")
								.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										iap.BuytimeBox();
									}
								}).setNegativeButton("\u53d6\u6d88", null).create().show();

					}
				});
				break;
			case 1111:
				Fiap.showMessage("灵异警探", "图片已存入本地相册，可在相册里设置为屏幕背景哦~");
				break;
			default:
				break;
			}
		};
	};

	public static Activity mActivity;
	static File cache;

	public String appid = "danmei_android";

	
	//TimerTask clock 
	static Timer timer = new Timer(true);
	/**
	 * Each run logs and posts code 0, which b_handler's switch sends to its default branch.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Log.e("Timertask", "Timertaskstart");
			b_handler.sendEmptyMessage(0);
			
		}
	};

	/**
	 * Every construction replaces the static iap and ad, so the last Base built owns the purchase
	 * and ad objects that other classes see.
	 */
	public Base() {
		iap = new Fiap();
		
		ad=new Fad();
	}

	public static Fiap iap;
	public static IabHelper mHelper;
	public static boolean iap_is_ok = false;

	public static Fad ad;


	//alert
	public static void android_alert(String title, String msg) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(mActivity);
		tDialog.setTitle(title);
		tDialog.setMessage(msg);
		tDialog.setPositiveButton("确定", null);
		tDialog.show();
	}
	
	/**
	 * Returns true only when an active network exists and reports itself connected; any exception
	 * from the lookup yields false.
	 */
	public static boolean is_can_internet(Activity context) { //是否联网判断

		boolean flag = false;
		try {

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				flag = true;
			}
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Reads UMENG_CHANNEL from the manifest meta-data. A missing meta-data bundle throws inside
	 * the try and, like a missing key, ends as an empty string.
	 */
	public static String android_get_umeng_channel() {
		String channel = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {

		}

		if (channel == null) {
			channel = "";
		}

		return channel;
	}

	/**
	 * Same lookup as above, for the CHANNEL key.
	 */
	public static String android_get_channel() {
		String channel = "";
		try {
			ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("CHANNEL");
		} catch (Exception e) {

		}

		if (channel == null) {
			channel = "";
		}

		return channel;
	}

	//function:返回游戏软件版本号
	public static String android_get_game_version() {
		String version = "";

		try {
			String versionName = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
			if (versionName != null && !versionName.equals("")) {
				// Splitting on dots and rejoining mostly returns versionName unchanged, but
				// String.split drops trailing empty pieces, so "1.2." becomes "1.2" while "1..2"
				// stays "1..2".
				String[] sv = versionName.split("\\.");
				for (int i = 0; i < sv.length; i++) {
					version += sv[i];
					if (i < sv.length - 1) {
						version += ".";
					}
				}
			}
		} catch (Exception e) {

		}

		if (version == null) {
			version = "";
		}

		return version;
	}

	public static String android_get_game_code() {

		String code = "";
		try {
			// versionCode is turned into decimal text; if the package lookup fails, the empty
			// string is kept.
			code = String.valueOf(mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode);
		} catch (Exception e) {

		}
		if (code == null) {
			code = "";
		}
		return code;
	}

	
	public static String android_get_only_id() {

		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// When the telephony manager reports no device ID, the MAC lookup is used instead, and
		// that returns "none" when there is no MAC.
		String imei = telephonyManager.getDeviceId();
		if (imei == null) {
			imei = android_get_mac_id();
		}
		return imei;
	}

	public static String android_get_userOnlyID() {
		String imeiMess = android_get_only_id();
		String macMess = android_get_mac_id();
		// Builds a query-string fragment such as "cmd=start&mac=none&idfa=...&idfv=", with the
		// idfv value left empty.
		return "cmd=start&mac=" + macMess + "&idfa=" + imeiMess + "&idfv=";
	}

	

	//支付回调
	public static void pay(final int goodsId, final int flag) {
		// The native cpay runs on the GL render thread via queueEvent, not on the calling thread.
		// tvCallBack and restorecallback use the same pattern.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				cpay(goodsId, flag);
			}
		});
	}
	public static void tvCallBack() {
		Log.e("tvCallBack","tvCallBack");
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				cTvCallBack();
			}
		});
	}
	static native int cpay(int goodsId, int flag);
	static native void cTvCallBack();
	public static void restorecallback(final int goodsId, final int flag) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				restorePurchase(goodsId, flag);
			}
		});
	}

	static native int restorePurchase(int goodsId, int flag);

	//---------------------------分享----------------------
	public static void android_goShare(final int i) {
	}

	//---------------------------退出游戏----------------------
	public static void exitGame() {
		b_handler.sendEmptyMessage(6);

	}

	//---------------------------兑换----------------------

	public static void c2d_redeem() {
	}

	public static void android_ConUs() {
		b_handler.sendEmptyMessage(8);
	}

	/**
	 * Maps the locale's country code case-insensitively: "CN" gives 1, "TW" gives 2, and anything
	 * else, including an empty country, gives 3.
	 */
	public static int get_mobile_language() {

		Locale locale = mActivity.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		Log.e("language", "language->" + country);
		int languageValue = 0;
		if (country.equalsIgnoreCase("CN")) {
			languageValue = 1;
		} else if (country.equalsIgnoreCase("TW")) {
			languageValue = 2;
		} else {
			languageValue = 3;
		}
		return languageValue;
	}

	public static void android_savepic(final int index) {
		
		// Asset reading and media-store insertion run on a fresh thread; only the success notice
		// goes back through b_handler code 1111.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp_cg = null;
				
				AssetManager am = mActivity.getAssets();
				
				
				try {
					// For index 3 this opens assets/cg/cg_3.jpg. An IOException is printed and
					// leaves bmp_cg null, which is still passed on.
					String filename = "cg/cg_" + index + ".jpg";
					// 将图片作为输入流
					InputStream is = am.open(filename);
					bmp_cg = BitmapFactory.decodeStream(is);
					is.close();
				}  catch (IOException e) {
					e.printStackTrace();
				}
				if (addBitmapToAlbum(mActivity, bmp_cg)) {
					b_handler.sendEmptyMessage(1111);
				}
			}
		}).start();
		
	}

	static String LOG_TAG = "android_savepic";

	/**
	 * Returns null for a null uri and throws IllegalArgumentException when the query gives no
	 * cursor. It reads the DATA column only when exactly one row matches, and the cursor is closed
	 * in every case.
	 */
	private static String getFilePathByContentResolver(Context context, Uri uri) {
		if (null == uri) {
			return null;
		}
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);
		String filePath = null;
		if (null == c) {
			throw new IllegalArgumentException("Query on " + uri + " returns null result.");
		}
		try {
			if (c.getCount() == 1 && c.moveToFirst()) {
				filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}

	private static boolean addBitmapToAlbum(Context context, Bitmap bm) {
		boolean result = false;
		// 首先保存图片

		String uriStr = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "", "");
		// insertImage returns the new row's URI string, or null when the insert failed; in that
		// case nothing further is done.
		Log.e(LOG_TAG, "local album uriStr = " + uriStr);
		if (null == uriStr) {
			return false;
		}

		// The saved row's file path is looked up so that a second row can point at the same file.
		String picturePath = getFilePathByContentResolver(mActivity, Uri.parse(uriStr));
		Log.e(LOG_TAG, "begin to add to album, picture path = " + picturePath);
		if (null != picturePath) {

			ContentResolver cr = context.getContentResolver();
			// The extra row carries a taken time, the JPEG type, zero orientation, the resolved
			// path and a title of "pic_dm_" plus the current millis. result becomes true whenever
			// the path was found, whatever insert returns.
			ContentValues values = new ContentValues(4);
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
			values.put(MediaStore.Images.ImageColumns.DATA, picturePath);
			String title = "pic_dm_" + System.currentTimeMillis();
			values.put(MediaStore.Images.ImageColumns.TITLE, title);
			cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			result = true;
		}
		return result;
	}
	public static class B_send {

		/**
		 * Posts para as a UTF-8 form body and returns the response text, or null on any exception.
		 * time_out is the socket read timeout in milliseconds; no connect timeout is set.
		 */
		public static String send(String url, List<NameValuePair> para, int time_out) {
			String result = null;
			try {
				HttpPost request = new HttpPost(url);
				// 设置字符集
				UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(para, "UTF-8");
				// 设置参数实体
				request.setEntity(formEntity);
				// 获取HttpParams对象
				HttpParams httpParameters = new BasicHttpParams();
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				// 设置socket超时时间
				HttpConnectionParams.setSoTimeout(httpParameters, time_out);
				// 发送HttpPost请求
				HttpResponse response = client.execute(request);
				HttpEntity resEntity = response.getEntity();
				result = generateString(resEntity.getContent());
				return result;
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}

		private static String generateString(InputStream stream) {

			InputStreamReader reader = null;
			StringBuilder result = new StringBuilder();
			try {
				// 读取服务器返回的文本
				reader = new InputStreamReader(stream, "utf-8");
				BufferedReader buffer = new BufferedReader(reader);
				String cur = null;
				// readLine strips line terminators and nothing adds them back, so a body of "a\nb"
				// comes back as "ab".
				while ((cur = buffer.readLine()) != null) {
					result.append(cur);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Both the reader and the raw stream are closed, however the read ends.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// 返回服务器处理后的结果。
			return result.toString();

		};

	}

	/**
	 * Hashes the bytes in the platform default charset and hex-encodes each digest byte as two
	 * lowercase digits, giving 32 characters. Any exception, such as a null input, returns null.
	 */
	public static String md5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

		String resultString = null;
		try {
			byte[] btInput = string.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask after the unsigned shift keeps only the high nibble even though byte0
				// is sign-extended. For byte -1 (0xFF), >>> 4 gives 0x0FFFFFFF and & 0xf gives 15,
				// so both digits are 'f'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			resultString = new String(str);
		} catch (Exception e) {
		}

		return resultString;
	}

	public static String android_get_mac_id() {

		WifiManager wifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		// A null or empty MAC address yields the literal "none".
		if (info.getMacAddress() == null || info.getMacAddress().equals("")) {
			return "none";
		}
		return info.getMacAddress();
	}

	public static int android_operator() {
		int operator = 0;

		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// Compares the SIM operator code against fixed values: four codes give 1, one gives 3 and
		// one gives 2. A null or unmatched code leaves 0.
		if (simOperator != null) {
			if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007") || simOperator.equals("898600"))// 中国移动
			{
				operator = 1;
			} else if (simOperator.equals("46001"))// 中国联通
			{
				operator = 3;
			} else if (simOperator.equals("46003"))// 中国电信
			{
				operator = 2;
			}
		}

		return operator;
	}
}
