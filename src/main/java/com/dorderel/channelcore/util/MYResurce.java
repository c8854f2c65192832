/*
 * Looks up resource ids by name at run time; an unknown name gives 0.
 */
package com.dorderel.channelcore.util;

import android.content.Context;

public class MYResurce {
	/**
	 * 按名字取资源id，如 getIdByName(context, "layout", "pay_layout")
	 */
	public static int getIdByName(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
