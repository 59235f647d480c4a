// Stand-in for the Unity engine's UnityPlayer (Unity can't be had here): the current activity,
// and UnitySendMessage, which logs what the game's C# side would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
