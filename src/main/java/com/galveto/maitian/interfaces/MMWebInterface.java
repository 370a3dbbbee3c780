/*
 * Bridges JavaScript running in a WebView to native Android features: each @JavascriptInterface
 * method takes a string, usually JSON, from the page and then acts on the activity, the caches,
 * the NIM SDK or a helper manager. A method either returns a string to the page at once or reports
 * back later by evaluating JavaScript in the page. startWork must run first: it binds the
 * activity, the WebView and the MMWebCallback, and starts the biometric, H5-version, media and
 * share helpers. stopWork clears the activity and WebView references and stops those helpers,
 * after which most methods return early. Calls arrive on the WebView's bridge thread, so methods
 * that touch views or start activities post a Runnable through HandlerUtil.runOnUiThread and
 * recheck the fields inside it.
 */
package com.galveto.maitian.interfaces;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.H5WelcomeActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.ShareToExternalBean;
import com.galveto.maitian.bean.WebToastBean;
import com.galveto.maitian.bean.local.EnvironmentInfoBean;
import com.galveto.maitian.chat.YXHelper;
import com.galveto.maitian.dialog.MMTipDialog;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.local.WebDownloadFileBean;
import com.galveto.maitian.manager.ActivitiesManager;
import com.galveto.maitian.manager.AppCacheManager;
import com.galveto.maitian.manager.H5VersionManage;
import com.galveto.maitian.manager.MTTPreferencesCacheManager;
import com.galveto.maitian.manager.MediaManger;
import com.galveto.maitian.manager.MemoryCacheManager;
import com.galveto.maitian.manager.ShareManager;
import com.galveto.maitian.manager.UserCacheManager;
import com.galveto.maitian.media.image.utils.SaveImageToGalleryUtils;
import com.galveto.maitian.utils.AppUtil;
import com.galveto.maitian.utils.DensityUtils;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.utils.MediaUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.utils.MyPerference;
import com.galveto.maitian.utils.PackageUtil;
import com.galveto.maitian.utils.ResUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;
import com.galveto.maitian.utils.FileUtils;
import com.galveto.maitian.utils.biometrics.BiometricPromptManager;
import com.galveto.maitian.utils.biometrics.MaiMaiBiometricHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：本地调用JS交互
 */
@SuppressWarnings("ALL")
public class MMWebInterface<T extends BaseActivity> {

	/**
	 * appShowLoadingHUD and appHideLoadingHUD pass the same tag, so the hide call dismisses the
	 * dialog the show call opened.
	 */
	private static final String LOADING = "web_loading";

	/**
	 * Set by startWork and cleared by stopWork; most bridge methods return early or skip their
	 * posted work while it is null.
	 */
	private T activity;
	/**
	 * Used for reloads, zoom settings and the login status script; stopWork sets it to null, and
	 * the methods that use it directly do not check it first.
	 */
	private WebView content;
	/**
	 * Receives the page actions this class does not handle itself; nothing in this class clears
	 * it, so its null checks only cover a bridge that was never started.
	 */
	private MMWebCallback callback;

	/**
	 * Restarted with the activity on resume, stopped on pause, and stopped and restarted again
	 * before each authentication or cancel.
	 */
	private MaiMaiBiometricHandler handler = new MaiMaiBiometricHandler();
	/**
	 * Created by the first appStartAudioVibrator call that has an activity, then reused, so
	 * appStopAudioVibrator stops the same player that was started.
	 */
	private MediaUtils mediaUtils;

	/**
	 * These three helpers live as long as this object; startWork binds them to the activity, and
	 * the media and share helpers also to the WebView.
	 */
	private final H5VersionManage versionManage = new H5VersionManage();
	private final MediaManger mediaManger = new MediaManger();
	private final ShareManager shareManager = new ShareManager();

	/**
	 * Must run before the page calls the bridge, because the helpers and the null-checked fields
	 * are only bound here.
	 */
	public void startWork(T mContext, WebView mContent, MMWebCallback callback) {
		this.activity = mContext;
		this.content = mContent;
		this.callback = callback;

		// The biometric helper gets only the activity; the media and share helpers below also get
		// the WebView so they can report results back to the page.
		handler.startWork(mContext);
		versionManage.startWork(mContext);
		mediaManger.startWork(mContext, mContent);
		shareManager.startWork(mContext, mContent);
	}

	/**
	 * Pairs with onPause: the biometric helper is stopped while the screen is hidden and bound
	 * again to the current activity when it returns.
	 */
	public void onResume() {
		if (handler != null) {
			handler.startWork(activity);
		}
	}

	public void onPause() {
		if (handler != null) {
			handler.stopWork();
		}
	}

	public void stopWork() {
		// References are cleared before the helpers are stopped, so a Runnable already queued on
		// the UI thread finds null at its check and does nothing.
		content = null;
		activity = null;

		handler.stopWork();
		versionManage.stopWork();
		mediaManger.stopWork();
		shareManager.stopWork();
	}

	/**
	 * Forwards results of activities started by the media helper, such as the photo album or video
	 * recorder, so it can deliver them to the page.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(mediaManger != null) {
			mediaManger.onActivityResult(requestCode,resultCode,data);
		}
	}

	/**
	 * Returns the object under "args", or null when that key is missing or is not an object; text
	 * that is not valid JSON throws JSONException to the caller.
	 */
	private JSONObject getArgs(String systemArgs) throws JSONException {
		JSONObject jsonObject = new JSONObject(systemArgs);
		return jsonObject.optJSONObject("args");
	}

	@JavascriptInterface
	public void goAppPage() {
		if (activity == null) {
			return;
		}
		// Closes the current activity and so leaves the web screen.
		activity.finish();
	}

	/**
	 * 将H5网页的title传递给原生
	 *
	 * @param title
	 */
	@JavascriptInterface
	public void traferTitle(String title) {
		if (callback == null) {
			return;
		}
		callback.setWebTitle(title);
	}

	@JavascriptInterface
	public void showPopMenu(String json) {
		if (callback == null) {
			return;
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
			}
		});
	}

	@JavascriptInterface
	public void showToast(final String json) {
		// Gson maps the JSON onto WebToastBean; only a non-empty msg shows a short toast, and
		// malformed JSON is caught and printed instead of reaching the page.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				if (StringUtils.isNotEmpty(json)) {
					try {
						WebToastBean webToastBean  = new Gson().fromJson(json, WebToastBean.class);
						if (webToastBean!=null && StringUtils.isNotEmpty(webToastBean.msg)) {
							ToastBuilder.buildDefaultShortToast(activity, webToastBean.msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@JavascriptInterface
	public void appShowLoadingHUD() {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				// Shown on the UI thread because this method is called from the bridge thread.
				activity.showLoadingDialog(LOADING);
			}
		});
	}

	@JavascriptInterface
	public void appHideLoadingHUD() {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				activity.dismissLoadingDialog(LOADING);
			}
		});
	}

	@JavascriptInterface
	public void showAlert(final String message) {
		// message is shown as plain text, not parsed as JSON; an empty message shows nothing, and
		// the single button only dismisses the dialog.
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				if (!StringUtils.isEmpty(message)) {
					MMTipDialog dialog = new MMTipDialog(activity);
					dialog.setContent(message, 0);
					dialog.setSingleText(activity.getString(R.string.ok));
					dialog.setOnSingleClickListener(new MMTipDialog.SingleClickListener() {
						@Override
						public void singleClick() {
						}
					}).show();
				}
			}
		});
	}

	/**
	 * 获取设备ID
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appDeviceID() {
		String result = "";
		if (activity == null) {
			return result;
		}

		App.getContext();
		// The ID is cached under "deviceID" so every later call returns the same value; a new one
		// is only made when the cache is empty.
		result = AppCacheManager.getCacheManager().getAsString("deviceID", "");
		if (TextUtils.isEmpty(result)) {
			// A UUID string is always 36 characters. For example
			// "123e4567-e89b-12d3-a456-426614174000" becomes
			// "123e4567_e89b_12d3_a456_426614174000", and substring from 21 keeps the last 15
			// characters, "56_426614174000".
			UUID uuid = UUID.randomUUID();
			if (uuid != null && uuid.toString().length() > 21) {
				result = uuid.toString().replaceAll("-", "_").substring(21, uuid.toString().length());
			}
			AppCacheManager.getCacheManager().put("deviceID", result);
		}
		return result;
	}

	/**
	 * H5打开新网页，用原生打开
	 *
	 * @param jsonObj
	 */
	@JavascriptInterface
	public void appOpenNewPage(final String jsonObj) {
		// Checked before posting so nothing is queued without a callback, and checked again inside
		// the Runnable before the call.
		if (callback == null) {
			return;
		}
		HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.appOpenNewPage(jsonObj);
            }
        });
	}

	/**
	 * H5获取之前网页传递的参数
	 */
	@JavascriptInterface
	public String appGetPageParams() {
		// Runs on the bridge thread and returns the callback's string to the page at once; returns
		// "" when no callback is set.
		if (callback == null) {
			return "";
		}
		return callback.appGetPageParams();
	}

	/**
	 * 设置当前网页的标题
	 *
	 * @param systemArgs 标题参数
	 */
	@JavascriptInterface
	public void appSetPageTitle(final String systemArgs) {
		// The guard here checks the activity, while the posted task checks the callback it
		// actually uses.
		if (activity == null) {
			return;
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				callback.appSetPageTitle(systemArgs);
			}
		});
	}

	/**
	 * Android系统版本号
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取系统名称
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appSystemName() {
		// Joins "Android", the manufacturer and the model with single spaces into one display
		// string.
		return "Android " + Build.MANUFACTURER + " " + Build.MODEL;
	}

	@JavascriptInterface
	public void appShowBigImages(final String json) {
		if (activity == null) {
			return;
		}
	}

	/**
	 * 把H5的消息结果交给原生回调处理
	 */
	@JavascriptInterface
	public void appResultMessageCallback(final String systemArgs) {
		// Not posted to the UI thread, so the callback runs on the bridge thread.
		if (callback == null) {
			return;
		}
		callback.appResultMessageCallback(systemArgs);
	}

	/**
	 * 回退到上一个网页
	 *
	 * @param data
	 */
	@JavascriptInterface
	public void appBackToPreviousPage(final String data) {
		if (activity == null) {
			return;
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				callback.appBackToPreviousPage(data);
			}
		});
	}

	/**
	 * 设置当前网页是否显示原生遮罩层
	 *
	 * @param systemArgs args
	 */
	@JavascriptInterface
	public void setShowLayer(final String systemArgs) {
		if (callback == null) {
			return;
		}
		callback.setShowLayer(systemArgs);
	}

	/**
	 * 判断是否有可用的网络
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appIsReachableForInternetConnection(final String json) {
		// The json argument is ignored; the result is {"isReachable":true} or
		// {"isReachable":false}, and "" when there is no activity or building the JSON fails.
		if (activity == null) {
			return "";
		}
		try {
			JSONObject object = new JSONObject();
			boolean netAvailable = MyNetUtils.isConnected(activity);
			object.put("isReachable", netAvailable);
			return object.toString();
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * 获取应用的环境信息
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appEnvironmentInfo() {
		if (activity == null) {
			return "";
		}
		try {
			// Version fields come from the package info, and the channel from the manifest
			// meta-data read with GET_META_DATA.
			PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			EnvironmentInfoBean infoBean = new EnvironmentInfoBean();
			infoBean.channelId = info.metaData.getString("UMENG_CHANNEL");
			// A missing or empty UMENG_CHANNEL value falls back to "111", so the page always
			// receives a non-empty channel.
			if (StringUtils.isEmpty(infoBean.channelId)) {
				infoBean.channelId = "111";
			}
			infoBean.model = Build.MODEL + "";
			infoBean.versionCode = packInfo.versionCode + "";
			infoBean.versionName = packInfo.versionName + "";
			infoBean.platform = "android";
			infoBean.systemVersion = Build.VERSION.RELEASE + "";
			// The host, environment and API fields are fixed values, not read from the device; the
			// bean is serialized with Gson, and "" is returned if the package lookup fails.
			infoBean.host = "https://app.example";
			infoBean.environmentId = "maitiantencent_release";
			infoBean.apiId = "YOUR_API_ID";
			infoBean.apiSecret = "YOUR_API_SECRET";
			return new Gson().toJson(infoBean);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 播放一个简单的声音和震动
	 *
	 * @param json
	 */
	@JavascriptInterface
	public void appPlayShotAudioAndVibration(final String json) {
		if (callback == null) {
			return;
		}
		// The JSON is passed to the callback unparsed and on the bridge thread.
		callback.appPlayShotAudioAndVibration(json);
	}

	/**
	 * 更新剪贴板
	 */
	@JavascriptInterface
	public void appReplacePasteboardContent(final String json) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				try {
					// Both "type" and "content" are required: getString throws when either is
					// missing, the exception is caught, and the clipboard is left unchanged.
					JSONObject object = new JSONObject(json);
					String type = object.getString("type");
					String content = object.getString("content");
					// Only "text" is handled; any other type is ignored without an error.
					if ("text".equals(type)) {
						ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData mClipData = ClipData.newPlainText(null, content);
						cm.setPrimaryClip(mClipData);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 打开微信
	 *
	 * @param json
	 */
	@JavascriptInterface
	public void appOpenWeChat(final String json) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("weixin://");
				intent.setData(content_url);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 获取定位信息
	 *
	 * @param json
	 */
	@JavascriptInterface
	public void appGetLocationInfo(final String json) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				// The json argument is ignored; the callback fetches the location and delivers it
				// to the page itself.
				callback.appGetLocationInfo();
			}
		});
	}

	/**
	 * 显示相册
	 *
	 * @param json
	 */
	@JavascriptInterface
	public void appShowPhotoAlbum(final String json) {
		// Delegated to the media helper; the chosen images come back through onActivityResult,
		// which this class forwards.
		mediaManger.appShowPhotoAlbum(json);
	}

	/**
	 * 解析导航栏隐藏参数，目前不做处理
	 */
	@JavascriptInterface
	public void appNavigationBarHidden(final String data) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				try {
					JSONObject object = new JSONObject(data);
					boolean isHiden = object.optBoolean("hidden");
					boolean animated = object.optBoolean("animated");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 强制横屏
	 *
	 * @param data
	 */
	@JavascriptInterface
	public void appLimitLandscape(final String data) {
		Log.d("maimai", "appLimitLandscape");
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				try {
					// flag true locks landscape; false or missing only logs and leaves the
					// orientation as it is, so appAllowlandscape is what undoes the lock.
					JSONObject object = new JSONObject(data);
					boolean isLimit = object.optBoolean("flag");
					if (isLimit) {
						Log.d("maimai", "强制横屏");
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					} else {
						Log.d("maimai", "强制横屏...");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@JavascriptInterface
	public void appDownloadFile(final String json) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callback == null) {
					return;
				}
				if (StringUtils.isEmpty(json)) {
					return;
				}
				try {
					// Gson maps the JSON onto WebDownloadFileBean and the callback performs the
					// download; empty input or a parse error does nothing.
					WebDownloadFileBean webDownloadFileBean =new Gson().fromJson(json, WebDownloadFileBean.class);
					if (webDownloadFileBean!=null) {
						callback.appDownloadFile(webDownloadFileBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 强制竖屏
	 *
	 * @param data
	 */
	@JavascriptInterface
	public void appLimitPortrait(final String data) {
		Log.d("maimai", "appLimitPortrait");
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				try {
					// Mirrors appLimitLandscape: flag true locks portrait, and any other value
					// only logs.
					JSONObject object = new JSONObject(data);
					boolean isLimit = object.optBoolean("flag");
					if (isLimit) {
						Log.d("maimai", "强制竖屏");
						activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					} else {
						Log.d("maimai", "强制竖屏...");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 允许横竖屏切换,跟随手机方向
	 *
	 * @param isAllow
	 */
	@JavascriptInterface
	public void appAllowlandscape(boolean isAllow) {
		Log.d("maimai", "appAllowlandscape");
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				// isAllow is not read; every call resets the orientation to unspecified, which
				// removes a lock set by appLimitLandscape or appLimitPortrait.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
		});
	}

	/**
	 * 跳转到应用的通知设置
	 */
	@JavascriptInterface
	public void appOpenNotificationSettings(String jsonObj) {
		// Runs on the bridge thread without posting, unlike most methods that start activities.
		if (activity == null) {
			return;
		}
		Intent intent = new Intent();
		//判断手机系统的版本  即API大于等于26 或者 8.0系统
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// On API 26 and above the app's own notification page is opened by passing the package
			// name as an extra; older systems get the app details page through a package: URI.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
		} else {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));
		}
		activity.startActivity(intent);
	}

	/**
	 * 拨打电话
	 */
	@JavascriptInterface
	public void appCallPhone(final String phoneNumber) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity == null) {
					return;
				}
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call, and an empty number does nothing.
				if (StringUtils.isEmpty(phoneNumber)) {
					return;
				}
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * 保存用户数据
	 */
	@JavascriptInterface
	public void appSetDataForKey(String systemArgs) {
		Log.d("MMWebInterface", "appSetDataForKey" + systemArgs);
		try {
			// The whole JSON string is stored under its top-level "key", not just a value;
			// appDataForKey reads the key from "args" instead, so the page sends a different shape
			// for reads and writes.
			JSONObject jsonObj = new JSONObject(systemArgs);
			String key = jsonObj.optString("key");
			UserCacheManager.getUserCacheManager().put(key, systemArgs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    @JavascriptInterface
    public String appDataForKey(String systemArgs) {
        Log.d("MMWebInterface", "appDataForKey" + systemArgs);
        try {
	        // Returns the stored JSON string for args.key; "" when "args" is missing or the input
	        // is not valid JSON.
	        JSONObject jsonObj = new JSONObject(systemArgs);
            JSONObject args = jsonObj.optJSONObject("args");
            if (args != null) {
                String key = args.optString("key");
                return UserCacheManager.getUserCacheManager().getAsString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

	@JavascriptInterface
	public void appSetAnonymousDataForKey(String url) {
		Log.d("MMWebInterface", "appSetAnonymousDataForKey" + url);
		try {
			// Same write pattern as appSetDataForKey, but into the app-wide AppCacheManager
			// instead of the per-user cache.
			JSONObject jsonObj = new JSONObject(url);
			String key = jsonObj.optString("key");
			AppCacheManager.getCacheManager().put(key, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String appAnonymousDataForKey(String url) {
		Log.d("MMWebInterface", "appAnonymousDataForKey" + url);
		try {
			// Unlike the other getters, this one returns "{}" rather than "" when "args" is
			// missing or the JSON is malformed.
			JSONObject jsonObj = new JSONObject(url);
			JSONObject args = jsonObj.optJSONObject("args");
			if (args != null) {
				String key = args.optString("key");
				Log.d("MMWebInterface", "appSetAnonymousDataForKey返回值" + AppCacheManager.getCacheManager().getAsString(key));
				return AppCacheManager.getCacheManager().getAsString(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "{}";
	}

	/**
	 * 保存简单数据
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void appSetSimpleDataForKey(String url) {
		Log.d("MMWebInterface", "appSetSimpleDataForKey" + url);
		try {
			// Same pattern again, stored through MTTPreferencesCacheManager with the activity as
			// its context.
			JSONObject jsonObj = new JSONObject(url);
			String key = jsonObj.optString("key");
			MTTPreferencesCacheManager.getInstance().putString(activity, key, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取简单数据
	 *
	 * @param url
	 * @return
	 */
	@JavascriptInterface
	public String appSimpleDataForKey(String url) {
		Log.d("MMWebInterface", "appSimpleDataForKey" + url);
		try {
			// Reads args.key back through MTTPreferencesCacheManager; returns "" when "args" is
			// missing or the input is not valid JSON.
			JSONObject jsonObj = new JSONObject(url);
			JSONObject args = jsonObj.optJSONObject("args");
			if (args != null) {
				String key = args.optString("key");
				return MTTPreferencesCacheManager.getInstance().getString(activity, key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 检测生物识别认证是否可用
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appAuthTypeAvailable(String url) {
		// The reply is {"result":true} only when the type contains "finger" and the prompt is
		// enabled; "face" always gets result false with an error; missing "args" or bad JSON
		// returns "{}".
		JSONObject object = new JSONObject();
		try {
			JSONObject jsonObject = new JSONObject(url);
			JSONObject args = jsonObject.optJSONObject("args");
			if (args != null) {
				String type = args.optString("type");//finger 指纹,face 面部
				if ("face".equals(type)) {
					object.put("result", false);
					object.put("error", "不可用");//暂不支持
				} else if (type != null && type.contains("finger") && handler.isBiometricPromptEnable()) {
					object.put("result", true);
				} else {
					object.put("result", false);
					object.put("error", "不可用");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("MMWebInterface", "appAuthTypeAvailable" + object.toString());
		return object.toString();
	}

	/**
	 * 检查生物识别硬件
	 *
	 * @return
	 */
	@JavascriptInterface
	public String appAuthTypeSupport(String url) {
		// Same shape as appAuthTypeAvailable but checks only for hardware, so this can report true
		// while appAuthTypeAvailable reports false.
		JSONObject resultObj = new JSONObject();
		try {
			JSONObject jsonObject = new JSONObject(url);
			JSONObject args = jsonObject.optJSONObject("args");
			if (args != null) {
				String type = args.optString("type");//finger 指纹,face 面部
				if ("face".equals(type)) {
					resultObj.put("result", false);
					resultObj.put("error", "不支持");
				} else if (type != null && type.contains("finger") && handler.isHardwareDetected()) {
					resultObj.put("result", true);
				} else {
					resultObj.put("result", false);
					resultObj.put("error", "不支持");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("MMWebInterface", "appAuthTypeSupport" + resultObj.toString());
		return resultObj.toString();
	}

	/**
	 * 开启生物识别认证
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void appLoginWithBiometricAuth(final String url) {
		Log.d("MMWebInterface", "开启指纹识别" + url);
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = null;
				try {
					// Unlike the availability checks, the type is read from the top level of the
					// JSON, not from "args"; input without "finger", or a device without the
					// hardware, starts no prompt.
					jsonObject = new JSONObject(url);
					String type = jsonObject.optString("type");//finger 指纹
					if (type != null && type.contains("finger") && handler.isHardwareDetected()) {
						handler.stopWork();//重开下
						handler.startWork(activity);
						// On success the page's h5BiometricAuthSuccess() is called; plain failures
						// and help messages are only logged and never reach the page.
						handler.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
							@Override
							public void onSucceeded() {
								if (callback != null && callback.getWebView() != null) {
									callback.getWebView().evaluateJavascript("h5BiometricAuthSuccess()", new ValueCallback<String>() {
										@Override
										public void onReceiveValue(String value) {

										}
									});
								}
							}

							@Override
							public void onFailed() {
								Log.d("MMWebInterface", "开启失败");
							}

							@Override
							public void onError(int code, String reason) {
								// Only error codes 7 and 9 notify the page; the typeof guard means
								// a page without h5BiometricAuthLockedOut gets no script error.
								if (code == 7 || code == 9) {
									if (callback != null && callback.getWebView() != null) {
										callback.getWebView().evaluateJavascript("if (typeof h5BiometricAuthLockedOut == 'function') {h5BiometricAuthLockedOut(); }", new ValueCallback<String>() {
											@Override
											public void onReceiveValue(String value) {

											}
										});
									}
								}
								Log.d("MMWebInterface", "开启失败：" + code + ">>" + reason);
							}

							@Override
							public void onHelp(int code, String help) {
								Log.d("MMWebInterface", "开启失败：" + code + ">>" + help);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 关闭生物识别
	 */
	@JavascriptInterface
	public void appCancelBiometricAuth(final String url) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Cancelling is done by stopping the helper and binding it again, the same reset
				// used before each authentication.
				handler.stopWork();
				handler.startWork(activity);
			}
		});
	}

	@JavascriptInterface
	public void appSetMemoryDataForKey(String url) {
		Log.d("MMWebInterface", "appSetAnonymousDataForKey" + url);
		try {
			// Same write pattern as the other stores, but into MemoryCacheManager;
			// appMemoryDataForKey reads it back from args.key.
			JSONObject jsonObj = new JSONObject(url);
			String key = jsonObj.optString("key");
			MemoryCacheManager.getInstance().put(key, url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public String appMemoryDataForKey(String url) {
		Log.d("MMWebInterface", "appSimpleDataForKey" + url);
		try {
			JSONObject jsonObj = new JSONObject(url);
			JSONObject args = jsonObj.optJSONObject("args");
			if (args != null) {
				String key = args.optString("key");
				return MemoryCacheManager.getInstance().get(key);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	@JavascriptInterface
	public String appGetSafeArea(String json) {
		try {
			JSONObject jsonObject = new JSONObject();
			// Status bar height is converted from pixels to dp before it is sent as "top"; the
			// other sides are the string "0", while the fallback below uses numeric zeros.
			int statusBarHeight = ResUtils.getStatusBarHeight(activity);//获取状态栏高度
			jsonObject.put("top", DensityUtils.px2dp(activity, statusBarHeight));
			jsonObject.put("bottom", 0 + "");
			jsonObject.put("left", 0 + "");
			jsonObject.put("right", 0 + "");
			return jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "{\"top\": 0,\"bottom\": 0,\"left\": 0,\"right\": 0}";
	}

	/**
	 * APP版本名称
	 *
	 * @param json
	 * @return
	 */
	@JavascriptInterface
	public String appVersion(String json) {
		// Returns the version name from AppUtil's package info; the json argument is ignored.
		return AppUtil.getPackageInfo(activity).versionName;
	}

	/**
	 * 用外部浏览器打开URL
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void appOpenURLInSystemBrowser(String url) {
		if (activity == null) {
			return;
		}
		// The raw string is parsed as a URI and handed to ACTION_VIEW, so the system picks the app
		// for it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		activity.startActivity(intent);
	}

	/**
	 * 强制退出APP
	 */
	@JavascriptInterface
	public void appExist(String url) {
		// Finishes every activity tracked by ActivitiesManager; the url argument is ignored.
		ActivitiesManager.getAppManager().finishAllActivity();
	}

    /**
     * 本地解压原生的H5包
     *
     * @param url
     */
    @JavascriptInterface
    public void appUnzipH5File(String url) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
	                // Extracts the bundled H5 package from assets, then reloads so the WebView
	                // shows the extracted files; any failure is printed and the page stays as it
	                // was.
	                versionManage.unZipH5FileFromAssets();
                    content.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * 下载H5压缩包
	 */
	@JavascriptInterface
	public void appDownloadH5File(final String url) {
		HandlerUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The url is only checked for being non-empty; toCheckH5Version does the version
				// check and download.
				if (!StringUtils.isEmpty(url) && versionManage!=null) {
					Log.d("MMWebInterface", "appDownloadH5File" + url);
					versionManage.toCheckH5Version(null,0, new H5VersionManage.DownloadCallBack() {
						@Override
						public void complete() {
							if(callback != null && callback.getWebView() != null) {
								// clearCache(true) also removes disk-cached files, so the reload
								// fetches the newly downloaded package rather than cached copies.
								callback.getWebView().clearCache(true);
								callback.getWebView().reload();
							}
						}

						@Override
						public void error() {

						}
					});
				}
			}
		});
    }

    /**
     * 开启声音震动
     *
     * @param url
     */
    @JavascriptInterface
    public void appStartAudioVibrator(String url) {
        if (activity != null) {
            // A player created on an earlier call is reused rather than replaced.
            if (mediaUtils == null) {
                mediaUtils = new MediaUtils(activity);
            }
            mediaUtils.playMedia();
        }
    }

    /**
     * 停止声音震动
     *
     * @param url
     */
    @JavascriptInterface
    public void appStopAudioVibrator(String url) {
        if (activity != null && mediaUtils != null) {
            mediaUtils.stopMedia();
        }
    }

    /**
     * 判断当前是否在使用电话
     *
     * @return
     */
    @JavascriptInterface
    public boolean appOnThePhone() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Anything other than idle counts as on the phone, so both ringing and an active call
        // return true.
        return tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * 获取NIM推送免打扰配置
     *
     * @param url
     * @return
     */
    @JavascriptInterface
    public String appGetNIMApnsSetting(String url) {
        JSONObject result = new JSONObject();
        try {
            // Any exception from here on, including a time part that is not a number, is
            // swallowed; the method then returns whatever was added so far, "{}" if nothing was.
            final NoDisturbConfig config = NIMClient.getService(MixPushService.class).getPushNoDisturbConfig();
            String startTimeStr = config.getStartTimeString();
            String stopTimeStr = config.getStopTimeString();
            //开始时间时分
            int fromHour = 0;
            int fromMinute = 0;
            // A time such as "22:00" splits into hour 22 and minute 0; a missing or colon-less
            // string leaves both at 0.
            if (StringUtils.isNotEmpty(startTimeStr) && startTimeStr.contains(":")) {
                String[] time = startTimeStr.split(":");
                fromHour = Integer.parseInt(time[0]);
                fromMinute = Integer.parseInt(time[1]);
            }
            //结束时间时分
            int toHour = 0;
            int toMinute = 0;
            if (StringUtils.isNotEmpty(stopTimeStr) && stopTimeStr.contains(":")) {
                String[] time = stopTimeStr.split(":");
                toHour = Integer.parseInt(time[0]);
                toMinute = Integer.parseInt(time[1]);
            }
            boolean dndOn = config.isOpen();
            try {
                result.put("dndOn", dndOn);
                result.put("fromH", fromHour);
                result.put("fromM", fromMinute);
                result.put("toH", toHour);
                result.put("toM", toMinute);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
        return result.toString();
    }

    /**
     * 更新NIM免打扰配置
     */
    @JavascriptInterface
    public void appUpdateNIMApnsSetting(final String json) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jObject = new JSONObject(json);
                    boolean dndOn = jObject.optBoolean("dndOn");
                    int fromH = jObject.optInt("fromH");
                    int fromM = jObject.optInt("fromM");
                    int toH = jObject.optInt("toH");
                    int toM = jObject.optInt("toM");
                    // Single digits are zero-padded: hour 8 and minute 5 give "08:05", while 22
                    // and 30 give "22:30".
                    String startTimeStr = (fromH > 9 ? fromH : "0" + fromH) + ":" + (fromM > 9 ? fromM : "0" + fromM);
                    String stopTimeStr = (toH > 9 ? toH : "0" + toH) + ":" + (toM > 9 ? toM : "0" + toM);
                    // Notifications are turned on when do-not-disturb is off and off when it is
                    // on, before the new times are saved.
                    if (!dndOn) {
                        NIMClient.toggleNotification(true);
                    } else {
                        NIMClient.toggleNotification(false);
                    }
                    // The page learns the result through appUpdateNIMApnsSettingComplete(true) on
                    // success, or (false) on failure, on an exception, or when the input cannot be
                    // parsed.
                    NIMClient.getService(MixPushService.class)
                            .setPushNoDisturbConfig(dndOn, startTimeStr, stopTimeStr).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            if (callback != null && callback.getWebView() != null) {
                                callback.getWebView().evaluateJavascript("appUpdateNIMApnsSettingComplete(true)", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            if (callback != null && callback.getWebView() != null) {
                                callback.getWebView().evaluateJavascript("appUpdateNIMApnsSettingComplete(false)", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onException(Throwable exception) {
                            if (callback != null && callback.getWebView() != null) {
                                callback.getWebView().evaluateJavascript("appUpdateNIMApnsSettingComplete(false)", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    if (callback != null && callback.getWebView() != null) {
                        callback.getWebView().evaluateJavascript("appUpdateNIMApnsSettingComplete(false)", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * appIsInstalled：判断是否安装某应用
     * androidName：应用包名
     *
     * @return BOOL
     */
    @JavascriptInterface
    public boolean appIsInstalled(String url) {
        Log.d("MMWebInterface", "appIsInstalled" + url);
        try {
	        JSONObject jsonObj = new JSONObject(url);
            JSONObject args = jsonObj.optJSONObject("args");
            if (args != null) {
                // The package name comes from args.androidName; a missing "args" or bad JSON
                // returns false.
                String packageName = args.optString("androidName");
                return PackageUtil.isInsatalled(activity, packageName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 权限检测
     */
    @JavascriptInterface
    public void appPermissionStatus(final String args) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The args string is passed to the callback unparsed, on the UI thread.
                    callback.appPermissionStatus(args);
                }
            }
        });
    }

    /**
     * 拍摄
     */
    @JavascriptInterface
    public void appShowVideoRecord(String args) {
        // Delegated to the media helper; the recording comes back through onActivityResult.
        mediaManger.appShowVideoRecord(args);
    }

    /**
     * 设置系统返回键类型
     */
    @JavascriptInterface
    public void appSetNativeSystemBackKeyType(int type) {
        Log.d("MMWebInterface", "appSetNativeSystemBackKeyType" + type);
        if (callback != null) {
            // The int is passed through unchanged; this class does not check its range.
            callback.appSetNativeSystemBackKeyType(type);
        }
    }

    /**
     * 保存图片到相册
     */
    @JavascriptInterface
    public void appSavePhotoAlbum(final String data) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    String imageUrl = jsonObj.optString("imageData");
                    // Three cases: a localfile URL maps to a file in the extracted H5 folder, any
                    // other http or https URL is saved as given, and everything else is treated as
                    // Base64 image data.
                    if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                        if (imageUrl.startsWith("http://localfile/")) {
                            String htmlPath = Constants.PATH_HTML + java.io.File.separator + "maimai_h5";
                            String url = htmlPath + java.io.File.separator + imageUrl.substring(17);
                            try {
                                url = URLDecoder.decode(url,"UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SaveImageToGalleryUtils.saveImageToGalleryFromUrl(activity,url);
                        } else {
                            SaveImageToGalleryUtils.saveImageToGalleryFromUrl(activity,imageUrl);
                        }
                    } else {
                        SaveImageToGalleryUtils.saveImageToGalleryFromBase64(activity, imageUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void appBackToTargetPage(final String msg) {
        Log.d("MMWebInterface", "appBackToTargetPage:" + msg);
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    String url = jsonObj.optString("currentPageId");
                    JSONObject params = jsonObj.optJSONObject("params");
                    // params is forwarded as serialized JSON when it is an object, otherwise as
                    // its string form; currentPageId is passed as the first argument.
                    String p = params != null ? params.toString() : jsonObj.optString("params");
                    callback.appBackToTargetPage(url, p);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void appClearUserCache(String data) {
        try {
            // Empties the cache folder inside the extracted H5 directory, the same path that
            // appGetUserCacheSize measures.
            String userCachePath = Constants.PATH_HTML + java.io.File.separator + "maimai_h5" + java.io.File.separator + "cache";
            FileUtils.cleanDirectory(new File(userCachePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public double appGetUserCacheSize(String data) {
        String userCachePath = Constants.PATH_HTML + java.io.File.separator + "maimai_h5" + java.io.File.separator + "cache";
        try {
            long size = com.galveto.maitian.utils.FileUtils.getDirSize(new File(userCachePath));
            // Bytes are turned into KB with two decimals: 1536 bytes gives 1.50 and 1000 bytes
            // gives 0.98; any error returns 0.00.
            return BigDecimal.valueOf(size).divide(new BigDecimal(1024), 2, RoundingMode.HALF_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.00;
    }

    @JavascriptInterface
    public void appShareToExternalPlatform(final String data) {
        Log.d("MMWebInterface", "分享内容信息appShareToExternalPlatform" + data);
        try {
            // Malformed JSON or a failing share shows the syntax-error toast, which needs the
            // activity to be set.
            ShareToExternalBean shareToExternalBean = new Gson().fromJson(data, ShareToExternalBean.class);
            shareManager.share(shareToExternalBean);
        } catch (Exception e) {
            ToastBuilder.buildDefaultShortToast(activity, activity.getString(R.string.msg_syntax_error));
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appStartSDKs(String data) {
        Log.d("MMWebInterface", "appStartSDKs:" + data);
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs the app's own initialization only when the page asks for it, on the UI
                    // thread.
                    App.getInstance().initialization();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
	public String appCurrentEnv(String data) {
        return "{}";
    }

    @JavascriptInterface
    public String appH5ZipFileVersion(String data) {
        return "";
    }

    @JavascriptInterface
    public void appLoginSucceeded(final String json) {
        Log.d("MMWebInterface", "appLoginSucceeded");
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String yxAccount = jsonObj.optString("yxAccount");
                    String yxToken = jsonObj.optString("yxToken");
                    String userId = jsonObj.optString("userId");
                    String nickName = jsonObj.optString("nickName");
                    String userPhone = jsonObj.optString("userPhone");
                    String headImage = jsonObj.optString("headImage");
					// getString throws when the callback name is missing; since that happens
					// before setUserInfoSave, such a call saves nothing and starts no login.
					String yxLoginStatusCallbackFunc = jsonObj.getString("yxLoginStatusCallbackFuncName");
					MyPerference.setUserInfoSave(userId,userPhone,yxAccount,yxToken,nickName,headImage);
					// The NIM login only runs when both the account and the token are present;
					// otherwise only the user info is saved and the page gets no status callback.
					if (StringUtils.isNotEmpty(yxAccount) && StringUtils.isNotEmpty(yxToken)) {
						JSONObject params = new JSONObject();//{"result":true或false,err:"错误信息"}
						YXHelper.getInstance().login(yxAccount,yxToken,new RequestCallback<LoginInfo>(){

							@Override
							public void onSuccess(LoginInfo param) {
								yxLoginStatusCallBackFun(true,yxLoginStatusCallbackFunc,"");
								// Options are set after the page has been told about the
								// successful login.
								YXHelper.getInstance().setOptions(activity.getApplication(),param);
							}

							@Override
							public void onFailed(int code) {
								Log.d("MMWebInterface", "云信登录失败："+code);
								yxLoginStatusCallBackFun(false,yxLoginStatusCallbackFunc,"云信登录失败"+code);
							}

							@Override
							public void onException(Throwable exception) {
								Log.d("MMWebInterface", "云信登录报错");
								yxLoginStatusCallBackFun(false,yxLoginStatusCallbackFunc,"云信登录报错");
							}
						});
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
	/**
	 * Builds a guarded call into the page, such as "if(typeof f ==
	 * 'function'){f({"result":false,"error":"..."});}", using the function name the page supplied.
	 */
	private void yxLoginStatusCallBackFun(boolean result,String yxLoginStatusCallbackFunc,String err) {
		try {
			JSONObject params = new JSONObject();//{"result":true或false,err:"错误信息"}
			params.put("result",result);
			params.put("error",err);
			String args = params.toString();
			content.evaluateJavascript("if(typeof " + yxLoginStatusCallbackFunc + " == 'function'){" + yxLoginStatusCallbackFunc + "(" + args + ");}", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
				}
			});
		} catch (JSONException e) {
			// A JSONException here is rethrown unchecked rather than printed like elsewhere in
			// this class.
			throw new RuntimeException(e);
		}
	}
    @JavascriptInterface
    public void appLoggedOut(final String json) {
        Log.d("MMWebInterface", "appLoggedOut:" + json);
        try {
			// Logs out of NIM before clearing the saved user info; a failure in either step is
			// printed and not reported to the page.
			YXHelper.getInstance().logout();
            MyPerference.clearUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appEventLogPageOpen(final String json) {
        try {
            // Page start and end are keyed by "name", so the page should send the same name to
            // appEventLogPageOpen and appEventLogPageClose.
            JSONObject jsonObj = new JSONObject(json);
            String evnetId = jsonObj.optString("name");
            MobclickAgent.onPageStart(evnetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appEventLogPageClose(final String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String evnetId = jsonObj.optString("name");
            MobclickAgent.onPageEnd(evnetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appEventLogWithName(final String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String evnetId = jsonObj.optString("name");
            // Records a single MobclickAgent event named by "name", using the activity as context.
            MobclickAgent.onEvent(activity, evnetId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void appSendSMS(final String json) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String phoneNum = jsonObj.optString("phoneNum");
                    String smsContent = jsonObj.optString("content");
                    if (StringUtils.isNotEmpty(phoneNum)) {
                        // An mmsto: URI opens a messaging app with the number filled in; the text
                        // goes in the sms_body extra only when it is non-empty, and no phone
                        // number means no intent.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mmsto:" + phoneNum));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (StringUtils.isNotEmpty(smsContent)) {
                            intent.putExtra("sms_body", smsContent);
                        }
                        activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void appWebPageAllowZoomAccess(final boolean isOpen) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Built-in pinch zoom follows isOpen, while the on-screen zoom buttons stay
                    // hidden in both cases.
                    if (isOpen) {
                        content.getSettings().setBuiltInZoomControls(true);
                        content.getSettings().setDisplayZoomControls(false);
                    } else {
                        content.getSettings().setBuiltInZoomControls(false);
                        content.getSettings().setDisplayZoomControls(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void appAgreeAgreement(final String data) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                // Opens the welcome activity first and then finishes this one, so it replaces the
                // current screen.
                activity.startActivity(new Intent(activity, H5WelcomeActivity.class));
                activity.finish();
            }
        });
    }

    @JavascriptInterface
    public void appOpenSystemSetting() {
        if (activity == null) {
            return;
        }
        // Unlike appOpenNotificationSettings, this always opens the app details page, with the URI
        // built through Uri.fromParts.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    private void appSetStatusBarVisible(boolean data) {
    }

    @JavascriptInterface
    public void appSetAgreementStatus(String data) {
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optBoolean gives false when "agreementStatus" is missing, and the value is
                    // cached under "isPower10".
                    boolean agreementStatus = jsonObject.optBoolean("agreementStatus");
                    AppCacheManager.getCacheManager().put("isPower10", agreementStatus);
                    try {
                        Runtime.getRuntime().exec("pm clear " + activity.getPackageName());
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public boolean appPageNavBarIsHidden() {
    	return false;
	}
}
