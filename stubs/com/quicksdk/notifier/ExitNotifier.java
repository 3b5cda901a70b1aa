// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the game's listener for exit.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String zhMsg);
}
