/*
 * Callback through which battery level changes reach their listener as text.
 */
package com.dallazo.hall;

/** 电量回调：电量百分比 */
public interface BatteryBack {
	void onBatteryResult(String dianchi);
}
