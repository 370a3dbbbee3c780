/*
 * Shared UI and system actions: confirm dialogs that publish on EventBus, phone calls gated by the
 * CALL_PHONE permission and a confirm dialog, image saving, opening links, input format checks and
 * a great-circle distance. The phone path runs showPhoneDialog, then the permission check, then
 * the dialog, then optional analytics, and finally callPhone, which falls back to the dialer.
 */
package com.galveto.maitian.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.event.DeleteEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.view.AlertDialog;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

import de.greenrobot.event.EventBus;

/**
 * 系统相关的公共操作：拨打电话、提示框、行为日志等
 */
public class SystemUtils {

    /** 拨打电话的权限请求码，见 EasyPermission.onRequestPermissionsResult */
    public static final int RC_CALL_PHONE = 100;

    /**
     * 上报行为日志，不关心结果
     */
    public static void eventLogToServer(EventLogRequest request) {
        // Fire-and-forget upload: both callbacks are empty, so failures are silently dropped.
        APIClient.eventLog(request, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }
        });
    }

    /**
     * 删除搜索历史的确认框，确认后发出 DeleteEvent(1)
     */
    public static void showDialog(Context context, String title, String sure, String cancel) {
        // Fixes the event to DeleteEvent(1), so every caller of this overload triggers the same
        // subscriber.
        showDialog(context, title, sure, cancel, new DeleteEvent(1));
    }

    /**
     * 确认框，确认后通过EventBus发出event
     */
    public static void showDialog(Context context, String title, String sure, String cancel, final Object event) {
        new AlertDialog(context).builder().setMsg(title).setPositiveButton(sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is published only on the positive button; the negative button and a
                // cancel just close the dialog.
                EventBus.getDefault().post(event);
            }
        }).setNegativeButton(cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setCancelable(true).show();
    }

    /**
     * 系统样式的提示框，按钮文字为空时用"确定"/"取消"
     */
    public static void showAlertDialog(Context context, String title, String msg, String positive, String negative,
                                       DialogInterface.OnClickListener positiveListener,
                                       DialogInterface.OnClickListener negativeListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Empty or null button texts fall back to the tv_sure and tv_cancel strings; a null
        // listener only dismisses.
        builder.setMessage(msg)
                .setPositiveButton(TextUtils.isEmpty(positive) ? context.getString(R.string.tv_sure) : positive, positiveListener)
                .setNegativeButton(TextUtils.isEmpty(negative) ? context.getString(R.string.tv_cancel) : negative, negativeListener)
                .show();
    }

    public static void showPhoneDialog(Context context, String callText, String phone) {
        // Passes 0 as the analytics index; getPhoneEventId sends no event for any index outside
        // its cases.
        showPhoneDialog(context, callText, phone, 0);
    }

    /**
     * 拨打电话：没有电话权限时先申请（结果由 EasyPermission.onRequestPermissionsResult 再调回这里），
     * 有权限时弹出确认框，确认后拨打
     *
     * @param ymIndex 友盟统计的拨打位置（Constants.YM_*_TEL），0 不统计
     */
    public static void showPhoneDialog(final Context context, String callText, final String phone, final int ymIndex) {
        // With no number, nothing is shown and nothing is dialed.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Only an Activity can request the permission, so the method returns without a dialog
        // while permission is pending. A non-Activity context without permission goes straight on
        // to the dialog, and callPhone then falls back to the dialer.
        if (!EasyPermission.checkPermission(context, Manifest.permission.CALL_PHONE) && context instanceof Activity) {
            EasyPermission.requestPermissions((Activity) context, RC_CALL_PHONE, Manifest.permission.CALL_PHONE);
            return;
        }
        new AlertDialog(context).builder().setMsg(callText).setPositiveButton(context.getString(R.string.tv_sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The analytics event is recorded before the call starts, so it counts
                        // confirmations, not completed calls.
                        String eventId = getPhoneEventId(ymIndex);
                        if (eventId != null) {
                            MobclickAgent.onEvent(context, eventId);
                        }
                        callPhone(context, phone);
                    }
                }).setNegativeButton(context.getString(R.string.tv_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setCancelable(true).show();
    }

    /**
     * 提示的号码与拨打的号码不同时使用
     */
    public static void unusualShowPhoneDialog(Context context, String callText, String phone, int ymIndex) {
        // Delegates unchanged; the confirm text and the dialed number are separate arguments, so
        // they can differ.
        showPhoneDialog(context, callText, phone, ymIndex);
    }

    private static String getPhoneEventId(int ymIndex) {
        switch (ymIndex) {
            case Constants.YM_HOME_FREGMENT_TEL:
                return "HomeFragmentTel";
            case Constants.YM_FZ_STORE_TEL:
                return "FZStoreTel";
            case Constants.YM_XM_STORE_TEL:
                return "XMStoreTel";
            case Constants.YM_FZ_CONSULTANTINFO_TEL:
                return "FZConsultantInfoTel";
            case Constants.YM_XM_CONSULTANTINFO_TEL:
                return "XMConsultantInfoTel";
            default:
                return null;
        }
    }

    public static void callPhone(Context context, String phone) {
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
        // context, such as the application context.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有电话权限或无法拨打时打开拨号盘
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // The dialer intent always gets a new task; if it also fails to start, that exception
            // reaches the caller.
            dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dial);
        }
    }

    /**
     * 长按图片时询问是否保存到相册
     */
    public static void showPicDownloadDialog(final Context context, final Bitmap bitmap) {
        new AlertDialog(context).builder().setMsg(context.getString(R.string.image_save_action))
                .setPositiveButton(context.getString(R.string.tv_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whether the save worked is shown to the user as a success or failure
                        // toast.
                        boolean saved = FileUtil.saveImageToGallery(context, bitmap, "pic");
                        ToastUtil.show(context, context.getString(saved ? R.string.image_save_success : R.string.image_save_filed));
                    }
                }).setNegativeButton(context.getString(R.string.tv_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setCancelable(true).show();
    }

    /**
     * 用浏览器打开链接
     */
    public static void openBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // No handler check is made, so a URL that no installed app can open throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 密码：6-16位字母或数字
     */
    public static boolean isLetterDigit(String str) {
        // Accepts 6 to 16 ASCII letters or digits; it does not require both kinds, so "123456"
        // passes.
        return str != null && str.matches("^[a-zA-Z0-9]{6,16}$");
    }

    /**
     * 两点间的距离（米）
     */
    public static double getDistance(LatLng start, LatLng end) {
        // Haversine formula on a sphere with the equatorial radius of 6378137 m; one degree of
        // longitude along the equator gives about 111319 m.
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6378137.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
