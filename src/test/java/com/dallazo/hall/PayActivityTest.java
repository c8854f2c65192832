/*
 * Exercises the pay screen that pay code "7" opens: the order it shows, the token request signed
 * from the order fields, the pay-type list with its single check mark, and the toasts for missing
 * types, bad input and pay library failures.
 */
package com.dallazo.hall;

import static com.dallazo.hall.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderel.util.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdk.pay.PayExceptionType;
import sdk.pay.PayTypeModel;
import sdk.pay.PayUtil;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	/**
	 * Order JSON whose field names the pay screen reads; payErrorsAreShown blanks its APPID.
	 */
	static final String JFT_JSON = "{\"goodsname\":\"100 gold\",\"money\":\"6.00\",\"userCode\":\"u1\","
			+ "\"order_no\":\"o1\",\"returnurl\":\"r\",\"notifyurl\":\"n\",\"ordertime\":\"20261216\","
			+ "\"COM_KEY\":\"ck\",\"APPID\":\"a1\",\"KEY\":\"k1\",\"VECTOR\":\"v1\",\"mHostName\":\"h\"}";

	/** Unity's Pay("7", json) on MainActivity, and the pay screen it starts. */
	static PayActivity openPayScreen(String json) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.Pay("7", json);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// Idling runs the work posted while the screen was created, so it has run by the time the
		// screen is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static int checkImage(ListView list, int row) {
		ImageView image = (ImageView) list.getChildAt(row).findViewById(R.id.ImageButton_junpay_type_Checked);
		// Reports which drawable resource the row's check image was last set from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void payScreenShowsOrderAndFindsNoPayTypes() {
		PayActivity screen = openPayScreen(JFT_JSON);
		assertEquals("100 gold", ((TextView) screen.findViewById(R.id.junpay_TextView_name)).getText().toString());
		assertEquals("6.00元", ((TextView) screen.findViewById(R.id.junpay_TextView_price)).getText().toString());
		// The token sign is the upper-case MD5 of userCode, order_no, money, returnurl, notifyurl
		// and ordertime joined by "&", with COM_KEY appended directly after ordertime.
		assertEquals("getToken order=o1 money=6.00 sign="
				+ sdk.pay.PayMD5Util.getMD5("u1&o1&6.00&r&n&20261216ck").toUpperCase(), logs("PayUtil").get(0));
		// With no pay types returned the list stays hidden, and submitting without a choice is
		// refused with its own toast.
		assertEquals(View.GONE, screen.findViewById(R.id.junpay_listview).getVisibility());
		assertEquals("Did not get the payment!", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.junpay_button_submit).performClick();
		assertEquals("Payment has not yet chosen", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chosenPayTypeIsSubmitted() {
		PayActivity screen = openPayScreen(JFT_JSON);
		// Adds two types to the library's list from outside and calls getPayType, so the screen
		// refreshes its list on the main looper.
		PayUtil payUtil = ReflectionHelpers.getField(screen, "mPayUtil");
		payUtil.getPayTypeModels().add(new PayTypeModel("11", "WeChat"));
		payUtil.getPayTypeModels().add(new PayTypeModel("12", "Alipay"));
		payUtil.getPayType();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) screen.findViewById(R.id.junpay_listview);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("Alipay", ((TextView) list.getChildAt(1).findViewById(R.id.junpay_type_name)).getText());
		// The first row starts checked; clicking row 1 moves the single check mark there.
		assertEquals(R.drawable.image_icon_radiobutton_yes, checkImage(list, 0));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(R.drawable.image_icon_radiobutton_no, checkImage(list, 0));
		assertEquals(R.drawable.image_icon_radiobutton_yes, checkImage(list, 1));

		screen.findViewById(R.id.junpay_button_submit).performClick();
		// Submit sends the chosen row's type id, 12; with no server, the progress dialog is closed
		// and an error is toasted.
		assertEquals("getPayParam typeId=12: no pay server here, unpaid", logs("PayUtil").get(3));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("服务器连接异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payErrorsAreShown() {
		// Blanking APPID makes the screen refuse the order with a toast as it starts.
		PayActivity screen = openPayScreen(JFT_JSON.replace("\"a1\"", "\"\""));
		assertEquals("支付系统标识为空", ShadowToast.getTextOfLatestToast());
		// A failure that the pay library reports with its own text while the progress dialog shows.
		ReflectionHelpers.setField(screen, "mProgressDialog", ProgressDialog.show(screen, "", "paying"));
		screen.onPayException(PayExceptionType.RETURN_ERROR_DATA.ordinal(), "order closed");
		// onPayException must dismiss the showing dialog and toast the library's message as given.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("order closed", ShadowToast.getTextOfLatestToast());
	}
}
