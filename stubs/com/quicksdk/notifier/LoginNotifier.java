// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: the game's listener for login.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String zhMsg);
}
