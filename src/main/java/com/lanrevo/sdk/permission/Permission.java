/*
 * Runs Android runtime permission requests for a semicolon-separated list such as "A;B", asking
 * for one missing permission at a time, and reports to a RequestCallback with strings of
 * "name|code" pairs joined by ";", where the code is a PackageManager grant constant (0 granted,
 * -1 denied). requestUserPermissions stores the activity, callback and list in the single shared
 * instance, and requestPermissions asks for the first missing entry. The host Activity must
 * forward onRequestPermissionsResult, which fails on a denial or runs requestPermissions again
 * until nothing is missing. A separate path opens the system write-settings screen and returns
 * through onActivityResult to a SettingsCallback. onSuccess and onFailed clear the callback,
 * activity and list, so later results reach no callback until a new request sets one.
 */
package com.lanrevo.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.lanrevo.sdk.Utile;

public class Permission {
    private static final String TAG = "Permission";
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int kPERMISSION_REQUEST_CODE = 10001;//运行时权限请求码
    /**
     * Only this code makes onActivityResult read the write-settings state again.
     */
    private static final int REQUEST_CODE_WRITE_SETTINGS = 99001;//修改系统设置
    /**
     * The static result handlers reach stored state only through this instance; while it is null
     * they return without doing anything.
     */
    private static Permission mPermission = null;
    /**
     * When false on devices below API 23, requestUserPermissions reports success without checking
     * anything.
     */
    private boolean mIsSDKINTBelow23Required = false;
    /**
     * Chooses, for a permission that needs a rationale, between telling the callback and sending
     * the system request at once.
     */
    private boolean mShouldShowRationale = false;
    private Activity mActivity = null;
    /**
     * Non-null only while a requestUserPermissions call is pending; onRequestPermissionsResult
     * then checks this whole list again instead of reporting success straight away.
     */
    private String[] mPermissions = null;
    private  RequestCallback mRequestCallback = null;
    private  SettingsCallback mSettingsCallback = null;

    private Permission() {

    }

    /**
     * Created on first call and kept in the static field, so every caller shares the same stored
     * activity, list and callbacks.
     */
    public static Permission getInstance() {
        if (mPermission == null)
            mPermission = new Permission();
        return mPermission;
    }

    public void setSDKINTBelow23Required(boolean bSDKINTBelow23Required) {//Android API < 23
        mIsSDKINTBelow23Required = bSDKINTBelow23Required;
    }

    public void setShowRationale(boolean bShowRationale) {//是否显示请求权限提示
        mShouldShowRationale = bShowRationale;
    }

    /**
     * A new call replaces the stored activity and callback, so only the latest request hears the
     * outcome.
     */
    public void requestUserPermissions(Activity activity, String permission, RequestCallback requestCallback) {
        if (Utile.isDebug())
            Utile.LogDebug(TAG,"RequestUserPermissions, permission: " + permission);

        // Null is handled like an empty string, which is reported as a failure below.
        if (permission == null)
            permission = "";
        mActivity = activity;
        mRequestCallback = requestCallback;

        // Below API 23 permissions are granted at install time, so by default no runtime request
        // is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//Android API < 23
            if (Utile.isDebug())
                Utile.LogDebug(TAG, "RequestUserPermissions, SDK_INT: " + Build.VERSION.SDK_INT + ", isRequired: " + mIsSDKINTBelow23Required);

            if (!mIsSDKINTBelow23Required) {
                // The whole input gets one code, so "A;B" is reported as "A;B|0", not as one pair
                // per permission.
                String permissionResults = permission + "|" + PackageManager.PERMISSION_GRANTED;
                onSuccess(permissionResults);
                return;
            }
        }

        // An empty input fails with the string "|-1".
        if (permission.isEmpty()) {
            String permissionResults = permission + "|" + PackageManager.PERMISSION_DENIED;
            onFailed(permissionResults);
            return;
        }

        String[] permissions = permission.split(";");
        // Kept so that onRequestPermissionsResult can check the full list again after each grant.
        mPermissions = permissions;
        requestPermissions(activity, permissions);//6.0才用动态权限
    }

    /**
     * Sends the system request for the given list without checking what is already granted and
     * without changing the stored list; the answer comes back through onRequestPermissionsResult
     * under kPERMISSION_REQUEST_CODE. An empty or null input fails at once with "|-1".
     */
    public void requestPermissionsAfterShowRationale(Activity activity, String permission) {
        if (Utile.isDebug())
            Utile.LogDebug(TAG,"RequestPermissionAfterShowRationale, permission: " + permission);
        if (permission == null)
            permission = "";

        if (permission.isEmpty()) {
            String permissionResults = permission + "|" + PackageManager.PERMISSION_DENIED;
            onFailed(permissionResults);
            return;
        }

        String[] permissions = permission.split(";");
        ActivityCompat.requestPermissions(activity, permissions, kPERMISSION_REQUEST_CODE);
    }

    /**
     * The result arrives through onActivityResult, which reads canWrite again rather than trusting
     * the result code. Settings.System.canWrite only exists from API 23; below it the callback gets
     * true at once.
     */
    public void requestWriteSettings(Activity activity, SettingsCallback settingsCallback) {//处理修改系统设置
        // Stored so that checkWriteSettings can read canWrite when the settings screen returns.
        mActivity = activity;
        mSettingsCallback = settingsCallback;

        boolean bWriteSettings = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(activity);
        if (!bWriteSettings) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The "package:" URI opens the settings page for this app only.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // startActivityForResult throws when nothing can handle the intent; that case is
            // reported as not granted.
            try {
                activity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            } catch (Throwable throwable) {
                if (Utile.isDebug())
                    Utile.LogError(TAG, "requestWriteSettings, Throwable: " + throwable.toString());

                onWriteSettingsResult(false);
            }
        }
        else {
            onWriteSettingsResult(true);
        }
    }

    /**
     * Stops at the first permission that is not granted and requests only that one; once it is
     * granted, onRequestPermissionsResult checks the list again from the start. Success is reported
     * only when every entry is granted.
     */
    private void requestPermissions(Activity activity, String[] permissions) {
        // Stays true only when the loop finds no missing permission.
        boolean bAllGranted = true;

        try {
            for (int i = 0; i < permissions.length; ++i) {
                String permission = permissions[i];
                // PermissionUtil.isPermissionGranted returns true below API 23 and when the check
                // throws.
                boolean bIsGranted = PermissionUtil.isPermissionGranted(activity, permission);
                if (!bIsGranted) {//没有授予权限
                    bAllGranted = false;
                    // The rationale flag is true when the user has denied this permission before,
                    // from ActivityCompat.
                    boolean bShouldShow = PermissionUtil.shouldShowRequestPermissionRationale(activity, permission);
                    if (bShouldShow) {//应该显示权限提示
                        if (Utile.isDebug())
                            Utile.LogDebug(TAG, "requestPermissions, permission: " + permission + ", isGranted: " + bIsGranted + ", should show request permission rationale");

                        // In this branch the stored list and callback stay set, so the caller can
                        // later call requestPermissionsAfterShowRationale and the result is still
                        // checked against the full list.
                        if (mShouldShowRationale) {//告诉用户为权限被拒，需要用户重新请求权限
                            String permissionResults = permission + "|" + PackageManager.PERMISSION_DENIED;
                            // For a missing "B" the callback gets "B|-1".
                            onShowRequestPermissionRationale(permissionResults);
                        }
                        else {
                            requestPermissionsAfterShowRationale(activity, permission);
                        }
                    }
                    else {
                        if (Utile.isDebug())
                            Utile.LogDebug(TAG, "requestPermissions, permission: " + permission + ", isGranted: " + bIsGranted);

                        requestPermissionsAfterShowRationale(activity, permission);
                    }
                    // Only the first missing permission is asked for in each round.
                    break;
                }
            }
        } catch (Throwable throwable) {
            if (Utile.isDebug())
                Utile.LogError(TAG, "requestPermissions, Throwable: " + throwable.toString());
        }

        if (bAllGranted) {//回调所有权限已授权
            StringBuilder builder = new StringBuilder();
            // For ["A","B"] both granted this builds "A|0;B|0".
            for (int i = 0; i < permissions.length; ++i) {
                if (i > 0)
                    builder.append(";");
                builder.append(permissions[i]);
                builder.append("|");
                builder.append(PackageManager.PERMISSION_GRANTED);
            }
            String permissionResults = builder.toString();
            if (Utile.isDebug())
                Utile.LogDebug(TAG, "requestPermissions, all granted, permissionResults: " + permissionResults);

            onSuccess(permissionResults);
        }
    }

    /**
     * Ends a request: the callback is dropped after one call and the stored list is cleared, so a
     * later result is reported directly rather than checked again.
     */
    private void onSuccess(String permissionResults) {
        if (permissionResults == null)
            permissionResults = "";
        if (Utile.isDebug())
            Utile.LogDebug(TAG,"onSuccess, permissionResults:" + permissionResults);

        if (mRequestCallback != null) {
            mRequestCallback.onSuccess(permissionResults);
            mRequestCallback = null;
        }

        mActivity = null;
        mPermissions = null;
    }

    /**
     * Ends a request the same way as onSuccess, with a failure string.
     */
    private void onFailed(String permissionResults) {
        if (permissionResults == null)
            permissionResults = "";
        if (Utile.isDebug())
            Utile.LogWarn(TAG,"onFailed, permissionResults:" + permissionResults);

        if (mRequestCallback != null) {
            mRequestCallback.onFailed(permissionResults);
            mRequestCallback = null;
        }

        mActivity = null;
        mPermissions = null;
    }

    /**
     * Keeps the callback and stored state because the request is still waiting for the caller to
     * decide.
     */
    private void onShowRequestPermissionRationale(String permissionResults) {
        if (permissionResults == null)
            permissionResults = "";
        if (Utile.isDebug())
            Utile.LogWarn(TAG,"onShowRequestPermissionRationale, permissionResults:" + permissionResults);

        if (mRequestCallback != null) {
            mRequestCallback.onShowRequestPermissionRationale(permissionResults);
        }
    }

    /**
     * The callback is used once and dropped; mActivity is shared with the runtime permission flow,
     * so it is cleared for both.
     */
    private void onWriteSettingsResult(boolean bGranted) {
        if (mSettingsCallback != null) {
            mSettingsCallback.onWriteResult(bGranted);
            mSettingsCallback = null;
        }

        mActivity = null;
    }

    /**
     * Reads the state again through the activity stored by requestWriteSettings.
     */
    private void checkWriteSettings() {
        boolean bGranted = Settings.System.canWrite(mActivity);
        onWriteSettingsResult(bGranted);
    }

    /**
     * Must be forwarded from the host Activity. Other request codes are ignored. On the first
     * denial only that pair, such as "B|-1", goes to onFailed; an empty result, as when the dialog
     * is cancelled, goes to onFailed as "". When everything is granted, the list given to
     * requestUserPermissions is checked again, and the next missing entry is requested or the
     * full list, such as "A|0;B|0", is sent.
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != kPERMISSION_REQUEST_CODE)
            return;
        if (mPermission == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The builder is still empty here, so the callback receives "".
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            if (Utile.isDebug())
                Utile.LogError(TAG, "onRequestPermissionsResult, requestCode:" + requestCode + ", permissions or grantResults is null or empty");

            mPermission.onFailed(builder.toString());
            return;
        }

        // Pairs names and codes by index, so ["A","B"] with [0,-1] logs "A|0;B|-1".
        for (int i = 0; i < permissions.length; ++i) {
            if (i > 0)
                builder.append(";");
            builder.append(permissions[i]);
            builder.append("|");
            builder.append(grantResults[i]);
        }

        if (Utile.isDebug())
            Utile.LogDebug(TAG, "onRequestPermissionsResult, requestCode:" + requestCode + ", permissionResults: " + builder.toString());

        boolean bAllGranted = true;
        try {
            // Only the first non-granted entry is reported; the rest of the array is not examined.
            for (int i = 0; i < grantResults.length; ++i) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED)
                    continue;

                bAllGranted = false;
                String permission = permissions[i];
                if (Utile.isDebug())
                    Utile.LogWarn(TAG, "onRequestPermissionsResult, permission: " + permission + ", result: " + grantResult + ", was not be granted");

                mPermission.onFailed(permission + "|" + grantResult);
                break;
            }
        }
        catch (Throwable throwable) {
            if (Utile.isDebug())
                Utile.LogError(TAG,"onRequestPermissionsResult, Throwable: " + throwable.toString());
        }

        if (bAllGranted) {//所有权限已授权，回调回去
            String permissionResults = builder.toString();
            if (Utile.isDebug())
                Utile.LogDebug(TAG, "onRequestPermissionsResult, all granted, permissionResults: " + permissionResults);

            // A request started by requestUserPermissions is checked again in full; with no stored
            // list, as after a direct requestPermissionsAfterShowRationale call, only this round's
            // pairs are reported.
            if (mPermission.mPermissions != null && mPermission.mActivity != null)
                mPermission.requestPermissions(mPermission.mActivity, mPermission.mPermissions);
            else
                mPermission.onSuccess(permissionResults);
        }
    }

    /**
     * Must be forwarded from the host Activity; results with other request codes are ignored, and
     * resultCode and data are not read.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_WRITE_SETTINGS) {
            if (mPermission != null)
                mPermission.checkWriteSettings();
            return;
        }
    }

    /**
     * Each string uses the "name|code" pairs joined by ";" built by this class.
     */
    public interface RequestCallback {
        void onSuccess(String permissionResults);
        void onFailed(String permissionResults);
        void onShowRequestPermissionRationale(String permissionResults);
    }

    /**
     * Receives whether the app may modify system settings.
     */
    public interface SettingsCallback {
        void onWriteResult(boolean bGranted);
    }
}
