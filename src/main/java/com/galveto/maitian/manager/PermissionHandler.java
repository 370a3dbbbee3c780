/*
 * Builds a localized message naming which of the requested permissions are still missing, and
 * shows it in a dialog whose right button opens this app's system settings page. getTips fills
 * permTipsMap from string resources the first time it is needed and then joins the tips for the
 * missing permissions. showTipDialog uses that text, and isPermissionGranted reports whether a
 * result array is all granted. Each instance shows at most one tip dialog at a time.
 */
package com.galveto.maitian.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.galveto.maitian.R;
import com.galveto.maitian.dialog.PermissionTipDialog;

import java.util.HashMap;
import java.util.Map;

public class PermissionHandler {





    public final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";//读取手机状态
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";//录音
    public final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";//读取外部存储
    public final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";//写入外部存储
    public final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public final String CAMERA = "android.permission.CAMERA";//相机
    public final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    public final String CALL_PHONE = "android.permission.CALL_PHONE";

    private PermissionTipDialog dialog;
    /**
     * Keyed by permission string, filled on demand from resources. READ_EXTERNAL_STORAGE and
     * ACCESS_COARSE_LOCATION never get an entry, so getTips leaves them out of the message even
     * when they are denied.
     */
    private Map<String, String> permTipsMap = new HashMap<>();

    /**
     * 获取权限提示
     *
     * @param context     上下文
     * @param permissions 权限数组
     */
    public String getTips(Context context, String[] permissions) {
        // Null or empty input yields "" so callers can format the result without null checks.
        if (null == context || null == permissions || permissions.length == 0) return "";
        // The containsKey guards mean each resource string is read only on the first call that
        // needs it. Later calls reuse the cached text.
        if (!permTipsMap.containsKey(READ_PHONE_STATE))
            permTipsMap.put(READ_PHONE_STATE, context.getString(R.string.msg_phone_permission));
        if (!permTipsMap.containsKey(RECORD_AUDIO))
            permTipsMap.put(RECORD_AUDIO, context.getString(R.string.msg_text_audio_permission));
        if (!permTipsMap.containsKey(WRITE_EXTERNAL_STORAGE))
            permTipsMap.put(WRITE_EXTERNAL_STORAGE, context.getString(R.string.msg_text_stroage_permission));
        if (!permTipsMap.containsKey(ACCESS_FINE_LOCATION))
            permTipsMap.put(ACCESS_FINE_LOCATION, context.getString(R.string.msg_loc_permission));
        if (!permTipsMap.containsKey(CAMERA))
            permTipsMap.put(CAMERA, context.getString(R.string.msg_text_camera_permission));
        if (!permTipsMap.containsKey(READ_CONTACTS))
            permTipsMap.put(READ_CONTACTS, context.getString(R.string.msg_text_read_contacts_permission));
        if (!permTipsMap.containsKey(CALL_PHONE))
            permTipsMap.put(CALL_PHONE, context.getString(R.string.msg_text_call_phone_permission));

        StringBuffer result = new StringBuffer();
        for (int i = 0; i < permissions.length; i++) {
            // Only permissions that are still denied and have a tip are added, each followed by
            // the separator resource.
            if (!checkPermission(context, permissions[i]) && permTipsMap.containsKey(permissions[i])) {
                result.append(permTipsMap.get(permissions[i]));
                result.append(context.getString(R.string.msg_text_dot_permission));
            }
        }
        if (!TextUtils.isEmpty(result.toString())) {
            // Drops the last character so the separator after the final tip goes away when that
            // resource is one character. For example, CAMERA and RECORD_AUDIO denied give
            // "cameraTip<sep>audioTip".
            return result.toString().substring(0, result.toString().length() - 1);
        }
        return result.toString();
    }

    /**
     * 显示提示框
     *
     */
    public void showTipDialog(final Activity activity, int messageId, final String[] permission) {
        if (null == activity || activity.isFinishing()) return;
        final String tips = getTips(activity, permission);
        // Dismisses any earlier dialog before creating a new one, so repeated denials do not stack
        // dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new PermissionTipDialog(activity);
        dialog.setContent(activity.getString(R.string.msg_perm_tip_open, tips), 0);
        dialog.setOnClickListener(new PermissionTipDialog.OnBtnClickListener() {
            @Override
            public void onRightBtnClick() {
                // The caller's request code is reused as the settings activity's request code, so
                // the return from settings arrives in onActivityResult with that code.
                goAppSettings(activity, messageId);
            }

            @Override
            public void onLeftBtnClick() {

            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 检测权限是否允许的封装方法
     */
    private boolean checkPermission(Context context, String... permissions) {
        // Below Android M, permissions are granted at install time, so this reports granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.w("ContentValues", "hasPermissions: API version < M, returning true by default");
            return true;
        }
        boolean result = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 跳转应用详情
     *
     * @param activity    当前activity
     * @param requestCode 请求code
     */
    public void goAppSettings(Activity activity, int requestCode) {
        if (null == activity) return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 是否已经有权限了
     */
    public boolean isPermissionGranted(int[] grantResults) {
        // A null or empty array, as delivered when a permission request is interrupted, counts as
        // not granted.
        if (grantResults == null || grantResults.length <= 0) return false;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
