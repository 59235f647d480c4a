// Stand-in for the 巨量 (Toutiao ad platform) register report, the ad attribution of the install:
// that service can't be had here, so the report is only logged.
package com.yy.yy;

import android.util.Log;

public class JL {
    public static void JLRegister() {
        Log.i("JL", "JLRegister");
    }
}
