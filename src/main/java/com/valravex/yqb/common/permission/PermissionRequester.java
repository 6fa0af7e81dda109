package com.valravex.yqb.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * 权限检查与提示
 */
public class PermissionRequester {

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions passed, the loop is skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the user a permission is missing and offers the app's system settings page, where it
     * can be granted.
     *
     * @param cancelable whether back or a touch outside may close the tip
     */
    public static void showPermissionTip(final Activity activity, boolean cancelable) {
        // The androidx AlertDialog needs an activity with an AppCompat theme; the cancel button
        // only closes the tip.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("当前功能需要的权限未开启，请在设置-应用-权限中开启")
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens the details page of this app rather than the app
                        // list.
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
