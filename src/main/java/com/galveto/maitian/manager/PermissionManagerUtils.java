/*
 * Singleton that requests runtime permissions for activities and fragments and handles the
 * results. requestPermission records in showTipMap whether tips are wanted for each request code,
 * then calls hasPermission, which puts the denied permissions into a shared static list, and
 * requests only those. The host must forward onRequestPermissionsResult here, where a denial with
 * no rationale to show opens PermissionHandler's settings dialog. Each hasPermission call
 * overwrites the static list, so requestPermission reads it straight away. get() is not
 * synchronized.
 */
package com.galveto.maitian.manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.utils.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限请求帮助类
 */
public class PermissionManagerUtils {

    private static final String TAG = "PermissionManage";

    private static PermissionManagerUtils manage = null;

    private PermissionHandler handler = new PermissionHandler();

    /**
     * Static and shared across every request, holding only the denials found by the most recent
     * hasPermission call.
     */
    private static List<String> mDeniedPermissionList = new ArrayList<>();

    /**
     * Maps a request code to its showTip flag. Entries are overwritten by a later request with the
     * same code and are never removed.
     */
    private static Map<Integer, Boolean> showTipMap = new HashMap<>();

    private PermissionManagerUtils() {
    }

    public static PermissionManagerUtils get() {
        if (null == manage)
            manage = new PermissionManagerUtils();
        return manage;
    }

    /**
     * 检测权限是否允许的封装方法，未授予的权限记入 mDeniedPermissionList
     */
    private boolean hasPermission(Activity activity, String... permissions) {
        // Below Android M this returns true without touching mDeniedPermissionList, so
        // requestPermission asks for nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        if (null == activity || permissions == null) return false;
        // Cleared first so the list reflects only this call's permissions.
        mDeniedPermissionList.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissionList.add(permission);
            }
        }
        return mDeniedPermissionList.size() == 0;
    }

    /**
     * 判断传入的权限中是否有任一权限需要向用户说明申请理由
     *
     * @param permissions 传入单个或多个权限
     * @return true表示至少有一个权限的 shouldShowRequestPermissionRationale 返回true
     */
    public boolean shouldShowRequestPermissionRationaleAll(Activity activity, String... permissions) {
        // Returns true as soon as any one permission still has a rationale to show.
        if (null == activity || permissions == null) return false;
        for (final String item : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测权限是否允许的封装方法
     */
    public boolean checkPermission(Context context, String... permissions) {
        // Unlike hasPermission, this method leaves mDeniedPermissionList untouched and stops at
        // the first denial.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w(TAG, "hasPermissions: API version < M, returning true by default");
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限已被永久拒绝调用
     *
     * @param activity   当前activity
     * @param permission 使用的权限，这里可以取名为单数，因为使用的地方是单个权限的操作
     */
    public void perpetualReject(Activity activity, String permission) {
        // Shows the same long toast whatever permission is passed.
        ToastBuilder.buildDefaultLongToast(activity, activity.getString(R.string.msg_perpetual_reject));
    }

    /**
     * @param activity   当前activity
     * @param permission 使用的权限，这里可以取名为单数，因为使用的地方是单个权限的操作
     * @return true: 在requestPermissions()之后该调用返回true，表述权限被拒绝并允许显示UI
     * false: 1.首次调用requestPermissions()申请该权限，无提示。
     * 2.上次调用权限被拒绝后，勾选了不再提示、权限被全局禁止。
     * 3.权限已经授权。
     * 4.设备策略命令禁用该权限
     */
    public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 调用权限请求
     *
     * @param activity    当前activity
     * @param requestCode 请求区分id
     * @param permissions 权限 注意：此处使用可变长参数
     */
    public void requestPermission(BaseActivity activity, int requestCode, String... permissions) {
        // Tips are enabled by default for this overload.
        requestPermission(true, activity, requestCode, permissions);
    }

    /**
     * 调用权限请求
     *
     * @param showTip     权限不足时是否弹出提示框
     * @param activity    当前activity
     * @param requestCode 请求区分id
     * @param permissions 权限 注意：此处使用可变长参数
     */
    public void requestPermission(boolean showTip, BaseActivity activity, int requestCode, String... permissions) {
        // Null or empty input returns without a request, so no result callback follows.
        if (null == activity || permissions == null || permissions.length <= 0) return;
        showTipMap.put(requestCode, showTip);
        //调用检测权限是否允许方法
        boolean isHasPermission = hasPermission(activity, permissions);
        // When everything is already granted no request is made and no result callback follows, so
        // the caller must handle the already-granted case itself.
        if (!isHasPermission) {
            //如果权限是不允许的，调用ActivityCompat的方法去申请权限，其中就有上下文，申请哪些权限，申请权限的请求码
            ActivityCompat.requestPermissions(activity,
                    mDeniedPermissionList.toArray(new String[mDeniedPermissionList.size()]), requestCode);
        }
    }

    /**
     * 调用权限请求
     *
     * @param activity    当前fragment
     * @param requestCode 请求区分id
     * @param permissions 权限 注意：此处使用可变长参数
     */
    public void requestPermission(BaseFragment activity, int requestCode, String... permissions) {
        requestPermission(true, activity, requestCode, permissions);
    }

    /**
     * 调用权限请求
     *
     * @param showTip     权限不足时是否弹出提示框
     * @param activity    当前fragment
     * @param requestCode 请求区分id
     * @param permissions 权限 注意：此处使用可变长参数
     */
    public void requestPermission(boolean showTip, BaseFragment activity, int requestCode, String... permissions) {
        // A fragment must be attached, because hasPermission needs its activity.
        if (null == activity || null == activity.getActivity() || permissions == null || permissions.length <= 0)
            return;
        showTipMap.put(requestCode, showTip);
        //调用检测权限是否允许方法
        boolean isHasPermission = hasPermission(activity.getActivity(), permissions);
        if (!isHasPermission) {
            //如果权限是不允许的，由fragment去申请未授予的权限
            activity.requestPermissions(
                    mDeniedPermissionList.toArray(new String[mDeniedPermissionList.size()]), requestCode);
        }
    }

    /**
     * 权限请求结果回调，同时提示设置页开启权限
     *
     * @param activity     Activity
     * @param requestCode  权限对应的请求id
     * @param permissions  权限
     * @param grantResults 结果
     */
    public void onRequestPermissionsResult(final Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty permissions array, as delivered for an interrupted request, is ignored.
        if (null == activity || null == handler || permissions.length == 0) return;
        //区分不同权限申请的标志，当权限请求被全部拒绝，进行二次提示引导
        if (!handler.isPermissionGranted(grantResults) &&
                !shouldShowRequestPermissionRationaleAll(activity, permissions) &&
                showTipMap.containsKey(requestCode) && showTipMap.get(requestCode)) {
            handler.showTipDialog(activity, requestCode, permissions);
            return;
        }
        boolean allHasPermiss = true;
        //通过权限申请情况确定是否全部通过
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                allHasPermiss = false;
                break;
            }
        }
    }

}
