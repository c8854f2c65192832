/*
 * Connects a Unity game to Android: Unity script calls the public methods here, and results go
 * back through UnityPlayer.UnitySendMessage to the "JavaManager" object. Launch extras read in
 * onCreate are kept in fields for later getters, and each lifecycle callback is forwarded to the
 * CoreManage singleton. Alipay calls run on worker threads and post their results to mHandler,
 * which relays them to Unity on the main thread; clipboard writes also pass through a main-looper
 * handler. Channel login goes to ChannelSDK, and payment goes to a ChannelPayPCI chosen in Pay, so
 * Pay must run before preOrderGetData.
 */
package com.dallazo.hall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.channel.sdk.ChannelSDK;
import com.dorderel.channelcore.framework.ChannelLoginPCI;
import com.dorderel.channelcore.framework.ChannelPayPCI;
import com.dorderel.dynamicprivilege.utils.CompetenceManage;
import com.dorderel.util.CoreManage;
import com.dorderel.util.JFTPay;
import com.dorderel.util.PRBPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.MD5;

public class MainActivity extends UnityPlayerActivity {

	// 微信支付
	private IWXAPI msgApi;
	/**
	 * Set inside mThirdHandler each time text is copied, not in onCreate.
	 */
	private ClipData myClip;
	private ClipboardManager myClipboard;
	StringBuffer sb;
	/**
	 * Assigned in onCreate; GetWiFiConnect reads it, so it cannot be called before onCreate.
	 */
	private ConnectivityManager mana;
	/**
	 * These five launch extras are filled in onCreate and stay null when the launching intent has
	 * no extras.
	 */
	private String mValue;
	private String ips;
	private String unpwd;
	private String roomLevel;
	private String reconnect;
	/**
	 * Bound to the main looper in onCreate, so ClipDataToClipboard may be called from any thread.
	 */
	private Handler mThirdHandler;

	private final static String TAG = "MainActivity";
	Map<String, String> resultunifiedorder;
	private static final String BROADCAST_PAY_END = "com.dallazo.jjhall";
	/**
	 * Set to this in onCreate; StartWebView builds its intent from it.
	 */
	Context mContext = null;

	// 支付宝支付
	// 合作身份者id
	public static String PARTNER = "";
	// 签约支付宝账号或卖家支付宝账号
	public static String SELLER = "";
	// 商户私钥
	public static String RSA_PRIVATE = "";
	// 支付宝公钥
	public static String RSA_PUBLIC = "";

	/******************************** pay start *****************************************/
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the raw pay result string, SDK_CHECK_FLAG
	 * carries a Boolean.
	 */
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created during field initialization on the thread building the activity, so it uses that
	 * thread's looper; the pay and check threads post to it to get back onto that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// Parses the raw string returned by PayTask.pay into its parts.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签
				@SuppressWarnings("unused")
				String resultInfo = payResult.getResult();

				// The status string is passed to Unity unchanged, so Unity script decides what
				// each status code means.
				String resultStatus = payResult.getResultStatus();
				Log.i(TAG, "@@@@@@@@@@  PayByAlipay  PayResult:"
						+ resultStatus);
				// 发消息给Unity定义的接收对象名JavaManager  定义的函数名：OnAliPay_ResultStatus
				UnityPlayer.UnitySendMessage("JavaManager",
						"OnAliPay_ResultStatus", resultStatus);
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
					} else {
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// msg.obj is the Boolean from checkAccountIfExist, so Unity receives "true" or
				// "false".
				UnityPlayer.UnitySendMessage("JavaManager",
						"OnAliPay_CheckStatus", msg.obj.toString());
				break;
			}
			default:
				break;
			}
		};
	};

	/******************************** pay end *****************************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The Unity player is set up by the superclass before CoreManage sees the activity.
		super.onCreate(savedInstanceState);
		mContext = this;

		// CoreManage receives this call and each of the lifecycle calls below.
		CoreManage.getInstance().onCreate(this);
		Log.i(TAG, "@@@@@@@@@@  UnityPlayerActivity start");
		Bundle bundle = getIntent().getExtras();
		// With no extras, all five fields stay null, and GetOtherExtrasValue then returns
		// "null&null&null&null".
		if (bundle != null) {
			mValue = bundle.getString("mvalue");
			unpwd = bundle.getString("unpwd");
			ips = bundle.getString("ips");
			roomLevel = bundle.getString("roomLevel");
			reconnect = bundle.getString("reconnect");
			Log.i(TAG, "@@@@@@@@@@  UnityPlayerActivity mValue:" + mValue);
		}
		mana = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// ClipboardManager calls happen here on the main looper, whatever thread sent the message.
		mThirdHandler = new Handler(mContext.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Log.i(TAG, "@@@@@@@@@@  myClipboard:" + msg.obj.toString());
				try {
					// Gets a handle to the clipboard service.
					myClipboard = (ClipboardManager) MainActivity.this
							.getSystemService(Context.CLIPBOARD_SERVICE);
					// The clip label is "text"; the content is the message object's string form.
					myClip = ClipData.newPlainText("text", msg.obj.toString());
					// Placed on the clipboard.
					myClipboard.setPrimaryClip(myClip);

				} catch (Exception ex) {
					// A failure is only logged; Unity is not told.
					Log.i(TAG, "@@@@@@@@@@  myClipboard  ex:" + ex.getMessage()
							+ "  myClipboard:" + myClipboard);
				}
			}
		};
		SystemUtil systemUtil = new SystemUtil();
		// Each battery and network result string is forwarded to its own JavaManager method.
		systemUtil.registBatteryBroad(this, new BatteryBack() {

			@Override
			public void onBatteryResult(String dianchi) {

				Log.e("Unity", "dian" + dianchi);
				UnityPlayer.UnitySendMessage("JavaManager",
						"ReceiveBatteryChangeBrocast", dianchi);
			}
		});

		systemUtil.registNewBroad(this, new NetBack() {

			@Override
			public void onNetResult(String netresult) {

				Log.e("Unity", "netword" + netresult);
				UnityPlayer.UnitySendMessage("JavaManager",
						"ReceiveNetChangeBrocast", netresult);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unity is told about the pause before CoreManage handles it.
		UnityPlayer.UnitySendMessage("JavaManager", "OnPause", "");
		CoreManage.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnityPlayer.UnitySendMessage("JavaManager", "OnResume", "");
		CoreManage.getInstance().onResume(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CoreManage.getInstance().onDestroy(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CoreManage.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CoreManage.getInstance().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CoreManage.getInstance().onStop(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CoreManage.getInstance().onNewIntent(intent);
	}

	/**
	 * Static, so it needs no instance; true is sent as "1" and false as "0".
	 */
	public static void WiFiChange(boolean iswifi) {

		UnityPlayer.UnitySendMessage("JavaManager", "WiFiChange", iswifi ? "1"
				: "0");
	}

	/**
	 * realName is not read; saveName must be the full path of the APK file.
	 */
	public void InstallApk(String realName, String saveName) {

		File file = new File(saveName);

		Intent intent = new Intent("android.intent.action.VIEW");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Uri apkUri = FileProvider.getUriForFile(MainActivity.this,
					"Android", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri,
					"application/vnd.android.package-archive");
		} else {

			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
		}

		startActivity(intent);
	}

	/**
	 * Returns 1 only when an active network exists, is available and is Wi-Fi; for example, an
	 * active mobile data connection returns 0.
	 */
	public int GetWiFiConnect() {
		NetworkInfo networkInfo = this.mana.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable()) {
			// No active network, or any other type, returns 0.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}

		}

		return 0;

	}

	/**
	 * Launches the given component as a launcher entry in a new task, with request code 0.
	 */
	public void StartApk(String realName, String className) {
		Log.e("@@@@@@", realName + "///" + className);

		Intent mIntent = new Intent();

		// realName is the package and className the activity class inside it.
		ComponentName comp = new ComponentName(realName, className);

		mIntent.setAction("android.intent.action.MAIN");
		mIntent.addCategory("android.intent.category.LAUNCHER");
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mIntent.setComponent(comp);
		startActivityForResult(mIntent, 0);

	}

	public void ReStartApk() {
		Log.e("@@@@@@", "ReStartApk");
		// Gets this app's own launcher intent; CLEAR_TOP removes activities above an existing
		// instance of the target.
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());

		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(i);
	}

	/**
	 * The target reads the same extra keys that onCreate reads here.
	 */
	public void StartApk(String action, String unpwd1, String ips1,
			String roomlevel, String recon) {

		// The target is chosen by the action and the fixed data URI; "mvalue" is always sent
		// empty.
		Intent mIntent = new Intent(action, Uri.parse("bxwapp://path"));
		if (mIntent != null) {

			mIntent.putExtra("mvalue", "");
			mIntent.putExtra("unpwd", unpwd1);
			mIntent.putExtra("ips", ips1);
			mIntent.putExtra("roomLevel", roomlevel);
			mIntent.putExtra("reconnect", recon);
			startActivity(mIntent);
		}
	}

	/*** 微信支付 ***/
	public void PayByWeixin(String ResUrl) {

	}

	/**
	 * Produces the MD5 of a random integer from 0 to 9999, so at most 10000 different values can
	 * come out.
	 */
	private String genNonceStr() {
		Random random = new Random();
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000))
				.getBytes());
	}

	/**
	 * The signed fields are sent exactly as given, since no signing happens here.
	 */
	public void PayByWeixin(String appId, String nonceStr,
							String packageValue, String partnerId, String prepayId,
							String timeStamp, String sign, String orderNO) {
		// msgApi is created once and then reused, while registerApp runs again on each call with
		// the given appId.
		PayReq req = new PayReq();
		if (msgApi == null) {

			msgApi = WXAPIFactory.createWXAPI(this, null);
		}
		msgApi.registerApp(appId);

		req.appId = appId;

		req.nonceStr = nonceStr;

		req.packageValue = packageValue;

		req.partnerId = partnerId;

		req.prepayId = prepayId;

		req.timeStamp = timeStamp;

		req.sign = sign;

		msgApi.sendReq(req);

		Log.i(TAG, "@@@@@@@@@@_eclipse  req.appId:" + req.appId
				+ "|req.nonceStr:" + req.nonceStr + "|req.packageValue:"
				+ req.packageValue + "|req.partnerId:" + req.partnerId
				+ "|req.prepayId:" + req.prepayId + "|req.timeStamp:"
				+ req.timeStamp + "|req.sign:" + req.sign);

	}

	/*** 支付宝支付 ***/
	public void AlipayInit(String Ali_PARTNER, String Ali_SELLER,
			String Ali_RSA_PRIVATE, String Ali_RSA_PUBLIC) {
		// Stores the values in static fields read by getOrderInfo and sign, so this has to run
		// before PayByAlipay.
		PARTNER = Ali_PARTNER;
		SELLER = Ali_SELLER;
		RSA_PRIVATE = Ali_RSA_PRIVATE;
		RSA_PUBLIC = Ali_RSA_PUBLIC;
	};

	public void PayByAlipay(String Subject, String Body, String Price,
			String OrderNo, String ResUrl) {
		// 订单及其签名，签名经URL编码后拼在订单后面
		String orderInfo = getOrderInfo(Subject, Body, Price, OrderNo, ResUrl);
		// SignUtils signs the order string with RSA_PRIVATE.
		String sign = sign(orderInfo);
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The final string is the order fields, then &sign="<URL-encoded signature>", then
		// &sign_type="RSA".
		PayByAlipayFromWeb(orderInfo + "&sign=\"" + sign + "\"&" + getSignType());
	};

	/**
	 * payInfo must already be the complete signed order string; it is passed to PayTask unchanged.
	 * pay() blocks until the user finishes, so it runs on its own thread.
	 */
	public void PayByAlipayFromWeb(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(MainActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);
				// The result goes through mHandler so Unity is called on the handler's thread, not
				// on this worker thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
				Log.i(TAG, "@@@@@@@@@@ call PayByAlipayFromWeb sucess!!");
			}
		};
		// 异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * check whether the device has authentication alipay account.
	 * 
	 */
	public void AlipayCheck() {
		// checkAccountIfExist runs on its own thread, just as pay does.
		Runnable checkRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask payTask = new PayTask(MainActivity.this);
				// 调用查询接口，获取查询结果
				boolean isExist = payTask.checkAccountIfExist();

				Message msg = new Message();
				msg.what = SDK_CHECK_FLAG;
				msg.obj = isExist;
				mHandler.sendMessage(msg);
			}
		};

		Thread checkThread = new Thread(checkRunnable);
		checkThread.start();

	}

	// 准备原始订单信息
	public String getOrderInfo(String subject, String body, String price,
			String OrderNo, String ResUrl) {
		// Each input is logged between bars so empty values stay visible.
		Log.i(TAG, "@@@@@@@@@@  PayByAlipay getOrderInfo  subject:  |"
				+ subject + "  body:  |" + body + "  price: |" + price
				+ " orderNo:  |" + OrderNo + "  ResUrl:  |" + ResUrl);
		// 签约合作者身份ID
		String orderInfo = "partner=\"" + PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=\"" + SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=\"" + OrderNo + "\"";
		// 商品名称
		orderInfo += "&subject=\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=\"" + ResUrl + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	public String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// PayByAlipay appends this as the final field, after the signature.
		return "sign_type=\"RSA\"";
	}

	public void StartOtherApk(String action, String realName, String unpwd,
			String className) {
		// setClassName makes the intent explicit, so the action does not pick the target, and only
		// "mvalue" is sent.
		Intent mIntent = new Intent(action, Uri.parse("bxwapp://path"));
		// setClassName makes the intent explicit, so the action does not choose the target. Only
		// "mvalue" is sent.
		mIntent.setClassName(realName, className);

		if (mIntent != null) {
			mIntent.putExtra("mvalue", unpwd);

			startActivity(mIntent);
		}

	}

	/**
	 * Returns "versionCode|versionName", for example "12|1.2.0"; an uninstalled package throws
	 * NameNotFoundException, which is caught, giving "0|0".
	 */
	public String GetVersionInfo(String realName) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(realName, 0);

			if (info != null) {
				return info.versionCode + "|" + info.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0|0";
	}

	public String GetPackagerName() {

		return getPackageName();

	}

	// Txt：String转换Map，支持分隔的字符串自定义转换
	public Map<String, String> getDataByAssets(Activity activity,
			String txtPath, String separator) {
		// Each line is split on separator, which is a regex; only lines giving exactly two parts
		// are kept, so "a=b" is stored, "a=b=c" (three parts) and "a=" (trailing empty part
		// dropped, one part) are skipped, and a later duplicate key overwrites an earlier one.
		Map<String, String> map = new HashMap<String, String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					activity.getResources().getAssets().open(txtPath)));
			String line;
			while ((line = reader.readLine()) != null) {
				String str[] = line.split(separator);
				if (str.length == 2) {
					map.put(str[0], str[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			// A missing asset or read error is logged, and the map read so far is returned.
			e.printStackTrace();
		}
		return map;
	}

	public Map<String, String> GetFwConfig(final Activity activity) {
		// The asset is read once for this log line and again for the return value.
		Log.i("Unity", getDataByAssets(activity, "FwConfig.ini", "=") + " =====>map");

		return getDataByAssets(activity, "FwConfig.ini", "=");

	}

	/**
	 * Returns 1 when the package is installed, otherwise 0.
	 */
	public int CheckIsInstall(String realName) {
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(realName, 0);

			if (info != null) {
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public String GetExtrasValue() {

		return mValue;
	}

	public String GetOtherExtrasValue() {

		// Joined with &, so a null field appears as the text "null".
		return unpwd + "&" + ips + "&" + roomLevel + "&" + reconnect;
	}

	public String GetPhoneIMEI() {
		// getDeviceId requires the READ_PHONE_STATE permission.
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();

	}

	public void StartWebView(String value) {
		// WebViewActivity receives the address in the "url" extra.
		Intent intent = new Intent(mContext, WebViewActivity.class);

		if (intent != null) {
			intent.putExtra("url", value);

		}
		startActivity(intent);
	}

	// 用于获取metadata里面的内容
	public String GetMetaData(String valuename)
			throws PackageManager.NameNotFoundException {
		// Reads from this app's own manifest meta-data; getString returns null when the key is
		// missing or is not a string.
		ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
				getPackageName(), PackageManager.GET_META_DATA);
		return appInfo.metaData.getString(valuename);
	}

	public void ClipDataToClipboard(String text) {
		// The handler reads only obj; what is set to 1 but not checked.
		android.os.Message message = new android.os.Message();
		message.obj = text;
		message.what = 1;
		mThirdHandler.sendMessage(message);
	}

	public void GetImageFromAlum() {

		Log.i("Unity", "GetImageFromAlum");
		// The picked image comes back in onActivityResult under request code PHOTOZOOM.
		Intent intent = new Intent("android.intent.action.PICK", null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(intent, PHOTOZOOM);

	}

	private static final int REQUEST_CODE_PICK_IMAGE = 20000;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request code that onActivityResult checks to find the album pick.
	 */
	public static final int PHOTOZOOM = 20033; // 缩放
	public static final int PHOTORESOULT = 20034;// 结果
	public static final String FILE_NAME = "image.png"; // 文件名

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {

		// A result with null data, for example a cancelled pick, skips CoreManage, the image path
		// and super entirely.
		if(data != null){
			Log.i("Unity", "requestCode == " + requestCode);
			// CoreManage sees each result that has data before the image handling below.
			CoreManage.getInstance().onActivityResult(requestCode, resultCode, data);

			if (requestCode == PHOTOZOOM) {

				Uri uri = data.getData();
				// Asks MediaStore for the file-system path column of the picked image.
				String[] filePahtColum = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(uri, filePahtColum, null,
						null, null);
				if (cursor == null)
				{
					return;
				}
				cursor.moveToFirst();
				int columIndex = cursor.getColumnIndex(filePahtColum[0]);
				String picturePath = cursor.getString(columIndex);
				cursor.close();

				Log.i("Unity", "picturePath == " + picturePath);
				// Unity receives the file path as a string.
				UnityPlayer.UnitySendMessage("JavaManager", "GetAndroidPhoto", picturePath);

			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * True only on API 23 and above when RECORD_AUDIO is not granted; lower versions grant
	 * permissions at install time, so they return false.
	 */
	public boolean NeedGetRecodePermission() {
		boolean result = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				Log.i("2222", "NeedGetRecodePermission");
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public boolean NeedGetStoragePermission() {
		// The initial true is overwritten in every branch below.
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.i("2222", "NeedGetStoragePermission44");
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				Log.i("2222", "NeedGetStoragePermission55");
				result = true;
			} else {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	public void onStoragePermission() {
		Log.i("permission", "onStoragePermission");
		// Request codes 1 and 2 tell the two requests apart when results return through
		// onRequestPermissionsResult to CompetenceManage.
		CompetenceManage.getInstance(this).setPermission(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
	}

	public void onRecordingPermission() {
		Log.i("permission", "onPhotoPermission");
		CompetenceManage.getInstance(this).setPermission(
				Manifest.permission.RECORD_AUDIO, 2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		Log.i("permission", "接受回调");
		// Every permission result is passed on unchanged.
		CompetenceManage.getInstance(this).onRequestPermissionsResult(requestCode,
				permissions, grantResults);
	}

	public static String getSystemProperty() {
		return "";
	}

	/**
	 * Returns 0 when the connection has no BSSID; otherwise the RSSI is mapped into 0 to
	 * numLevels-1, so numLevels 5 gives a value from 0 to 4.
	 */
	public int GetWifiLevel(int numLevels) {
		int level = 0;
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		if (wifiInfo.getBSSID() != null) {
			level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
					numLevels);
		}

			return level;
	}

	public void StartWeiXin() {
		Intent intent = new Intent();
		// Opens the chat app's launcher activity by explicit component.
		ComponentName cmp = new ComponentName("com.tencent.mm",
				"com.tencent.mm.ui.LauncherUI");
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setComponent(cmp);
		startActivityForResult(intent, 0);
	}

	public void StartQQ(String qqnum) {
		// qqnum is appended to the URI as given.
		String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqnum;
		Log.i(TAG, "调用qq接口:" + url);
		try {
			// An ActivityNotFoundException, thrown when no app handles the URI, is caught and
			// logged.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			Log.i(TAG, "打开qq异常:" + e.getMessage());
		}
	}
	
	public void SavePhoto(String url)
	{
		// url is a file-system path, not a web address.
		File file = new File(url); 
		if (file.exists()) 
		{   
		    try 
		    {
		    	// Copies the file into MediaStore's image collection, using the file name as
		    	// title.
		    	MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), file.getName(), null);     
		    } 
		    catch (FileNotFoundException e) 
		    {
		    	Log.i("Unity", "插入图片失败 ： ");
		        e.printStackTrace();
		    }
		    // Runs whether or not the insert succeeded, asking the media scanner to index the
		    // original file.
		    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+ url)));  
		    Log.i("Unity", "保存图片到相册成功： " + url);
		}
		else
		{
			Log.i("Unity", "保存图片到相册失败： " + url);
		}
	}
	
	public String GetAppName()
	{
		// Returns "" if the application info lookup fails.
		ApplicationInfo mInfo = null;
		String mAppName = "";
		
		PackageManager mPm = this.getPackageManager();
		
		try 
		{
			mInfo = mPm.getApplicationInfo(this.getPackageName(), 0); 
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if(mInfo != null)
		{
			mAppName = (String)mPm.getApplicationLabel(mInfo);
		}
		
		return mAppName;
	}

	/**
	 * Fetched once when the activity is constructed and shared by ExitGame, Login and
	 * SwitchAccount.
	 */
	private ChannelLoginPCI login = ChannelSDK.getInstance();
	public void ExitGame(int code){
		// With only a default case, code does not change the result; the call is moved to the UI
		// thread.
		switch (code){
			default:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						login.ExitGame(MainActivity.this);
					}
				});

				break;
		}
	}

	public void Login(final int code, final String jsonData){
		switch (code){
			default:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						login.Login(MainActivity.this,jsonData);
					}
				});

				break;
		}
	}

	public void SwitchAccount(final int code){
		switch (code){
			default:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						login.SwitchAccount(MainActivity.this);
					}
				});
				break;
		}
	}

	private ChannelPayPCI pay;

	/**
	 * payTypeNub does not change the result; the call goes to the pay object set by the last Pay.
	 */
	public String preOrderGetData(int payTypeNub,String jsonData){
		switch (payTypeNub){
			default:
				return pay.preOrderGetData(jsonData);
		}
	}

	public void Pay(String code, final String jsonData){

		Log.i("unity", "start pay == "+jsonData);

		// code must be a decimal integer; any other text makes parseInt throw
		// NumberFormatException.
		int payType = Integer.parseInt(code);

		// 7 selects JFTPay and 10 selects PRBPay; any other value keeps the pay object from an
		// earlier call.
		switch (payType){
			case 7:
			{
				pay = new JFTPay();
			}
			break;
			case 10: {
				pay = new PRBPay();
			}
			break;
		}
		// The chosen pay object runs on the UI thread with the JSON unchanged.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				pay.Pay(MainActivity.this,jsonData);
			}
		});

	}
}
