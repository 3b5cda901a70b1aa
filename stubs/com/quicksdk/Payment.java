// Stand-in for the QuickSDK sign-in and payment SDK, not the SDK: an order is logged and kept, and no payment is made:
// the answer is always PayNotifier.onFailed.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    private OrderInfo lastOrder;
    private GameRoleInfo lastRole;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        lastRole = role;
        Log.i(QuickSDK.TAG, "Payment.pay " + order + " role " + role);
        QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", order.getExtrasParams());
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public GameRoleInfo getLastRole() {
        return lastRole;
    }
}
