// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: init and exit answer through the registered notifiers;
// the activity's lifecycle events are logged.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(QuickSDK.TAG, "Sdk.init " + productCode);
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        Log.i(QuickSDK.TAG, "Sdk.exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onCreate"); }
    public void onStart(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onStart"); }
    public void onRestart(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onRestart"); }
    public void onPause(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onPause"); }
    public void onResume(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onResume"); }
    public void onStop(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onStop"); }
    public void onDestroy(Activity activity) { Log.i(QuickSDK.TAG, "Sdk.onDestroy"); }
    public void onNewIntent(Intent intent) { Log.i(QuickSDK.TAG, "Sdk.onNewIntent " + intent); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(QuickSDK.TAG, "Sdk.onActivityResult " + requestCode + " " + resultCode + " " + data);
    }
}
