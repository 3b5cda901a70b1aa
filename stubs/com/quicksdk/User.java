// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: login answers with the account that the user signed in
// with (given by setLoginAccount, from outside), or fails when none is given; an account
// switch from the SDK's own menu is switchAccount. Submitted roles are logged and kept.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo loginAccount;
    private GameRoleInfo lastRole;
    private boolean lastCreate;

    public static User getInstance() {
        return INSTANCE;
    }

    public void setLoginAccount(UserInfo account) {
        loginAccount = account;
    }

    public void login(Activity activity) {
        Log.i(QuickSDK.TAG, "User.login");
        if (loginAccount == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("no account signed in", "没有登录账号");
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(loginAccount);
        }
    }

    public void switchAccount(UserInfo account) {
        Log.i(QuickSDK.TAG, "User.switchAccount " + account.getUID());
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
    }

    public void logout(Activity activity) {
        Log.i(QuickSDK.TAG, "User.logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        lastRole = role;
        lastCreate = isCreate;
        Log.i(QuickSDK.TAG, "User.setGameRoleInfo " + role + " isCreate=" + isCreate);
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }

    public boolean isLastCreate() {
        return lastCreate;
    }
}
