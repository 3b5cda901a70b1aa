/*
 * Checks MainActivity under Robolectric only through the log: the QuickSDK stubs log each call,
 * the activity logs its own outcomes, and the UnityPlayer stub logs every message meant for Unity,
 * so logs() and sent() are all a test sees. start() decides before creation whether both
 * permissions are held, and that decides whether the activity inits the SDK or asks first. The
 * stubs answer at once and in fixed ways, and their singletons keep state such as the login
 * account, so each test that logs in sets that account itself.
 */
package com.alvaria.shenyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The pair the activity asks for; granting both before creation lets it go straight to SDK
     * init.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Role keys shared by the submitRoleInfo and pay payloads, left unbraced so each test appends
     * its own; the server key is zoneId for submitRoleInfo but zoneID for pay, giving serverID 3
     * and 4 below.
     */
    private static final String ROLE = "\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"zoneName\":\"S3\","
            + "\"vip\":\"2\",\"balance\":\"100\",\"partyName\":\"Guild\"";

    private ActivityController<MainActivity> controller;

    /** Every log message so far, in order. */
    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            out.add(item.msg);
        }
        return out;
    }

    /** What Unity's "SDKInterface" object received so far. */
    private static List<String> sent() {
        List<String> out = new ArrayList<>();
        // The stub writes "UnitySendMessage OBJECT.METHOD: MESSAGE"; dropping the SDKInterface
        // prefix leaves e.g. "SDKCallback_Logout: LOGOUT", while messages to other objects keep
        // it.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            out.add(item.msg.replace("UnitySendMessage SDKInterface.", ""));
        }
        return out;
    }

    private MainActivity start(boolean granted) {
        // Granted on the application before the activity exists, since the activity checks them
        // while it is being created.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // setup() runs create, start and resume, so Sdk.onCreate, onStart and onResume are logged
        // by the time this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void startWithPermissionsRunsApplicationAndInitsTheSdk() {
        MainActivity activity = start(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        List<String> logs = logs();
        assertTrue(logs.contains("QuickSdkApplication started"));
        // Orientation is set before the SDK gets onCreate, and init completes after it.
        assertTrue(logs.indexOf("setIsLandScape true") < logs.indexOf("Sdk.onCreate"));
        assertTrue(logs.indexOf("Sdk.onCreate") < logs.indexOf("初始化成功"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void startWithoutPermissionsAsksForBoth() {
        MainActivity activity = start(false);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are asked for at once under the activity's fixed code; onCreate still
        // reaches the SDK but init waits for the answer.
        assertEquals(31354756, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertTrue(logs().contains("Sdk.onCreate"));
        assertFalse(logs().contains("初始化成功"));
    }

    @Test
    public void grantedPermissionInitsTheSdk() {
        // The first permission granted with the second denied is enough to init.
        start(false).onRequestPermissionsResult(31354756, PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(logs().contains("初始化成功"));
    }

    @Test
    public void deniedPermissionAsksAgainUnlessNeverToBeAskedAndOtherRequestCodesAreIgnored() {
        MainActivity activity = start(true);
        // Any other request code (7 here) changes nothing: no request, and still only the init
        // from start().
        activity.onRequestPermissionsResult(7, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, logs().stream().filter("初始化成功"::equals).count());
        // A denial while no rationale would be shown, the default and Android's sign of never ask
        // again, brings no new request.
        activity.onRequestPermissionsResult(31354756, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Once a rationale would be shown for READ_PHONE_STATE, a denial asks again under the same
        // code.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        activity.onRequestPermissionsResult(31354756, PERMISSIONS, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(31354756, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void loginSendsTheAccountToUnity() {
        MainActivity activity = start(true);
        // "42 alice tok" is UID 42, name alice, token tok; channel_id 0 is Extend's default
        // channel type.
        User.getInstance().setLoginAccount(UnityCalls.account("42 alice tok"));
        activity.login();
        assertEquals(List.of("SDKCallback_LoginResult: token=tok\nchannel_userid=42\nchannel_id=0"), sent());
    }

    @Test
    public void failedLoginSendsNothing() {
        MainActivity activity = start(true);
        // No account makes the User stub call onFailed; the activity logs that message after its
        // own prefix and sends Unity nothing.
        User.getInstance().setLoginAccount(null);
        activity.login();
        assertTrue(logs().contains("登陆失败:no account signed in"));
        assertEquals(List.of(), sent());
    }

    @Test
    public void switchedAccountIsReplayedOnceByTheNextLogin() {
        MainActivity activity = start(true);
        // With no account set, User.login fails, so a login result can only come from the replayed
        // switch.
        User.getInstance().setLoginAccount(null);
        User.getInstance().switchAccount(UnityCalls.account("77 bob new"));
        assertEquals(List.of("SDKCallback_Logout: LOGOUT"), sent());
        activity.login();
        // The replay carries the switched account, with an empty channel_id unlike a normal
        // login's 0, and skips User.login.
        assertEquals("SDKCallback_LoginResult: token=new\nchannel_userid=77\nchannel_id=", sent().get(1));
        assertFalse(logs().contains("User.login"));
        // The switch is replayed once: this login goes to User.login, fails, and sends Unity
        // nothing more.
        activity.login();
        assertTrue(logs().contains("User.login"));
        assertEquals(2, sent().size());
    }

    @Test
    public void payHandsOrderAndRoleToPaymentWithTheAmountRoundedUp() {
        MainActivity activity = start(true);
        // Submitted first because the pay payload has no roleCTime, yet the payment's role shows
        // 1700 from this submission.
        activity.submitRoleInfo("{" + ROLE + ",\"zoneId\":\"3\",\"roleCTime\":\"1700\",\"submitType\":\"0\"}");
        activity.pay("{" + ROLE + ",\"zoneID\":\"4\",\"orderID\":\"o-1\",\"rechargeItemName\":\"gems\","
                + "\"rechargeShopItemID\":\"g60\",\"cashAmount\":\"6.01\",\"callbackInfos\":\"cb\"}");
        // cashAmount 6.01 is rounded up to amount 7; the item name fills goodsName and goodsDesc,
        // count is 1 and callbackInfos becomes the extras.
        assertEquals("cpOrderID=o-1 goodsName=gems goodsDesc=gems count=1 amount=7 goodsID=g60 extras=cb",
                Payment.getInstance().getLastOrder().toString());
        assertTrue(Payment.getInstance().getLastRole().toString().startsWith("serverID=4 serverName=S3 gameRoleName=Hero "
                + "gameRoleID=r1 gameUserLevel=12 vipLevel=2 gameBalance=100 partyName=Guild roleCreateTime=1700 "));
        // The Payment stub always fails with "unpaid"; the activity logs that with the order id.
        assertTrue(logs().contains("支付失败:pay failed,cpOrderID:o-1,message:unpaid"));
    }

    @Test
    public void payWithAMissingKeyPaysNothing() {
        // Lacking the item, amount and callback keys, the payload never reaches Payment.pay, which
        // would log.
        start(true).pay("{" + ROLE + ",\"zoneID\":\"4\",\"orderID\":\"o-1\"}");
        assertFalse(logs().stream().anyMatch(line -> line.startsWith("Payment.pay")));
    }

    @Test
    public void submitRoleInfoReportsTheRoleAndWhetherItIsNew() {
        MainActivity activity = start(true);
        // submitType "1" reports the role as new; "2" below does not.
        activity.submitRoleInfo("{" + ROLE + ",\"zoneId\":\"3\",\"roleCTime\":\"1700\",\"submitType\":\"1\"}");
        assertTrue(User.getInstance().isLastCreate());
        // Fields absent from the payload reach the SDK empty, except gameRolePower, which gets
        // "0".
        assertTrue(User.getInstance().getLastRole().toString().matches("serverID=3 .* roleCreateTime=1700 partyId= "
                + "gameRoleGender= gameRolePower=0 partyRoleId= partyRoleName= professionId= profession= friendlist="));
        activity.submitRoleInfo("{" + ROLE + ",\"zoneId\":\"3\",\"roleCTime\":\"1700\",\"submitType\":\"2\"}");
        assertFalse(User.getInstance().isLastCreate());
    }

    @Test
    public void callFunctionWithParamLogsOut() {
        // With a param key, even an empty one, logout reaches User.logout, whose notifier tells
        // Unity LOGOUT.
        start(true).CallFunction("{\"function\":\"logout\",\"param\":\"\"}");
        assertEquals(List.of("SDKCallback_Logout: LOGOUT"), sent());
    }

    @Test
    public void callFunctionWithoutParamOrWithBadJsonDoesNotLogOut() {
        MainActivity activity = start(true);
        // A missing param key or unparsable JSON drops the call without throwing.
        activity.CallFunction("{\"function\":\"logout\"}");
        activity.CallFunction("{not json");
        assertFalse(logs().contains("User.logout"));
    }

    @Test
    public void exitAsksWithTheGameDialogAndFinishesOnConfirm() {
        MainActivity activity = start(true);
        // The exit property is unset, so the SDK has no dialog of its own and the activity shows
        // its own.
        activity.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.exit();
        // Positive calls Sdk.exit, whose success notifier finishes the activity once the looper
        // runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logs().contains("Sdk.exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithTheSdkDialogExitsAtOnce() {
        // When the SDK claims its own exit dialog, the activity shows none and finishes at once;
        // finally clears the property for later tests.
        System.setProperty("quicksdk.showExitDialog", "true");
        try {
            MainActivity activity = start(true);
            activity.exit();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("quicksdk.showExitDialog");
        }
    }

    @Test
    public void lifecycleEventsReachTheSdkInOrder() {
        MainActivity activity = start(true);
        Intent intent = new Intent("next");
        // Called directly; both must reach the SDK with their arguments, RESULT_OK showing as -1.
        activity.onNewIntent(intent);
        activity.onActivityResult(5, Activity.RESULT_OK, intent);
        // restart() runs onRestart then onStart again, so onStart and onResume each appear twice.
        controller.pause().stop().restart().resume().pause().stop().destroy();
        List<String> sdk = new ArrayList<>();
        for (String line : logs()) {
            if (line.startsWith("Sdk.on")) {
                sdk.add(line);
            }
        }
        assertEquals(List.of("Sdk.onCreate", "Sdk.onStart", "Sdk.onResume", "Sdk.onNewIntent " + intent,
                "Sdk.onActivityResult 5 -1 " + intent, "Sdk.onPause", "Sdk.onStop", "Sdk.onRestart", "Sdk.onStart",
                "Sdk.onResume", "Sdk.onPause", "Sdk.onStop", "Sdk.onDestroy"), sdk);
    }

    @Test
    public void trimNumberDropsEveryDigit() {
        // Every digit goes wherever it stands: "Lv12abc3" gives "Lvabc".
        assertEquals("Lvabc", start(true).trimNumber("Lv12abc3"));
    }
}
