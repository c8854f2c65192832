/*
 * Callback through which SystemUtil reports connectivity changes as a one-character string.
 */
package com.dallazo.hall;

/** 网络变化回调："1" 有网络，"0" 无网络 */
public interface NetBack {
	void onNetResult(String netresult);
}
