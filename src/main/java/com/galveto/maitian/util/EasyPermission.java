/*
 * Runtime-permission helpers for an Activity. requestPermissions calls hasPermission, which
 * refills the shared static mDeniedPermissionList, then asks the system for only the permissions
 * left in that list. The user's answer comes back through the activity, which can pass it to the
 * onRequestPermissionsResult overloads here. On denial, showRequestPermissionsTip checks the
 * rationale flags and may show a non-cancelable dialog leading to the app's settings page. The
 * user's choice is reported through a PermissionDialogClickListener.
 */
package com.galveto.maitian.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galveto.maitian.R;
import com.galveto.maitian.abs.PermissionDialogClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理工具
 */
public class EasyPermission {

	/**
	 * Holds the permissions that the latest hasPermission call found not granted. It is static, so
	 * all callers share it, and each check replaces the previous contents.
	 */
	private static List<String> mDeniedPermissionList = new ArrayList<String>();

	/**
	 * Request the permissions at run-time.
	 * 
	 * @param activity
	 *            The target activity.
	 * @param requestCode
	 *            The request code passed in
	 *            {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
	 * @return returns true if all permissions have been granted.
	 */
	public static boolean requestPermissions(Activity activity, int requestCode, String... permissions) {

		boolean isGranted = false;

		// A null activity, or a null or empty array, returns false without asking the system.
		if ((activity != null) && (permissions != null) && (permissions.length > 0)) {
			boolean isHasPermission = hasPermission(activity, permissions);
			if (!isHasPermission) {
				String[] deniedPermission = mDeniedPermissionList.toArray(new String[mDeniedPermissionList.size()]);
				ActivityCompat.requestPermissions(activity, deniedPermission, requestCode);
			}

			// Reflects the state before the user answers: true means no system prompt was started,
			// false means a request is now pending.
			isGranted = mDeniedPermissionList.size() == 0;
		}

		return isGranted;
	}

	/**
	 * Checks whether a rationale should be shown for any of the given permissions.
	 *
	 * @param activity
	 *            The target activity.
	 * @param permissions
	 * @return returns true if a rationale should be shown for any permission.
	 */
	public static boolean shouldShowRequestPermissions(Activity activity, String... permissions) {
		// Returns true as soon as any permission would get a rationale. Android answers false both
		// before the first request and after the user chose not to be asked again.
		if (activity != null && permissions != null) {
			for (String permission : permissions) {
				if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean hasPermission(Activity activity, String... permissions) {
		boolean isHasPermission = false;

		if ((activity != null) && (permissions != null)) {
			// Clearing first keeps entries from an earlier call out of this result.
			mDeniedPermissionList.clear();

			// 获取权限列表
			for (String permisson : permissions) {
				if (ContextCompat.checkSelfPermission(activity, permisson) != PackageManager.PERMISSION_GRANTED) {
					mDeniedPermissionList.add(permisson);
				}
			}

			// 判断是否拥有全部权限
			isHasPermission = mDeniedPermissionList.size() == 0;
		}

		return isHasPermission;
	}

	private static void goAppSettings(Activity activity, int requestCode) {
		Intent intent = new Intent();

		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package URI makes the system open this app's details page, and
		// startActivityForResult hands requestCode back to the activity's onActivityResult.
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

		activity.startActivityForResult(intent, requestCode);

	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity,
			String message, int... sn) {

		// Only request code 100 is handled; other codes do nothing. On grant, a non-empty message
		// is passed as both text arguments of showPhoneDialog, with sn[0] added when any sn value
		// is given; an empty message does nothing.
		if (requestCode == 100) {
			if (isPermissionGranted(grantResults)) {
				// 获取权限回调
				if (!TextUtils.isEmpty(message)) {
					// 打电话操作
					if ((sn != null) && (sn.length > 0)) {
						SystemUtils.showPhoneDialog(activity, message, message, sn[0]);

					} else {
						SystemUtils.showPhoneDialog(activity, message, message);
					}
				}

			} else {
				// 权限拒绝回调

				showRequestPermissionsTip(activity, activity.getString(R.string.phone_permission), permissions);
			}
		}

	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity,
			String callText, String message, int... sn) {

		// Works like the overload above, except that callText and message go to showPhoneDialog
		// separately.
		if (requestCode == 100) {
			if (isPermissionGranted(grantResults)) {
				// 获取权限回调
				if (!TextUtils.isEmpty(message)) {
					// 打电话操作
					if ((sn != null) && (sn.length > 0)) {
						SystemUtils.showPhoneDialog(activity, callText, message, sn[0]);

					} else {
						SystemUtils.showPhoneDialog(activity, callText, message);
					}
				}

			} else {
				// 权限拒绝回调

				showRequestPermissionsTip(activity, activity.getString(R.string.phone_permission), permissions);
			}
		}

	}

	/**
	 * Checks all given permissions have been granted.
	 * 
	 * @param context
	 * @param permissions
	 * @return returns true if all permissions have been granted.
	 */
	public static boolean checkPermission(Context context, String... permissions) {
		// A null context or array gives false, while an empty array gives true because nothing
		// fails the loop.
		if (context != null && permissions != null) {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static boolean isPermissionGranted(int[] grantResults) {
		// A null or empty result array counts as not granted; Android delivers empty arrays when
		// the request was interrupted.
		if (grantResults != null && grantResults.length > 0) {
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public static void showRequestPermissionsTip(Activity activity, String whichFunc, String... permissions) {

		// The settings dialog appears only when no permission would show a rationale, which after
		// a denial means the user chose not to be asked again. It uses request code 0 and no
		// listener.
		boolean showRequestPermissions = EasyPermission.shouldShowRequestPermissions(activity, permissions);

		if (!showRequestPermissions) {

			showTipDialog(0,activity, whichFunc, null);
		}

	}

	public static void showRequestPermissionsTip(PermissionDialogClickListener listener, Activity activity, String whichFunc,
			String... permissions) {
		// Delegates with request code 0.
		showRequestPermissionsTip( 0,listener, activity, whichFunc, permissions);
	}

	public static void showRequestPermissionsTip(int requestCode,PermissionDialogClickListener listener, Activity activity, String whichFunc,
			String... permissions) {

		boolean showRequestPermissions = EasyPermission.shouldShowRequestPermissions(activity, permissions);

		// When a rationale would be shown, no dialog appears and listener.left() runs at once, so
		// callers handle it like a cancel.
		if (!showRequestPermissions) {

			showTipDialog(requestCode,activity, whichFunc, listener);
		} else {
			if (listener != null) {
				listener.left();
			}
		}

	}

	private static void showTipDialog(final int requestCode,final Activity activity, String whichFunc, final PermissionDialogClickListener listener) {

		// A null activity or an empty whichFunc shows nothing and calls no listener method.
		if ((activity == null) || (TextUtils.isEmpty(whichFunc))) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Non-cancelable, so back or an outside tap cannot close it without one of the buttons
		// running.
		builder.setCancelable(false);

		builder.setTitle(activity.getString(R.string.tv_point));
		builder.setMessage(activity.getString(R.string.permission_tip_open, whichFunc));

		builder.setPositiveButton(activity.getString(R.string.tit_setting), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Settings are opened before listener.right() runs.
				EasyPermission.goAppSettings(activity,requestCode);

				if (listener != null) {
					listener.right();
				}
			}
		});

		builder.setNegativeButton(activity.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (listener != null) {
					listener.left();
				}
			}
		});

		builder.create().show();
	}

	public static String getDenyPermissionStr(Context context, String... permissions) {
		// Returns an empty string for a null context or array, or when none of the listed
		// permissions is denied.
		String permissionStr = "";

		if ((context != null) && (permissions != null)) {

			StringBuffer sb = new StringBuffer();
			for (String permission : permissions) {
				boolean checkPermission = checkPermission(context, permission);

				if (!checkPermission) {

					switch (permission) {
					// Only storage, camera and audio permissions add text; any other denied
					// permission is skipped.
					case Manifest.permission.WRITE_EXTERNAL_STORAGE:

						sb.append(context.getString(R.string.text_stroage_permission));
						sb.append(context.getString(R.string.text_dot_permission));

						break;

					case Manifest.permission.CAMERA:
						sb.append(context.getString(R.string.text_camera_permission));
						sb.append(context.getString(R.string.text_dot_permission));
						break;

					case Manifest.permission.RECORD_AUDIO:
						sb.append(context.getString(R.string.text_audio_permission));
						sb.append(context.getString(R.string.text_dot_permission));

						break;
					}

				}
			}

			if (!TextUtils.isEmpty(sb.toString())) {
				// Drops the final character, which removes the trailing separator when
				// text_dot_permission is one character long.
				permissionStr = sb.toString().substring(0, sb.toString().length() - 1);
			} else {
				permissionStr = sb.toString();
			}

		}

		return permissionStr;
	}

}
