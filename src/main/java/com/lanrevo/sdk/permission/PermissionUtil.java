/*
 * Static helpers around permission checks that log any exception and return a default instead of
 * throwing. isPermissionGranted chooses between ContextCompat and PermissionChecker according to
 * the app's target SDK, which it reads through getTargetSdkVersion.
 */
package com.lanrevo.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.lanrevo.sdk.Utile;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * Returns true below API 23, where runtime checks do not apply, and also when the check
     * throws.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        boolean bIsGranted = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android API >= 23
                int targetSdkVersion = getTargetSdkVersion(context);
                // For apps targeting API 23 or higher the plain permission check is used.
                if(targetSdkVersion >= Build.VERSION_CODES.M) {
                    bIsGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
                else {//兼容targetSdkVersion < 23
                    // PermissionChecker also consults the app-op state, which reflects what the
                    // user has revoked for apps targeting below API 23.
                    bIsGranted = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }

                 if (Utile.isDebug())
                     Utile.LogDebug(TAG, "IsPermissionGranted, permission: " + permission + ", isGranted: " + bIsGranted + ", SDK_INT: " + Build.VERSION.SDK_INT + ", targetSdkVersion: " + targetSdkVersion);
            }
        }
        catch (Throwable throwable) {
            if (Utile.isDebug())
                Utile.LogError(TAG,"IsPermissionGranted, Throwable: " + throwable.toString());
        }

        return bIsGranted;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // Returns false when the call throws.
        boolean bShouldShow = false;
        try {
            bShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        catch (Throwable throwable) {
            if (Utile.isDebug())
                Utile.LogError(TAG, "ShouldShowRequestPermissionRationale, Throwable: " + throwable.toString());
        }

        return bShouldShow;
    }

    /**
     * Returns 0 when the package is not found; with 0, isPermissionGranted takes the
     * PermissionChecker branch.
     */
    public static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        }
        catch (PackageManager.NameNotFoundException e){
            if (Utile.isDebug())
                Utile.LogError(TAG, "GetTargetSdkVersion, Throwable: " + e.toString());
        }

        return targetSdkVersion;
    }
}
