// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the game's listener for an account switch.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String zhMsg);
}
