/*
 * Screen for choosing a payment method and starting payment through sdk.pay's PayUtil. onCreate
 * parses the "data" extra into PayParamsBean, binds the views, builds PayUtil and requests a token
 * with an MD5-signed TokenParam. When the token arrives, onGetTokenResult asks for the payment
 * types. onPayDataResult then runs mRunnable on the UI thread, which fills the list and selects
 * the first row. mCheckedId and mOldCheckedView are shared by the row click handler, the default
 * selection and the submit handler. Failures go to onPayException, which closes the progress
 * dialog and shows a toast.
 */
package com.dorderel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorderel.channelcore.util.JsonUtil;
import com.dorderel.channelcore.util.MYResurce;
import com.dorderel.entity.PayParamsBean;

import java.util.List;

import sdk.pay.PayExceptionType;
import sdk.pay.PayMD5Util;
import sdk.pay.PayTypeModel;
import sdk.pay.PayUtil;
import sdk.pay.PayUtilCallBack;
import sdk.pay.TokenParam;

public class PayActivity extends Activity implements PayUtilCallBack {
	/**
	 * A value of -1 means no row is selected. Submit proceeds only when this is 0 or more.
	 */
	private int mCheckedId = -1;// 选中按钮标识

	private ListView mPayList;// 支付方式ListView
	private PayUtil mPayUtil;
	private TextView mPayName;
	private TextView mPayPrice;
	private Button mPaySubmit;
	/**
	 * This holds the check icon of the selected row, so it can be reset to the "no" image when
	 * another row is picked.
	 */
	private ImageView mOldCheckedView;// 上次选中View
	private Toast mToast;// 吐司对象
	private PayParamsBean paybean;
	protected Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts, ids, strings and drawables are all looked up by name at runtime through
		// MYResurce.
		setContentView(MYResurce.getIdByName(this, "layout", "pay_layout"));
		// Order matters here: initData must set paybean and findView must bind the views before
		// init and setLinistener use them.
		initData();
		findView();
		init();
		setLinistener();
	}

	/** 获取data数据 **/
	@SuppressLint("NewApi")
	private void initData() {
		Bundle mBundle = this.getIntent().getExtras();
		String data = mBundle.getString("data", "");
		// If data is empty, paybean stays null, and init calls its getters without checking.
		if (!TextUtils.isEmpty(data)) {
			paybean = (PayParamsBean) JsonUtil.jsonToSignBean(data,PayParamsBean.class);
		}
	}

	private void findView() {
		mPayName = (TextView) findViewById(MYResurce.getIdByName(this, "id", "junpay_TextView_name"));
		mPayPrice = (TextView) findViewById(MYResurce.getIdByName(this, "id", "junpay_TextView_price"));
		mPayList = (ListView) findViewById(MYResurce.getIdByName(this, "id", "junpay_listview"));
		mPaySubmit = (Button) findViewById(MYResurce.getIdByName(this, "id", "junpay_button_submit"));
		// One Toast is reused, so showToast replaces the text instead of stacking messages.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);// 初始化Toast
	}

	/*** 关闭进度条对话框 ***/
	private void dismiss() {
		if ((mProgressDialog != null && mProgressDialog.isShowing())) {
			mProgressDialog.dismiss();
		}
	}

	/*** Toast提示 ***/
	private void showToast(String str) {
		mToast.setText(str);
		mToast.show();
	}

	/** 设置控件数据并初始化PayUtil **/
	private void init() {
		mPayName.setText(paybean.getGoodsname());
		// The currency suffix is appended to the raw string, for example "10" becomes "10元".
		mPayPrice.setText(paybean.getMoney() + "元");
		mPayUtil = new PayUtil(this, paybean.getAPPID()/* 应用ID */, paybean.getKEY()/* 密钥 */,
				paybean.getVECTOR()/* 加密向量 */, paybean.getmHostName()/* 网络请求url地址 */, this, false);
		// The token request returns through onGetTokenResult on success or onPayException on
		// failure.
		mPayUtil.getToken(getTokenParam());
	}

	/**
	 * 构造TokenParam对象
	 */
	@SuppressLint("DefaultLocale")
	private TokenParam getTokenParam() {
		TokenParam tokenParam = new TokenParam();
		tokenParam.setP1_usercode(paybean.getuserCode());// 商户编号
		tokenParam.setP2_order(paybean.getOrder_no());// 商户订单号
		tokenParam.setP3_money(paybean.getMoney());// 订单金额（元）
		tokenParam.setP4_returnurl(paybean.getReturnurl());// 同步返回地址
		tokenParam.setP5_notifyurl(paybean.getNotifyurl());// 通知地址
		tokenParam.setP6_ordertime(paybean.getOrdertime());// 订单时间
		// This name is a fixed literal and is not part of the signature.
		tokenParam.setP14_customname("username");// 用户名
		// 构造签名
		StringBuilder mTokenString = new StringBuilder();
		// The string is built as userCode&order_no&money&returnurl&notifyurl&ordertime, and
		// COM_KEY is appended with no separator. For example, "U1&O1&10&r&n&t" is followed by the
		// key, then hashed and uppercased. Any change in field order or separators changes the
		// sign.
		mTokenString.append(paybean.getuserCode()).append("&")
				.append(paybean.getOrder_no()).append("&")
				.append(paybean.getMoney()).append("&")
				.append(paybean.getReturnurl()).append("&")
				.append(paybean.getNotifyurl()).append("&")
				.append(paybean.getOrdertime()).append(paybean.getCOM_KEY());
		tokenParam.setP7_sign(PayMD5Util.getMD5(mTokenString.toString())
				.toUpperCase());
		return tokenParam;
	}

	/*** 获取对应的支付方式id ***/
	private String getTypeId(int index) {
		// index is a list position, which matches because the adapter was built from this same
		// list.
		List<PayTypeModel> mPayTypeModels = mPayUtil.getPayTypeModels();
		PayTypeModel mPayTypeModel = mPayTypeModels.get(index);
		return mPayTypeModel.getTypeid();
	}

	private void setLinistener() {
		// 提交按钮监听器
		mPaySubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCheckedId >= 0) {
					// The dialog is cancelable with the back key. dismiss() closes it from
					// mRunnable, onPayException and onResume.
					mProgressDialog = ProgressDialog.show(
							PayActivity.this,
							"",
							getString(MYResurce.getIdByName(PayActivity.this,
									"string", "pay_info")),
							false, true, null);
					String typeId = getTypeId(mCheckedId);// 获取对应的支付方式id
					// typeid is a String, so a non-numeric value throws NumberFormatException
					// here.
					mPayUtil.getPayParam(Integer.parseInt(typeId));
				} else {
					Toast.makeText(PayActivity.this, "Payment has not yet chosen",Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// ListView Item选中监听
		mPayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The previous row's icon is reset only if a row was already selected.
				if (mCheckedId != -1) {
					mOldCheckedView.setImageResource(MYResurce.getIdByName(PayActivity.this, "drawable", "image_icon_radiobutton_no"));
				}
				mOldCheckedView = (ImageView) view.findViewById(MYResurce
						.getIdByName(PayActivity.this, "id",
								"ImageButton_junpay_type_Checked"));
				mOldCheckedView
						.setImageResource(MYResurce.getIdByName(PayActivity.this, "drawable", "image_icon_radiobutton_yes"));
				mCheckedId = position;
			}
		});
	}

	@Override
	public void onPayStatus(int payId) {
	}

	@Override
	public void onGetTokenResult() {
		// 如果此方法没有调用则证明token没有获取成功
		mPayUtil.getPayType();
	}

	@Override
	public void onPayDataResult() {
		// runOnUiThread runs mRunnable at once if this is already the UI thread, and otherwise
		// posts it.
		runOnUiThread(mRunnable);
	}

	private final Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			dismiss();
			List<PayTypeModel> mPayTypeModels = mPayUtil.getPayTypeModels();
			// If no types came back, the list is hidden and a toast is shown instead.
			if (mPayTypeModels.size() > 0) {
				mPayList.setVisibility(View.VISIBLE);
				PayTypeAdapter adapter = new PayTypeAdapter(PayActivity.this,
						mPayTypeModels);
				mPayList.setAdapter(adapter);
				// 默认选中第一个
				mPayList.post(new Runnable() {
					@Override
					public void run() {
						mOldCheckedView = (ImageView) mPayList.getChildAt(0)
								.findViewById(
										MYResurce.getIdByName(PayActivity.this, "id", "ImageButton_junpay_type_Checked"));
						mOldCheckedView
								.setImageResource(MYResurce.getIdByName(PayActivity.this, "drawable", "image_icon_radiobutton_yes"));
						mCheckedId = 0;
					}
				});
			} else {
				mPayList.setVisibility(View.GONE);
				Toast.makeText(PayActivity.this, "Did not get the payment!",Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	@Override
	public void onPayException(int exceptionid, String exception) {
		// A null message means exceptionid is used as an ordinal of PayExceptionType to pick a
		// text. A type not listed below leaves str empty, so an empty toast is shown.
		if (exception == null) {
			PayExceptionType exceptionType = PayExceptionType
					.values()[exceptionid];
			dismiss();
			String str = "";
			switch (exceptionType) {
			case PAY_SYSTEM_ID_EMPTY:
				str = "支付系统标识为空";
				break;
			case DATA_EXCEPTION:
				str = "数据异常";
				break;
			case GET_PAY_METHOD_FAILED:
				str = "获取支付方式失败!";
				break;
			case ENCRYPT_EXCEPTION:
				str = "加密异常";
				break;
			case DECRYPT_EXCEPTION:
				str = "解密异常";
				break;
			case RETURN_ERROR_DATA:
				str = "返回数据错误";
				break;
			case SERVER_CONNECTION_EXCEPTION:
				str = "服务器连接异常";
				break;
			default:
				break;
			}
			showToast(str);
		} else {
			dismiss();
			showToast(exception);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes any progress dialog still showing when the screen returns to the foreground.
		dismiss();
	}
}
