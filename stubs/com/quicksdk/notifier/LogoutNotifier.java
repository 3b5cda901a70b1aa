// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the game's listener for logout.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String zhMsg);
}
