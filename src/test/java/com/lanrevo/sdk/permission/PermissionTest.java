/*
 * Exercises Permission's runtime-permission and write-settings flows under Robolectric. Results
 * are fed to the static Permission.onRequestPermissionsResult and Permission.onActivityResult, as
 * the host activity would do. Callback results are strings of name|code entries joined by ";",
 * where 0 means granted and -1 denied. Permission is a singleton, so setUp turns the rationale
 * option off before each test.
 */
package com.lanrevo.sdk.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private final List<String> results = new ArrayList<>();
    private final Permission.RequestCallback callback = new Permission.RequestCallback() {
        public void onSuccess(String permissionResults) { results.add("onSuccess " + permissionResults); }
        public void onFailed(String permissionResults) { results.add("onFailed " + permissionResults); }
        public void onShowRequestPermissionRationale(String permissionResults) {
            results.add("onShowRequestPermissionRationale " + permissionResults);
        }
    };
    private Activity activity;
    private Permission permission;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        permission = Permission.getInstance();
        permission.setShowRationale(false);
    }

    private void assertRequested(String... permissions) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every runtime request in these tests uses request code 10001.
        assertEquals(10001, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }

    @Test
    public void allGrantedReportsEveryPermissionWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, AUDIO);
        permission.requestUserPermissions(activity, CAMERA + ";" + AUDIO, callback);

        // With everything already granted, the callback fires at once and no system dialog is
        // requested.
        assertEquals(List.of("onSuccess " + CAMERA + "|0;" + AUDIO + "|0"), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreRequestedOneAtATimeAndTheirResultsForwarded() {
        permission.requestUserPermissions(activity, CAMERA + ";" + AUDIO, callback);
        // Only one missing permission is asked per dialog; the next one is asked after the
        // previous answer arrives.
        assertRequested(CAMERA);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        Permission.onRequestPermissionsResult(10001, new String[] {CAMERA}, new int[] {0});
        assertRequested(AUDIO);
        // No callback fires until the last permission is answered.
        assertEquals(List.of(), results);
        // A denial ends the request with onFailed, which carries only the denied entry, AUDIO|-1.
        Permission.onRequestPermissionsResult(10001, new String[] {AUDIO}, new int[] {-1});

        // Camera is now granted, so only audio is asked, yet the success result lists both
        // permissions.
        permission.requestUserPermissions(activity, CAMERA + ";" + AUDIO, callback);
        shadowOf(activity.getApplication()).grantPermissions(AUDIO);
        Permission.onRequestPermissionsResult(10001, new String[] {AUDIO}, new int[] {0});

        assertEquals(List.of("onFailed " + AUDIO + "|-1", "onSuccess " + CAMERA + "|0;" + AUDIO + "|0"), results);
    }

    @Test
    public void emptyPermissionOrCancelledRequestFails() {
        // An empty string yields one entry with an empty name and -1.
        permission.requestUserPermissions(activity, "", callback);
        permission.requestUserPermissions(activity, CAMERA, callback);
        // Empty result arrays, as from a cancelled dialog, fail with an empty result string.
        Permission.onRequestPermissionsResult(10001, new String[0], new int[0]);

        assertEquals(List.of("onFailed |-1", "onFailed "), results);
    }

    @Test
    public void rationaleIsReportedThenRequestedOnTheCallersWord() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        permission.setShowRationale(true);
        permission.requestUserPermissions(activity, CAMERA, callback);
        // With the rationale option on and the system asking for a rationale, the caller is told
        // first with -1, and no dialog appears until requestPermissionsAfterShowRationale is
        // called.
        assertEquals(List.of("onShowRequestPermissionRationale " + CAMERA + "|-1"), results);
        assertNull(shadowOf(activity).getLastRequestedPermission());

        permission.requestPermissionsAfterShowRationale(activity, CAMERA);
        assertRequested(CAMERA);
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        Permission.onRequestPermissionsResult(10001, new String[] {CAMERA}, new int[] {0});

        assertEquals("onSuccess " + CAMERA + "|0", results.get(1));
    }

    @Test
    public void writeSettingsAsksTheSettingsScreenWhenNotAllowed() {
        List<Boolean> granted = new ArrayList<>();
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A denied write-settings op opens the system screen for this package and holds the
        // callback until that screen returns.
        permission.requestWriteSettings(activity, granted::add);

        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertEquals(List.of(), granted);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The callback is answered from the current op mode, true here, even though the screen's
        // result was cancelled; 99001 is the request code this flow answers to.
        Permission.onActivityResult(99001, Activity.RESULT_CANCELED, null);
        // The op is already allowed, so the callback is answered at once and no screen opens.
        permission.requestWriteSettings(activity, granted::add);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // Below API 23, write settings need no runtime grant, so even an errored op is reported as
        // granted without asking.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        permission.requestWriteSettings(activity, granted::add);

        assertEquals(List.of(true, true, true), granted);
        // Only the first request opened the settings screen.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
