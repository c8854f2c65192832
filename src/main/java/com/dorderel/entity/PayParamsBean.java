/*
 * Serializable holder for one payment request: order fields, signing key, encryption key and
 * vector, app id and request host. PayActivity fills it from the JSON "data" extra and reads it
 * through the getters. Every value is kept as a String, including money and ordertime.
 */
package com.dorderel.entity;

import java.io.Serializable;

public class PayParamsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String token;// 交易唯一标识符
	private String goodsname;// 商品名称
	private String money;// 交易金额
	/**
	 * This field has two accessor pairs, getuserCode/setuserCode and getUserCode/setUserCode, and
	 * both pairs read and write the same value.
	 */
	private String userCode;// 商户编码
	private String returnurl;
	private String notifyurl;
	private String order_no;// 用户订单号
	private String ordertime;
	/**
	 * PayActivity appends this key directly after ordertime, with no separator, in the string it
	 * hashes with MD5 for the token signature.
	 */
	private String COM_KEY;
	private String CommonKey;
	/**
	 * KEY and VECTOR are passed to the PayUtil constructor as its key and its encryption vector.
	 */
	private String KEY;
	private String VECTOR;
	private String APPID;

	public String getKEY() {
		return KEY;
	}

	public void setKEY(String key) {
		this.KEY = key;
	}

	public String getVECTOR() {
		return VECTOR;
	}

	public void setVECTOR(String vector) {
		this.VECTOR = vector;
	}

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String appId) {
		this.APPID = appId;
	}

	public String getmHostName() {
		return mHostName;
	}

	public void setmHostName(String mHostName) {
		this.mHostName = mHostName;
	}

	/**
	 * This field is declared below its accessors. PayActivity passes it to PayUtil as the address
	 * for network requests.
	 */
	private String mHostName;

	public String getuserCode() {
		return userCode;
	}

	public void setuserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getCommonKey() {
		return CommonKey;
	}

	public void setCommonKey(String commonKey) {
		CommonKey = commonKey;
	}

	/**
	 * This static accessor only returns the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getReturnurl() {
		return returnurl;
	}

	public void setReturnurl(String returnurl) {
		this.returnurl = returnurl;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getCOM_KEY() {
		return COM_KEY;
	}

	public void setCOM_KEY(String comKey) {
		COM_KEY = comKey;
	}

}
