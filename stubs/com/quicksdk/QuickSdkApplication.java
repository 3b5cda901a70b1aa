// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: its application base, whose start is logged.
package com.quicksdk;

import android.app.Application;
import android.util.Log;

public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(QuickSDK.TAG, "QuickSdkApplication started");
    }
}
