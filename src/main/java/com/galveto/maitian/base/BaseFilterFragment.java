/*
 * Blocks activity launches from fragments while isPower is true, showing a PermissionsGuideDialog
 * that cannot be cancelled instead. This isPower is a separate static field from the one in
 * BaseFilterActivity.
 */
package com.galveto.maitian.base;

import android.content.Intent;

import com.galveto.maitian.view.PermissionsGuideDialog;

public class BaseFilterFragment extends BaseFragment {
	public static boolean isPower = false;

	@Override
	public void startActivity(Intent intent) {
		if (!isPower) {
			super.startActivity(intent);
		} else {
			showGuideDialog();
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (!isPower) {
			super.startActivityForResult(intent, requestCode);
		} else {
			showGuideDialog();
		}
	}

	private void showGuideDialog() {
		// The dialog is built on the hosting activity rather than the fragment, because a dialog
		// needs an activity context.
		PermissionsGuideDialog dialog = new PermissionsGuideDialog(getActivity());
		dialog.setCancelable(false);
		dialog.show();
	}

}
