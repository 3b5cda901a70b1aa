// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the game's listener for init.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String zhMsg);
}
