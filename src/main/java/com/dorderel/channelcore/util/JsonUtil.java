/*
 * Fills a bean's String fields from a JSON object by field name through reflection.
 */
package com.dorderel.channelcore.util;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JsonUtil {
	/**
	 * A new bean of the given class whose String fields take the JSON values of the same names;
	 * fields the JSON lacks stay null. Returns null when the JSON can't be read.
	 */
	public static Object jsonToSignBean(String json, Class<?> beanClass) {
		try {
			JSONObject object = new JSONObject(json);
			// newInstance needs an accessible no-argument constructor; only fields declared on
			// beanClass itself are filled, not inherited ones.
			Object bean = beanClass.newInstance();
			for (Field field : beanClass.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
					field.setAccessible(true);
					// A non-String field named in the JSON makes set throw, and the whole call
					// then returns null.
					field.set(bean, object.getString(field.getName()));
				}
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
