/*
 * Covers the pay entry points: WeChat requests built from separate arguments or from JSON under
 * pay code "10", the routing of codes "7" and "10" to their own channels, and Alipay orders whose
 * result and check statuses reach Unity, including one signed here with a fresh RSA key.
 */
package com.dallazo.hall;

import static com.dallazo.hall.UnityHost.call;
import static com.dallazo.hall.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;

import com.dorderel.util.PayActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	static final String WECHAT_JSON = "{\"appid\":\"wx1\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\","
			+ "\"partnerid\":\"pa\",\"prepayid\":\"pr\",\"timestamp\":\"t1\",\"sign\":\"s1\"}";
	/**
	 * The request that both WeChat paths must log, built field for field from WECHAT_JSON.
	 */
	static final String WECHAT_REQ = "sendReq appId=wx1 nonceStr=n1 package=Sign=WXPay partnerId=pa prepayId=pr "
			+ "timeStamp=t1 sign=s1: no WeChat here, unpaid";
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void weChatPayRequestSent() throws Exception {
		activity.PayByWeixin("wx1", "n1", "Sign=WXPay", "pa", "pr", "t1", "s1", "order1");
		// The argument form and the JSON form must produce the same request text.
		assertEquals(WECHAT_REQ, logs("IWXAPI").get(1));
		activity.Pay("10", WECHAT_JSON);
		assertEquals(WECHAT_REQ, logs("IWXAPI").get(3));
		assertNull(activity.preOrderGetData(10, "{}"));
	}

	@Test
	public void eachPayCodeReachesItsOwnChannel() {
		activity.Pay("7", PayActivityTest.JFT_JSON);
		assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.Pay("10", WECHAT_JSON);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(WECHAT_REQ, logs("IWXAPI").get(1));
		activity.Pay("7", PayActivityTest.JFT_JSON);
		assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Code "7" starts the pay screen without touching IWXAPI, so its log still holds only the
		// two entries from the code "10" call.
		assertEquals(2, logs("IWXAPI").size());
	}

	@Test
	public void alipayResultAndCheckReachUnity() throws Exception {
		// call waits for the threads the Alipay calls start and runs what they post, so the
		// results have reached Unity before the asserts.
		call(() -> {
			activity.PayByAlipayFromWeb("partner=\"p1\"&sign=\"s\"");
			activity.AlipayCheck();
			return null;
		});
		assertEquals("pay partner=\"p1\"&sign=\"s\"", logs("PayTask").get(0));
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.OnAliPay_ResultStatus(6001)"));
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.OnAliPay_CheckStatus(false)"));
	}

	@Test
	public void alipayOrderSignedHere() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The private key goes in as Base64 of its PKCS#8 encoding, the form a PKCS8EncodedKeySpec
		// accepts.
		activity.AlipayInit("2088001", "seller@hall", Base64.encodeToString(keys.getPrivate().getEncoded(), 0), "");
		call(() -> {
			activity.PayByAlipay("Gold", "100 gold", "0.01", "o9", "http://127.0.0.1/notify");
			return null;
		});
		String order = logs("PayTask").get(0).substring("pay ".length());
		// The signed content is everything before &sign=", which must equal getOrderInfo for the
		// same arguments.
		String content = order.substring(0, order.indexOf("&sign=\""));
		assertEquals(activity.getOrderInfo("Gold", "100 gold", "0.01", "o9", "http://127.0.0.1/notify"), content);
		assertTrue(content.startsWith("partner=\"2088001\"&seller_id=\"seller@hall\"&out_trade_no=\"o9\"&subject=\"Gold\""));
		assertTrue(order.endsWith("\"&sign_type=\"RSA\""));
		String sign = order.substring(content.length() + "&sign=\"".length(), order.indexOf("\"&sign_type"));
		Signature verify = Signature.getInstance("SHA1withRSA");
		verify.initVerify(keys.getPublic());
		verify.update(content.getBytes("UTF-8"));
		// The signature sits in the order as URL-encoded Base64, so it is decoded twice before
		// SHA1withRSA is verified over the content with the public key.
		assertTrue(verify.verify(Base64.decode(URLDecoder.decode(sign, "UTF-8"), 0)));
		assertTrue(logs(UnityPlayer.TAG).contains("JavaManager.OnAliPay_ResultStatus(6001)"));
	}
}
