// Stand-in for the Google Mobile Ads SDK's AdActivity: the network's full-screen ad activity,
// under its real class name, so that click reporting (GestureSignalTracker) can recognise it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
