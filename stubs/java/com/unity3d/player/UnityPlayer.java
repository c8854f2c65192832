// Stand-in for Unity's UnityPlayer: no Unity scene is here to receive messages, so each message is
// logged under the tag "UnitySendMessage" as "object.method(message)".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "UnitySendMessage";

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, object + "." + method + "(" + message + ")");
	}
}
