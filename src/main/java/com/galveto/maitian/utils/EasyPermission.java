/*
 * Checks, requests and explains Android runtime permissions for an activity. hasPermission
 * rebuilds a shared static list of the permissions not yet granted, and requestPermissions relies
 * on that list to ask only for those. Because the list is shared, a call from elsewhere between
 * the two changes what gets requested. checkPermission tests grants without touching the list, and
 * isPermissionGranted evaluates the result array delivered after a request.
 * showRequestPermissionsTip shows a dialog whose confirm button opens the app's system settings
 * page.
 */
package com.galveto.maitian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galveto.maitian.R;
import com.galveto.maitian.view.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请处理类
 */
public class EasyPermission {

    /**
     * Filled only by hasPermission, so its contents reflect the most recent call to it from any
     * caller.
     */
    private static List<String> mDeniedPermissionList = new ArrayList<>();

    /**
     * 请求权限
     *
     * @param requestCode 权限请求码
     * @param permissions 权限数组
     */
    public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {
        boolean requestResult = false;
        if (activity != null && permissions != null && permissions.length > 0) {
            // hasPermission must run first because it refills mDeniedPermissionList, and only
            // those denied entries are passed to the system request.
            if (!hasPermission(activity, permissions)) {
                ActivityCompat.requestPermissions(activity, mDeniedPermissionList.toArray(new String[mDeniedPermissionList.size()]), requestCode);
            }
            // This is true only when everything was already granted. Once a request is sent it
            // returns false, and the user's answer arrives later through the activity's
            // onRequestPermissionsResult.
            if (mDeniedPermissionList.size() == 0) {
                requestResult = true;
            }
        }

        return requestResult;
    }

    /**
     * 判断是否需要交互式地向用户显示更为详细的权限用途来提示用户
     *
     * @param permissions 权限数组
     * @return true - 需要， false - 不需要
     */
    public static boolean shouldShowRequestPermissions(Activity activity, String... permissions) {
        boolean shouldRequest = false;
        if (activity != null && permissions != null) {
            for (String permission : permissions) {
                // The first permission that needs a rationale settles the answer; an empty array
                // leaves it false.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldRequest = true;
                    break;
                }
            }
        }

        return shouldRequest;
    }

    /**
     * 检查权限是否已经获得授权
     *
     * @param activity    Activity对象
     * @param permissions 权限数组
     * @return 是否授权 true - 已授权， false - 未授权
     */
    public static boolean hasPermission(Activity activity, String... permissions) {
        boolean accredit = false;
        if (activity != null && permissions != null) {
            // Cleared on each call, so entries from an earlier check are dropped. An empty array
            // leaves the list empty and returns true.
            mDeniedPermissionList.clear();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    mDeniedPermissionList.add(permission);
                }
            }

            if (mDeniedPermissionList.size() == 0) {
                accredit = true;
            }
        }

        return accredit;
    }

    /**
     * 跳转到本应用的权限设置页面
     */
    private static void goAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI selects this app's entry in the system app details screen. The
        // outcome returns to the activity under requestCode.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 检查权限是否已经获得授权
     *
     * @param context     上下文
     * @param permissions 权限数组
     * @return 是否授权 true-已授权， false-未授权
     */
    public static boolean checkPermission(Context context, String... permissions) {
        boolean accredit = false;
        if (context != null && permissions != null) {
            // Starts true and turns false at the first permission not granted, so an empty array
            // counts as granted.
            accredit = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    accredit = false;
                    break;
                }
            }
        }

        return accredit;
    }

    /**
     * 判断是否同意了权限请求
     *
     * @param results 权限请求的结果
     * @return 是否同意权限请求 true - 全部同意， false - 不全部同意
     */
    public static boolean isPermissionGranted(int[] results) {
        boolean grantResult = false;
        // Every entry must equal PERMISSION_GRANTED for a true result; a null or empty array
        // yields false.
        if (results != null && results.length > 0) {
            for (int result : results) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    grantResult = true;
                } else {
                    grantResult = false;
                    break;
                }
            }
        }

        return grantResult;
    }

    /**
     * 显示提示对话框
     *
     * @param activity    上下文
     * @param tipContent  提示内容
     * @param dialogTitle 对话框标题
     * @param permissions 请求的权限
     */
    public static void showRequestPermissionsTip(Activity activity, String tipContent, String dialogTitle,
                                                 String... permissions) {
        // The dialog appears only when no listed permission needs a rationale. This overload uses
        // 0 as the request code for the settings screen.
        if (!shouldShowRequestPermissions(activity, permissions)) {
            showTipDialog(0, activity, tipContent, dialogTitle);
        }
    }

    /**
     * 显示提示对话框
     *
     * @param activity    上下文
     * @param tipContent  提示内容
     * @param dialogTitle 对话框标题
     * @param permissions 请求的权限
     */
    public static void showRequestPermissionsTip(final int requestCode, Activity activity, String tipContent, String dialogTitle,
                                                 String... permissions) {
        // Same rule as the overload above, but the caller's requestCode is carried through to the
        // settings screen.
        if (!shouldShowRequestPermissions(activity, permissions)) {
            showTipDialog(requestCode, activity, tipContent, dialogTitle);
        }
    }

    /**
     * 显示提示对话框
     * <p>这里使用了自定义的对话框较为不通用</p>
     *
     * @param activity    上下文
     * @param tipContent  提示内容
     * @param dialogTitle 对话框标题
     */
    private static void showTipDialog(final int requestCode, final Activity activity, String tipContent, String dialogTitle) {

        new AlertDialog(activity).builder().setMsg(tipContent)
                .setNegativeButton(activity.getString(R.string.tv_cancel), new View.OnClickListener() {

                    // The cancel button has no action of its own.
                    @Override
                    public void onClick(View view) {
                    }
                }).
                setPositiveButton(activity.getString(R.string.tv_sure), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Opens the app settings page with the caller's request code, so the
                        // result reaches the activity under that code.
                        goAppSettings(activity, requestCode);
                    }
                }).setCancelable(true).show();
    }

}
