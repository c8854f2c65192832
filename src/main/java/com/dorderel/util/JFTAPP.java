/*
 * Holds one process-wide instance storing the context handed to onAppCreate; getInstance creates
 * it lazily on first use.
 */
package com.dorderel.util;

import android.content.Context;

/**
 * Keeps the application context from MyApplication.
 */
public class JFTAPP {
	private static JFTAPP jftapp = null;
	private Context mContext;

	public static JFTAPP getInstance() {
		if (jftapp == null) {
			jftapp = new JFTAPP();
		}
		return jftapp;
	}

	public void onAppCreate(Context context) {
		mContext = context;
	}
}
