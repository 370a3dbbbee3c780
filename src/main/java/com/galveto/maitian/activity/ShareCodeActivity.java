/*
 * Shows a QR code image, lets the user share it through a popup and save it to the phone gallery.
 * On start, initView picks the image source. When online, it loads the image from getUrl through
 * ImageLoader and caches it to a fixed file. When offline, it reads that cached file back instead.
 * code_bitmap is the shared state: the loader or the cache read sets it, and saveCodePicture reads
 * it. Saving runs after a storage permission request with code 105, and runs again from
 * onRequestPermissionsResult when the grant arrives later.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.UserServiceSignHelper;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.SharePopupWindow;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ShareCodeActivity extends HFBaseActivity implements View.OnClickListener{
	
	ImageView code_iv;
	LinearLayout share_ll,down_code_ll;
	SharePopupWindow sharePopWindow;
	/**
	 * Stays null until an online load or the cache read produces a bitmap; saving checks it and
	 * does nothing while it is null.
	 */
	Bitmap code_bitmap =null;
	private MyPerference mp;
	/**
	 * Written after each successful online load and read back when offline, so offline the screen
	 * shows the last image fetched while permission was held.
	 */
	String  maiCodeLocalFile= FileUtil.SDCardRoot + File.separator + "maitian_code_local.jpg";
	
	/**
	 * A "broker" role gets a page link carrying the current company value and the stored uid as
	 * brokerId. Any other role, including the empty default, gets the fixed target constant.
	 */
	private String getShareUrl() {
		if ("broker".equals(mp.getString("user", ""))) {
			return HttpClientConfig.USERCENTER_SERVER+"H5/QrRegister/Index?companyId="+Constants.CITY_VALUE_CURRENT+"&brokerId="+mp.getString("uid", "");
			
		}
		return Constants.SHARE_CODE_TARGET_URL;
	}
	/**
	 * For brokers, the query carries companyId, brokerId, appid and signtime (current millis).
	 * UserServiceSignHelper then signs the whole string with the city secret, and the result is
	 * appended as the last parameter. Anything appended after the sign is computed would not be
	 * covered by it. Other roles get a fixed picture URL.
	 */
	private String getUrl() {
		if ("broker".equals(mp.getString("user", ""))) {
			String signtime = "signtime="+System.currentTimeMillis();
			String s = HttpClientConfig.USERCENTER_SERVER+"ShareQRCode?companyId="+Constants.CITY_VALUE_CURRENT+"&brokerId="+mp.getString("uid", "")+"&appid="+Constants.CITY_APPID_CURRENT+"&"+signtime;
			UserServiceSignHelper sign = new UserServiceSignHelper(s, Constants.CITY_SECRET_CURRENT);
			return s+"&sign="+sign.getSign();
		}
		
		return Constants.SHARE_CODE_PIC_URL;
	}
	
	/**
	 * Only the completion callback does work; a failed or cancelled load leaves the view and
	 * code_bitmap as they were.
	 */
	private void httpDefaultImg(String httpUrl) {
		ImageLoader.getInstance().displayImage(httpUrl, code_iv, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				code_bitmap=loadedImage;
				
				if(null!=code_bitmap){
					code_iv.setImageBitmap(code_bitmap);
					
					// checkPermission only checks and does not prompt, so without storage
					// permission the cache file is not updated and the image is only shown.
					if(EasyPermission.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
						FileUtil.saveImg(maiCodeLocalFile, code_bitmap);
					}
				}
				
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	@Override
	public int layoutResID() {
		return R.layout.activity_share_code;
	}

	@Override
	public void initView() {
		mp = new MyPerference(context);
		initNavigationBar(getString(R.string.share_code_title));
		code_iv=(ImageView) findViewById(R.id.code_iv);
		share_ll=(LinearLayout) findViewById(R.id.share_ll);
		down_code_ll=(LinearLayout) findViewById(R.id.down_code_ll);
		share_ll.setOnClickListener(this);
		down_code_ll.setOnClickListener(this);
		// The network check decides between a fresh load and the cached file; offline with no
		// cache file, the view stays empty.
		if(MyNetUtils.isConnected(context)){
			httpDefaultImg(getUrl());
		}else{
			code_bitmap=FileUtil.loadPic(maiCodeLocalFile);
			if(null!=code_bitmap){
				code_iv.setImageBitmap(code_bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_code_ll:
			// When this returns true the save runs at once; otherwise the outcome comes back
			// through onRequestPermissionsResult under the same code 105.
			if(EasyPermission.requestPermissions(context, 105, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				saveCodePicture();
			}
			break;
		case R.id.share_ll:
			// Offline, sharing stops silently: no analytics event and no popup.
			if(!MyNetUtils.isConnected(context)){
				return;
			}
			toYMCustomEvent(context, "fenxiangerweimaanniu");
			// Events are split by role and then by current city code; a broker in any other city,
			// or an unknown role, logs only the general event above.
			if(mp.getString("user", "").equals("user")){
				toYMCustomEvent(context, "FenXiangErWeiMaAnNiuCount");
			}else if(mp.getString("user", "").equals("broker")){
				if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					toYMCustomEvent(context, "FZBrokerFenXiangErWeiMaAnNiuCount");
				}else if(Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
					toYMCustomEvent(context, "XMBrokerFenXiangErWeiMaAnNiuCount");
				}
			}
			// The popup is built on first share and reused, so its title, image and share URL are
			// fixed from that first open.
			if(sharePopWindow==null){
				if ("broker".equals(mp.getString("user", ""))) {
					sharePopWindow = new SharePopupWindow(context,
							 getString(R.string.share_code_info_title),
							getString(R.string.share_code_info_content),
							Constants.SHARE_CODE_PIC_URL,
							-1,
							getShareUrl(),
							new SHARE_PLATFORM[] { SHARE_PLATFORM.WEIXIN,
									SHARE_PLATFORM.WEIXIN_CIRCLE,
									SHARE_PLATFORM.QQ,
									SHARE_PLATFORM.QZONE,
									SHARE_PLATFORM.SINA });
					
				}else{
					sharePopWindow = new SharePopupWindow(context,
							 getString(R.string.share_code_info_title),
							getString(R.string.share_code_info_content),
							Constants.SHARE_CODE_PIC_URL,
							-1,
							getShareUrl(),
							new SHARE_PLATFORM[] { SHARE_PLATFORM.WEIXIN,
									SHARE_PLATFORM.WEIXIN_CIRCLE,
									SHARE_PLATFORM.QQ,
									SHARE_PLATFORM.QZONE,
									SHARE_PLATFORM.SINA });
				}
				// Only the two WEIXIN platforms record per-role events; the other listed platforms
				// record nothing here.
				sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {

					@Override
					public void clickNoShareFunction() {
					}

					@Override
					public void shareAnalysis(SHARE_PLATFORM platformType) {
						if(platformType == SHARE_PLATFORM.WEIXIN){
							if(mp.getString("user", "").equals("user")){
								toYMCustomEvent(context, "FenXiangErWeiMaZhiWeiXinCount");
							}else if(mp.getString("user", "").equals("broker")){
								if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
									toYMCustomEvent(context, "FZBrokerFenXiangErWeiMaZhiWeiXinCount");
								}else if(Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
									toYMCustomEvent(context, "XMBrokerFenXiangErWeiMaZhiWeiXinCount");
								}
							}
							toYMCustomEvent(context, "fenxiangerweimazhiweixin");
						}else if(platformType == SHARE_PLATFORM.WEIXIN_CIRCLE){
							if(mp.getString("user", "").equals("user")){
								toYMCustomEvent(context, "FenXiangErWeiMaZhiPengYouQuanCount");
							}else if(mp.getString("user", "").equals("broker")){
								if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
									toYMCustomEvent(context, "FZBrokerFenXiangErWeiMaZhiPengYouQuanCount");
								}else if(Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
									toYMCustomEvent(context, "XMBrokerFenXiangErWeiMaZhiPengYouQuanCount");
								}
							}
							toYMCustomEvent(context, "fenxiangerweimazhipengyouquan");
						}
					}
				});
			}
			// Anchored to the activity's root view at bottom centre.
			sharePopWindow.showAtLocation((View) this.findViewById(R.id.share_code_activity), Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			break;

		default:
			break;
		}
	}

	// 保存二维码图片到相册
	private void saveCodePicture() {
		// With no bitmap loaded nothing happens, not even the toast; the success toast follows the
		// gallery save call without checking its result.
		if (code_bitmap != null) {
			toYMCustomEvent(context, "baocundaoshoujianniu");
			if(mp.getString("user", "").equals("user")){
				toYMCustomEvent(context, "BaoCunDaoShouJiAnNiuCount");
			}else if(mp.getString("user", "").equals("broker")){
				if(Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)){
					toYMCustomEvent(context, "FZBrokerBaoCunDaoShouJiAnNiuCount");
				}else if(Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)){
					toYMCustomEvent(context, "XMBrokerBaoCunDaoShouJiAnNiuCount");
				}
			}
			FileUtil.saveImageToGallery(context, code_bitmap, "maitian_code.jpg");
			showToast(R.string.store_code_success);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 105:
				// A grant runs the same save the button would have; a denial shows the storage
				// permission tip with the denied permission names.
				if(EasyPermission.isPermissionGranted(grantResults)) {
					saveCodePicture();
				} else {
					EasyPermission.showRequestPermissionsTip(context, getString(R.string.storage_permission), permissions);
				}
				break;
		}
	}
}
