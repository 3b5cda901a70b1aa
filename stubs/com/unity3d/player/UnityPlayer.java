// Stand-in for the Unity engine's player, not the engine: it remembers the activity that hosts
// the player and logs each message that the game's objects would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity calls the named object's method.
        Log.i("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + ": " + message);
    }
}
