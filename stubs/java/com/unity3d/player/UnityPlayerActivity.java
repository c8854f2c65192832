// Stand-in for Unity's UnityPlayerActivity: no Unity engine runs here, so it is a plain Activity that
// the hall's MainActivity extends.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
