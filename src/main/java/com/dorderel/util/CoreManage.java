/*
 * Lazily created singleton that forwards SDK setup, data requests and Activity lifecycle callbacks
 * to every registered ChannelPCI. The private constructor fills the list once with ChannelSDK's
 * instance, so every forwarding method reaches that one channel. Each method walks the list by
 * index in registration order and passes its arguments on unchanged. An exception thrown by one
 * channel ends the loop, and the channels after it are skipped.
 */
package com.dorderel.util;

import android.app.Activity;
import android.content.Intent;

import com.channel.sdk.ChannelSDK;
import com.dorderel.channelcore.framework.ChannelPCI;

import java.util.ArrayList;
import java.util.List;

public class CoreManage {
	/**
	 * Entries are added only in the constructor, and the order they are added in is the order
	 * calls are dispatched in.
	 */
	private List<ChannelPCI> coreList = new ArrayList<ChannelPCI>();
	private static CoreManage coreManage = null;

	private CoreManage() {
		coreList.add(ChannelSDK.getInstance());
	}

	/**
	 * The first call builds the instance, and every later call returns that same object.
	 */
	public static CoreManage getInstance() {
		if (coreManage == null) {
			coreManage = new CoreManage();
		}
		return coreManage;
	}

	/**
	 * 执行获得数据方法
	 * 
	 * @param mActivity
	 * @param orderid
	 */
	public void GetData(Activity mActivity, String orderid) {
		// The size is read once before the loop, so every channel receives the same orderid.
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).GetData(mActivity, orderid);
		}
	}

	/**
	 * 执行第三方SDK初始化方法
	 * 
	 * @param mActivity
	 * @param arg1
	 */
	public void initSdk(Activity mActivity, String arg1) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			// arg1 is passed unchanged to each channel, and this method never parses it.
			coreList.get(i).initSdk(mActivity, arg1);
		}
	}

	/**
	 * 执行第三方SDK返回方法
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			// This loop does no filtering by requestCode, so every channel receives every result.
			coreList.get(i).onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 执行第三方SDKonCreate内容
	 * 
	 * @param mActivity
	 */
	public void onCreate(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onCreate(mActivity);
		}
	}

	/**
	 * 执行销毁第三方SDK内容
	 * 
	 * @param mActivity
	 */
	public void onDestroy(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onDestroy(mActivity);
		}
	}

	/**
	 * 执行第三方SDK新Intent方法
	 * 
	 * @param intent
	 */
	public void onNewIntent(Intent intent) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onNewIntent(intent);
		}
	}

	/**
	 * 执行第三方SDK暂停方法
	 * 
	 * @param mActivity
	 */
	public void onPause(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onPause(mActivity);
		}
	}

	/**
	 * 执行第三方SDK重新开始方法
	 * 
	 * @param mActivity
	 */
	public void onRestart(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onRestart(mActivity);
		}
	}

	/**
	 * 执行第三方SDK恢复方法
	 * 
	 * @param mActivity
	 */
	public void onResume(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onResume(mActivity);
		}
	}

	/**
	 * 执行第三方SDK开启方法
	 * 
	 * @param mActivity
	 */
	public void onStart(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onStart(mActivity);
		}
	}

	/**
	 * 执行第三方SDK停止方法
	 * 
	 * @param mActivity
	 */
	public void onStop(Activity mActivity) {
		int len = coreList.size();
		for (int i = 0; i < len; i++) {
			coreList.get(i).onStop(mActivity);
		}
	}
}
