/*
 * Application class whose onCreate only defers to QuickSdkApplication's startup.
 */
package com.alvaria.shenyu;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication
{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
