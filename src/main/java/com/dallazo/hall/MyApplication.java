/*
 * Gives the JFTAPP singleton the application context once, when the application process starts.
 */
package com.dallazo.hall;

import android.app.Application;

import com.dorderel.util.JFTAPP;

//自定义application
public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		JFTAPP.getInstance().onAppCreate(this.getApplicationContext());
	}
}
