/*
 * Requests runtime permissions and toasts each refusal, through one shared instance bound to the
 * most recent activity passed to getInstance.
 */
package com.dorderel.dynamicprivilege.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 动态权限：申请权限，被拒绝时提示用户
 */
public class CompetenceManage {
	private static CompetenceManage competenceManage = null;
	private Activity mActivity;

	private CompetenceManage() {
	}

	public static CompetenceManage getInstance(Activity activity) {
		if (competenceManage == null) {
			competenceManage = new CompetenceManage();
		}
		// Rebinds on every call, so checks, requests and toasts use whichever activity asked last.
		competenceManage.mActivity = activity;
		return competenceManage;
	}

	/** Asks the user for the permission unless it is granted already. */
	public void setPermission(String permission, int requestCode) {
		// Already granted means no dialog and no callback, so onRequestPermissionsResult only
		// hears about requests actually made.
		if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mActivity, new String[] { permission }, requestCode);
		}
	}

	/** Tells the user of each permission that was refused. */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// requestCode is not consulted; an empty grantResults, as when a request is cancelled,
		// shows nothing.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(mActivity, "Permission refused: " + permissions[i], Toast.LENGTH_SHORT).show();
			}
		}
	}
}
