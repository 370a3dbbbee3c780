/*
 * Blocks activity launches while the static flag isPower is true. In that case both start methods
 * show a PermissionsGuideDialog that cannot be cancelled, instead of starting anything.
 */
package com.galveto.maitian.base;

import android.content.Intent;

import com.galveto.maitian.view.PermissionsGuideDialog;

public abstract class BaseFilterActivity extends BaseActivity{
	/**
	 * Static, so it is one value shared by every subclass; setting it anywhere gates launches from
	 * all of them.
	 */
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
			PermissionsGuideDialog dialog = new PermissionsGuideDialog(this);
			dialog.setCancelable(false);
			dialog.show();
		}

}
