package com.alvaria.shenyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Every log message so far, in order. */
    private static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            out.add(item.msg);
        }
        return out;
    }

    private static MainActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startWithPermissionsRunsApplicationAndInitsTheSdk() {
        MainActivity activity = start(true);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        List<String> logs = logs();
        assertTrue(logs.contains("QuickSdkApplication started"));
        assertTrue(logs.indexOf("setIsLandScape true") < logs.indexOf("Sdk.onCreate"));
        assertTrue(logs.indexOf("Sdk.onCreate") < logs.indexOf("初始化成功"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void startWithoutPermissionsAsksForBoth() {
        MainActivity activity = start(false);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(31354756, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertTrue(logs().contains("Sdk.onCreate"));
        assertTrue(!logs().contains("初始化成功"));
    }
}
