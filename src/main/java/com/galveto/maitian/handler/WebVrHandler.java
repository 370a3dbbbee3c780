/*
 * Reports to the server that a customer opened a VR view of a house or a new-house layout, and
 * passes the outcome to an optional TravelHouseListener. requestVrLook and requestNHTravelLayout
 * read the customer's stored profile from MyPerference, fill a request and call APIClient. Each
 * callback posts its UI work through HandlerUtil.runOnUiThread: onStart shows and onFinish hides
 * one shared loading dialog, failures show a toast, and success bodies are judged by dealSuccess
 * or ResponseHandler. The listener field is read when a callback runs, so set it before starting a
 * request. clearWebView tears down a WebView.
 */
package com.galveto.maitian.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.core.ResponseHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.CodeMsgResponse;
import com.galveto.maitian.http.net.TravelHouseBjRequest;
import com.galveto.maitian.http.net.TravelHouseFxRequest;
import com.galveto.maitian.http.net.newhouse.NHTravelLayoutRequest;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;

public class WebVrHandler {

	private Context context;
	/**
	 * Created lazily by showLoadingView and reused by every request from this handler; it stays
	 * null when the context is not an Activity.
	 */
	private Dialog dialog;
	/**
	 * Optional; every outcome path checks it for null before calling it.
	 */
	private TravelHouseListener listener;

	public WebVrHandler(Context context) {
		this.context = context;
	}

	/**
	 * If the stored nickname is empty, the phone number is sent as the customer name instead.
	 */
	public void requestVrLook(String areaKey, String vrId, String houseCode, String type, String vrUrl, String houseTitle, String cardId, String brokerId) {
		MyPerference perference = new MyPerference(context);
		String cusId = perference.getString("uid", "");
		String cusName = perference.getString("userNickName", "");
		String cusMobile = perference.getString("phoneNum", "");
		String cusPicUrl = perference.getString("userHeadImage", "");
		if (TextUtils.isEmpty(cusName)) {
			cusName = cusMobile;
		}
		// The broker ID is kept only for type "1" or "2"; for any other type, including null, it
		// is blanked before either branch runs.
		if (!"1".equals(type) && !"2".equals(type)) {
			brokerId = "";
		}
		// Calling equals on the constant means a null areaKey takes the Fx branch instead of
		// throwing.
		if (Constants.BJ_CODE.equals(areaKey)) {
			requestVrLookBj(cusId, vrId, houseCode, type, vrUrl, houseTitle, cardId, cusName, cusMobile, cusPicUrl, brokerId);
		} else {
			requestVrLookFx(areaKey, cusId, vrId, houseCode, type, vrUrl, houseTitle, cardId, cusName, cusMobile, cusPicUrl, brokerId);
		}
	}

	private void requestVrLookBj(String cusId, String vrId, String houseCode, String type, String vrUrl, String houseTitle, String cardId, String cusName, String cusMobile, String cusPicUrl, String brokerId) {
		TravelHouseBjRequest request = new TravelHouseBjRequest();
		request.customerId = cusId;
		request.vrId = vrId;
		request.houseCode = houseCode;
		request.type = type;
		try {
			// The URL is form-encoded, so "a b/c" becomes "a+b%2Fc". UTF-8 is a charset every Java
			// runtime must support, so the catch is not reached in practice.
			request.vrUrl = URLEncoder.encode(vrUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.houseTitle = houseTitle;
		request.cardId = cardId;
		request.cusName = cusName;
		request.cusMobile = cusMobile;
		request.cusPicUrl = cusPicUrl;
		request.brokerId = brokerId;

		// onStart and onFinish bracket the request with the shared dialog. Failure gives the
		// generic tip, and success is passed to dealSuccess.
		APIClient.travelHouseBj(request, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("tester>>>homeapp", "onFailure ----- travelHouseBj");
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						failWithErrorTip(context);
					}
				});
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, final String responseString) {
				Log.e("tester>>>homeapp", "onSuccess ----- travelHouseBj");
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealSuccess(responseString);
					}
				});
			}

			@Override
			public void onStart() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoadingView();
					}
				});
				super.onStart();
			}

			@Override
			public void onFinish() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
					}
				});
				super.onFinish();
			}
		});

	}

	private void requestVrLookFx(String areaKey, String cusId, String vrId, String houseCode, String type, String vrUrl, String houseTitle, String cardId, String cusName, String cusMobile, String cusPicUrl, String brokerId) {
		TravelHouseFxRequest request = new TravelHouseFxRequest();
		// Differs from the BJ request by carrying the AreaKey.
		request.AreaKey = areaKey;
		request.customerId = cusId;
		request.vrId = vrId;
		request.houseCode = houseCode;
		request.type = type;
		request.cardId = cardId;
		try {
			request.vrUrl = URLEncoder.encode(vrUrl, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.houseTitle = houseTitle;
		request.cusName = cusName;
		request.cusMobile = cusMobile;
		request.cusPicUrl = cusPicUrl;
		request.brokerId = brokerId;

		APIClient.travelHouseFx(request, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("tester>>>homeapp", "onFailure ----- travelHouseFx");
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						failWithErrorTip(context);
					}
				});
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, final String responseString) {
				Log.e("tester>>>homeapp", "onSuccess ----- travelHouseFx");
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealSuccess(responseString);
					}
				});
			}

			@Override
			public void onStart() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoadingView();
					}
				});
				super.onStart();
			}

			@Override
			public void onFinish() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
					}
				});
				super.onFinish();
			}
		});

	}

	/**
	 * Calls onTravelFailure if a listener is set and shows the generic VR error tip with the given
	 * context. requestNHTravelLayout passes its own context parameter, not the field.
	 */
	private void failWithErrorTip(Context context) {
		if (listener != null) {
			listener.onTravelFailure();
		}
		// Uses the given context to look up the string, so that context must be able to show a
		// toast.
		ToastUtil.show(context, context.getString(R.string.tip_vr_look_error));
	}

	/**
	 * On this API, data code "0" means success. A non-zero code shows the server's data msg. A
	 * failed envelope or null data shows the envelope message. A parse error calls
	 * onTravelFailure and shows the error tip.
	 */
	private void dealSuccess(String responseString) {
		try {
			Gson gson = new Gson();
			CodeMsgResponse response = gson.fromJson(responseString, CodeMsgResponse.class);
			// A null data object is routed to the envelope-message branch, not dereferenced.
			if (response.isSuccess() && response.data != null) {
				if ("0".equals(response.data.code)) {
					if (listener != null) {
						listener.onTravelSuccess();
					}
				} else {
					if (listener != null) {
						listener.onTravelFailure();
					}
					ToastUtil.show(context, response.data.msg);
				}
			} else {
				if (listener != null) {
					listener.onTravelFailure();
				}
				ToastUtil.show(context, response.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			failWithErrorTip(context);
		}
	}

	public interface TravelHouseListener {
		public void onTravelFailure();

		public void onTravelSuccess();
	}

	public void setTravelHouseListener(TravelHouseListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing if either argument is null. Loading a blank page first replaces the current
	 * page before history and form data are cleared. The cache is cleared only on SDK 22 and
	 * above. destroy runs last, so the caller must not use the WebView again.
	 */
	public void clearWebView(Activity activity, WebView wv) {
		if (wv == null || activity == null) {
			return;
		}
		try {
			wv.loadUrl("about:blank"); 
			wv.clearHistory();
			wv.clearFormData();
			if (Build.VERSION.SDK_INT > 21) {
				wv.clearCache(true);
			}
			// Deletes the two WebView database files by name from the activity's storage.
			activity.deleteDatabase("webviewCache.db");
			activity.deleteDatabase("webview.db");
			wv.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showLoadingView() {
		// A dialog needs an Activity window, so other context types show no loader, and
		// hideLoadingView then finds a null dialog and does nothing.
		if (context instanceof Activity) {
			if (dialog == null) {
				dialog = new LoadingDialog(context);
			}
			try {
				// The exception is caught so that showing the dialog over a finishing activity
				// does not crash the callback.
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void hideLoadingView() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 新房户型
	public void requestNHTravelLayout(Context context, String layoutId, String type, String newbuildingId, String vrUrl, String brokerId, String cityCode) {

		MyPerference perference = new MyPerference(context);
		String cusId = perference.getString("uid", "");
		String cusName = perference.getString("userNickName", "");
		String cusMobile = perference.getString("phoneNum", "");
		String cusPicUrl = perference.getString("userHeadImage", "");
		if (TextUtils.isEmpty(cusName)) {
			cusName = cusMobile;
		}
		String appSource = "1";

		NHTravelLayoutRequest request = new NHTravelLayoutRequest();
		request.layoutId = layoutId;
		request.type = type;
		// The new-building ID travels in the cardId field.
		request.cardId = newbuildingId;
		request.vrUrl = vrUrl;
		request.brokerId = brokerId;
		request.cityCode = cityCode;
		request.appSource = appSource;
		request.customerId = cusId;
		request.cusName = cusName;
		request.cusMobile = cusMobile;
		request.cusPicUrl = cusPicUrl;
		APIClient.travelLayout(context, request, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Log.e("tester>>>homeapp", "onFailure ----- 新房 travelLayout");
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						failWithErrorTip(context);
					}
				});
			}

			@Override
			public void onSuccess(int statusCode, final Header[] headers, final String responseString) {
				Log.e("tester>>>homeapp", "onSuccess ----- 新房 travelLayout");
				Log.e("tester>>>homeapp", "onSuccess ----- " + responseString);
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(responseString)) {
							ResponseHandler rs = new ResponseHandler();
							// ResponseHandler decides the outcome under the "travelLayout" tag.
							// When it returns false, only onTravelFailure is called here; this
							// code shows no toast.
							if (rs.isSuccess(context, "travelLayout", responseString, headers)) {
								if (listener != null) {
									listener.onTravelSuccess();
								}
							} else {
								if (listener != null) {
									listener.onTravelFailure();
								}
							}
						} else {
							// An empty body calls onTravelFailure and shows a toast.
							failWithErrorTip(context);
						}
					}
				});
			}

			@Override
			public void onStart() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showLoadingView();
					}
				});

				super.onStart();
			}

			@Override
			public void onFinish() {
				HandlerUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
					}
				});
				super.onFinish();
			}
		});
	}
}
