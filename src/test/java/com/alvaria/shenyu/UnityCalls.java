/*
 * Starts the activity once, then runs each line of the file as a command and prints what followed,
 * keeping one activity and one stub state for the whole file. Fixed words answer the pending
 * permission request, press a dialog button, step the lifecycle or set the account the User stub
 * answers with; any other word is invoked by reflection as a public MainActivity method. After
 * each line the main looper is idled, then a new permission request, a showing dialog and a
 * finishing activity are printed.
 */
package com.alvaria.shenyu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays Unity's part (and the device's and the SDK user's) against MainActivity, started from
 * the manifest, with the lines of the file named by -Dcalls; see examples/unity-calls.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCalls {
    @Test
    public void run() throws Exception {
        // setup() brings the activity to resumed, so a request made on start is already recorded
        // before the first line.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Baseline for spotting new requests; null when start asked for nothing.
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Split at the first space only, so "pay {...}" keeps its JSON whole as rest; rest is
            // null with no argument.
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : null;
            try {
                switch (words[0]) {
                    case "grant":
                    case "deny":
                    case "never":
                        // As Android answers: through the activity's dispatch, which ends the pending request.
                        // "never": denied, and the user chose never to be asked again.
                        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                                Manifest.permission.READ_PHONE_STATE, words[0].equals("deny"));
                        // Answers the latest request; with none made, request is null and the run
                        // stops with that exception, since only the two reflection exceptions are
                        // caught.
                        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                        int answer = words[0].equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                        Intent data = new Intent()
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {answer, answer});
                        // This who string routes the result to onRequestPermissionsResult as
                        // Android's own dispatch does.
                        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                                request.requestCode, Activity.RESULT_OK, data);
                        break;
                    case "ok":
                    case "cancel":
                        ShadowAlertDialog.getLatestAlertDialog().getButton(words[0].equals("ok")
                                ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                        break;
                    case "pause": controller.pause(); break;
                    case "resume": controller.resume(); break;
                    case "stop": controller.stop(); break;
                    case "restart": controller.restart(); break;
                    case "destroy": controller.destroy(); break;
                    case "account": User.getInstance().setLoginAccount(account(rest)); break;
                    case "switch": User.getInstance().switchAccount(account(rest)); break;
                    default:
                        // No argument picks the no-argument method, an argument the one taking a
                        // String; getMethod sees only public methods, inherited ones included, and
                        // a wrong name or arity is skipped below.
                        Method method = rest == null ? MainActivity.class.getMethod(words[0])
                                : MainActivity.class.getMethod(words[0], String.class);
                        Object result = method.invoke(activity, rest == null ? new Object[0] : new Object[] {rest});
                        // Void calls print nothing; "trimNumber Lv12abc3" prints Lvabc.
                        if (method.getReturnType() != void.class) {
                            System.out.println("returned: " + result);
                        }
                }
                // Runs work posted to the main thread, such as a dialog click's effects, before
                // the checks below.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (NoSuchMethodException e) {
                System.out.println("unknown line, skipped");
            } catch (InvocationTargetException e) {
                // The called method's own exception is unwrapped and printed, and the run goes on.
                System.out.println("threw: " + e.getCause());
            }
            // A different request object than last seen means the activity asked again, so each
            // request is printed once.
            if (shadowOf(activity).getLastRequestedPermission() != asked) {
                asked = shadowOf(activity).getLastRequestedPermission();
                System.out.println("asked for permissions");
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A closed dialog stays the latest, so only a showing one is printed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()
                        + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
                        + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
            }
            if (activity.isFinishing()) {
                System.out.println("activity finishing");
            }
        }
    }

    /** "UID NAME TOKEN" as the account that the user signs in with. */
    static UserInfo account(String text) {
        // "42 alice tok" gives UID 42, name alice and token tok; fewer than three words throw,
        // extra ones are ignored.
        String[] parts = text.split(" ");
        UserInfo account = new UserInfo();
        account.setUID(parts[0]);
        account.setUserName(parts[1]);
        account.setToken(parts[2]);
        return account;
    }
}
