/*
 * Shows and toggles notification settings for private chat messages, other messages, push and a
 * broker-only helper reminder. Each setting is kept in the on-screen switch image, the
 * MyPerference store and, for chat, the HXSDKHelper model and the NIM status-bar config. initView
 * loads stored values with getVoice, paints the switches with setVoice, then routes each tap
 * through onClick. Every tap first rebuilds the shared SetVoiceRequest with setConfig, so the
 * toggle helpers that write into request must run after it; the sound and vibrate toggles then
 * upload it with setSettingVoice. An upload skipped while offline leaves a pending marker that
 * getSettingVoice checks before fetching.
 */
package com.galveto.maitian.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_BrokerUpdateKeYuanHelperNoticeRequest;
import com.galveto.maitian.http.net.SetVoiceRequest;
import com.galveto.maitian.http.net.SetVoiceResponse;
import com.galveto.maitian.service.im.HXSDKHelper;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.config.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.util.Random;

import org.apache.http.Header;

public class MessageSettingActivity extends HFBaseActivity implements View.OnClickListener{
	
	private LinearLayout layout_chat_msg;
	private LinearLayout layout_other_message;
	private View line_other_message;
	private ImageView btn_chat_switch_voice; //	是否开启/关闭私信声音
	private ImageView btn_chat_switch_shock; //	是否开启/关闭私信震动
	private ImageView btn_other_switch_voice;//	是否开启/关闭除私信之外的声音
	private ImageView btn_other_switch_shock;//	是否开启/关闭除私信之外的震动
	private ImageView btn_other_switch_push; //	是否开启/关闭新消息提醒	
	private ImageView btn_keyuanhelper_switch;	//	是否开启/关闭客源助手提醒
	private LinearLayout ll_keyuanhelper;	
	private View line_keyuanhlper;
	
	private SetVoiceRequest request;
	/**
	 * These four ints hold 1 for on and 0 for off, as their comments say, but getVoice derives
	 * them from stored booleans where true means off.
	 */
	private int charVoice = 1; //1.开启提示声音   0.关闭提示声音
	private int charShock = 0; //1.开启提示震动   0.关闭提示震动
	private int otherVoice = 1;//1.开启提示声音   0.关闭提示声音
	private int otherShock = 0;//1.开启提示震动   0.关闭提示震动
	private int pushMessage = 1;//1.开启信息推送  0.关闭信息推送
	/**
	 * Set from the intent extra "flags". When true, the chat and other sections are shown and the
	 * broker row may be. When false, toggling other voice or shock also flips the matching chat
	 * setting, and push changes are not passed to UserPreferences.
	 */
	private boolean flags = false;
	
	private MyPerference mp;
	/**
	 * True means the reminder is on; its stored string uses "0" for on and "1" for off, the same
	 * values sent to the server as status.
	 */
	private boolean isKeYuanHelperOpen;
	
	@Override
	public int layoutResID() {
		return R.layout.activity_message_set;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.tit_message_setting));
		flags = getIntent().getBooleanExtra("flags", false);
		mp = new MyPerference(context); 
		layout_chat_msg = (LinearLayout) findViewById(R.id.layout_chat_msg);
		line_other_message = findViewById(R.id.line_other_message);
		layout_other_message= (LinearLayout)findViewById(R.id.layout_other_message);
		
		btn_chat_switch_voice = (ImageView) findViewById(R.id.btn_chat_switch_voice);
		btn_chat_switch_shock = (ImageView) findViewById(R.id.btn_chat_switch_shock);
		btn_keyuanhelper_switch = (ImageView) findViewById(R.id.btn_keyuanhelper_switch);
		ll_keyuanhelper = (LinearLayout)findViewById(R.id.ll_keyuanhelper);
		line_keyuanhlper = findViewById(R.id.line_keyuanhlper);
		btn_other_switch_voice = (ImageView) findViewById(R.id.btn_other_switch_voice);
		btn_other_switch_shock = (ImageView) findViewById(R.id.btn_other_switch_shock);
		btn_other_switch_push = (ImageView)findViewById(R.id.btn_other_switch_push);
		if (flags) {
			layout_chat_msg.setVisibility(View.VISIBLE);
			layout_other_message.setVisibility(View.VISIBLE);
			line_other_message.setVisibility(View.VISIBLE);
			String user = mp.getString("user", "");
			// Only a stored user of "broker" shows the helper row and reads its state; for other
			// users setKeYuanHelper is never called and isKeYuanHelperOpen stays false.
			if(user.equals("broker")){
				ll_keyuanhelper.setVisibility(View.VISIBLE);
				line_keyuanhlper.setVisibility(View.VISIBLE);
				setKeYuanHelper();
			}else{
				ll_keyuanhelper.setVisibility(View.GONE);
				line_keyuanhlper.setVisibility(View.GONE);
			}
		} else {
			layout_chat_msg.setVisibility(View.GONE);
			layout_other_message.setVisibility(View.GONE);
			line_other_message.setVisibility(View.GONE);
		}
		
		// getVoice must run before setVoice because setVoice paints from the fields; listeners are
		// attached last so no tap sees unloaded state.
		getVoice();
		setVoice();
		
		btn_chat_switch_voice.setOnClickListener(this);
		btn_chat_switch_shock.setOnClickListener(this);
		btn_keyuanhelper_switch.setOnClickListener(this);
		btn_other_switch_voice.setOnClickListener(this);
		btn_other_switch_shock.setOnClickListener(this);
		btn_other_switch_push.setOnClickListener(this);
	}
	
	
	
	
	private void setKeYuanHelper() {
		// A missing key defaults to "0", so the reminder starts on.
		String isOpen = mp.getString("isKeYuanHelperOpen", "0");
		if("0".equals(isOpen)){
			isKeYuanHelperOpen= true;
			btn_keyuanhelper_switch.setImageResource(R.drawable.img_switch_open);
		}else{
			isKeYuanHelperOpen= false;
			btn_keyuanhelper_switch.setImageResource(R.drawable.img_switch_close);
		}
	}

	private void getVoice(){
		// For the four sound and vibrate keys a stored true means off, so true maps to 0 and false
		// to 1. With nothing stored, charVoice reads false and becomes 1 (on), while charShock
		// reads true and becomes 0 (off). pushMessage is the reverse: stored true gives 1.
		charVoice = mp.getBoolean("charVoice", false) ? 0:1;
		charShock = mp.getBoolean("charShock", true) ? 0:1;
		otherVoice = mp.getBoolean("otherVoice", false) ? 0:1;
		otherShock = mp.getBoolean("otherShock", true) ? 0:1;
		pushMessage = mp.getBoolean("pushMessage", true) ? 1:0;
	}
	@Override
	public void onClick(View v) {
		
		// Rebuilds request from the current fields on each tap, so the toggle code below only
		// overwrites the field it changes before uploading.
		setConfig();
		
		switch (v.getId()) {
		case R.id.btn_chat_switch_voice: // 私信声音
			btnChatSwitchVoice();
			setSettingVoice(request);
			break;
		case R.id.btn_chat_switch_shock: // 私信震动
			btnChatSwitchShock();
			setSettingVoice(request);
			break;
		case R.id.btn_keyuanhelper_switch://客源助手消息提醒
			// Turning on sends status 0 and saves "0"; turning off sends 1 and saves "1". The
			// local value and image change even when the request is skipped offline.
			if(!isKeYuanHelperOpen){
				isKeYuanHelperOpen = true;
				setBrokerKeYuanHeplerNotice(0);
				mp.save("isKeYuanHelperOpen", "0");
				btn_keyuanhelper_switch.setImageResource(R.drawable.img_switch_open);
			}else{
				isKeYuanHelperOpen = false;
				setBrokerKeYuanHeplerNotice(1);
				mp.save("isKeYuanHelperOpen", "1");
				btn_keyuanhelper_switch.setImageResource(R.drawable.img_switch_close);
			}
			break;
		case R.id.btn_other_switch_voice: // 其他声音
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// A sample notification is posted on each toggle, and only when switching on does it
			// get DEFAULT_SOUND, so the user hears the new setting.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setSmallIcon(R.drawable.maitian_logo);

			if (otherVoice == 1) {
				otherVoice = 0;
				btn_other_switch_voice.setImageResource(R.drawable.img_switch_close);

			} else {
				otherVoice = 1;
				btn_other_switch_voice.setImageResource(R.drawable.img_switch_open);
				
				builder.setDefaults(Notification.DEFAULT_SOUND);
			}
			
			// Seeding Random with the current time gives a fresh id, so each sample posts as a new
			// notification instead of replacing the last one.
			manager.notify(new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE), builder.build());
			
			request.setIsOtherSoundOff(otherVoice);// 是否关闭除私信外的声音
			
			// The stored boolean is the inverse of otherVoice, matching how getVoice reads it
			// back.
			if (otherVoice == 0) {
				mp.saveBoolean("otherVoice", true);
			} else {
				mp.saveBoolean("otherVoice", false);
			}
			// Without flags the chat voice setting is flipped along with this one; it toggles
			// rather than copies, so the two stay equal only if they started equal.
			if(!flags){
				btnChatSwitchVoice();
			}
			setSettingVoice(request);
			
			break;
		case R.id.btn_other_switch_push:
			if (pushMessage == 1) {
				pushMessage = 0;
				btn_other_switch_push.setImageResource(R.drawable.img_switch_close);
			} else {
				pushMessage = 1;
				btn_other_switch_push.setImageResource(R.drawable.img_switch_open);
			}
			if (pushMessage == 1) {
				mp.saveBoolean("pushMessage", true);
			} else {
				mp.saveBoolean("pushMessage", false);
			}
			// Push is only handed to UserPreferences when flags is set; otherwise it is saved
			// locally and nothing else.
			if(flags){
				setPush(pushMessage ==1 ? true:false);
			}
			
			break;
		case R.id.btn_other_switch_shock: // 其他震动
			if (otherShock == 1) {
				otherShock = 0;
				btn_other_switch_shock.setImageResource(R.drawable.img_switch_close);
				Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				// Switching off asks for a zero-length vibration; switching on goes through
				// extractedOther, which vibrates 500 ms as a sample.
				vib.vibrate(0);

			} else {
				extractedOther();
			}
			request.setIsOtherVibrateOff(otherShock);// 是否关闭除私信外的震动
			if (otherShock == 0) {
				mp.saveBoolean("otherShock", true);
			} else {
				mp.saveBoolean("otherShock", false);
			}
			if(!flags){
				btnChatSwitchShock();
			}
			setSettingVoice(request);
			
			break;
		default:
			break;
		}

	}
	
	
	/**
	 * 
	 * 更新经纪人客源助手消息提醒
	 * @param status 0.开启  1.关闭
	 */
	private void setBrokerKeYuanHeplerNotice(int status) {
		// Offline, this returns without feedback; onClick has already saved the new value and
		// switched the image.
		if(!MyNetUtils.isConnected(context, 0)){
			return;
		}
		APIClient.setBrokerUpdateKeYuanHelperNotice(
				new FX_BrokerUpdateKeYuanHelperNoticeRequest(Constants.CITY_VALUE_CURRENT, mp.getString("uid", ""), status+""), 
				new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							Gson gson = new Gson();
							SetVoiceResponse res = gson.fromJson(responseString, SetVoiceResponse.class);
							// The reply is parsed as SetVoiceResponse and only a failure message
							// is shown; parse errors are printed and HTTP failures are ignored.
							if (res.isSuccess()) {
								res.getData();
							
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();	
						}
					}
					
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						
					}
				});
		
	}

	private void btnChatSwitchShock(){
		StatusBarNotificationConfig config;
		// The value read here is replaced in both branches, so vibrate always ends as the new
		// state.
		boolean vibrate = UserPreferences.getVibrateToggle();
		if (charShock == 1) {
			charShock = 0;
			btn_chat_switch_shock.setImageResource(R.drawable.img_switch_close);
			HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);// 关闭震动
			vibrate = false;
		} else {
			extracted();
			vibrate = true;
		}
		// request is created by setConfig; calling this method before setConfig has run would
		// dereference a null request.
		request.setIsPrivateMsgVibrateOff(charShock);// 是否关闭私信震动
		if (charShock == 0) {
			mp.saveBoolean("charShock", true);
		} else {
			mp.saveBoolean("charShock", false);
		}

		// The new state goes to NIM by reading the current status config, changing only vibrate,
		// saving it back and then applying it.
		UserPreferences.setVibrateToggle(vibrate);
		config = UserPreferences.getStatusConfig();
		config.vibrate = vibrate;
		UserPreferences.setStatusConfig(config);
		// 更新配置
		NIMClient.updateStatusBarNotificationConfig(config);
	}
	
	private void btnChatSwitchVoice(){
		StatusBarNotificationConfig config;
		
		// The value read here is replaced in both branches, so ring always ends as the new state.
		boolean ring = UserPreferences.getRingToggle();
		if (charVoice == 1) {
			charVoice = 0;
			btn_chat_switch_voice.setImageResource(R.drawable.img_switch_close);
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);// 关闭提示声音
			ring = false;
		} else {
			charVoice = 1;
			btn_chat_switch_voice.setImageResource(R.drawable.img_switch_open); // 开启提示声音
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
			ring = true;
		}
		request.setIsPrivateMsgSoundOff(charVoice);// 是否关闭私信声音
		if (charVoice == 0) {
			mp.saveBoolean("charVoice", true);
		} else {
			mp.saveBoolean("charVoice", false);
		}
		// Same NIM update as for vibrate, changing only the ring field of the status config.
		UserPreferences.setRingToggle(ring);
		config = UserPreferences.getStatusConfig();
		config.ring = ring;
		UserPreferences.setStatusConfig(config);
		// 更新配置
		NIMClient.updateStatusBarNotificationConfig(config);
	}

	private void setConfig() {
		request = new SetVoiceRequest();
		request.setMachineID(MyPerference.getDeviceID());
		// When not logged in an empty member id is sent, leaving the machine id as the only
		// identifier.
		if(new IsLogin(context).isLogin()){
			request.setMemberID(MyPerference.getUserId()); // 经纪人Id
		}else {
			request.setMemberID(""); // 经纪人Id
		}
		request.setIsPrivateMsgSoundOff(charVoice);// 是否关闭私信声音
		request.setIsPrivateMsgVibrateOff(charShock);// 是否关闭私信震动
		request.setIsOtherSoundOff(otherVoice);// 是否关闭除私信外的声音
		request.setIsOtherVibrateOff(otherShock);// 是否关闭除私信外的震动
	}
	
	/**
	 * Turns other-message vibration on in the field and switch image and gives a 500 ms sample
	 * vibration; the caller updates request and storage.
	 */
	private void extractedOther() {
		otherShock = 1;
		btn_other_switch_shock.setImageResource(R.drawable.img_switch_open);
		Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		vib.vibrate(500);
	}

	/**
	 * Turns chat vibration on in the field, switch image and HX model; the caller updates request,
	 * storage and NIM.
	 */
	private void extracted() {
		charShock = 1;
		btn_chat_switch_shock.setImageResource(R.drawable.img_switch_open);
		HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
	}
	
	/**
	 * 初始化开关
	 */
	public void setVoice() {
		// Only the chat settings are also pushed to the HX model here; NIM config and storage are
		// left as they are.
		if (charVoice == 1) {
			btn_chat_switch_voice.setImageResource(R.drawable.img_switch_open);
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(true);
		} else {
			btn_chat_switch_voice.setImageResource(R.drawable.img_switch_close);
			HXSDKHelper.getInstance().getModel().setSettingMsgSound(false);
		}
		if (charShock == 1) {
			btn_chat_switch_shock.setImageResource(R.drawable.img_switch_open);
			HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(true);
		} else {
			btn_chat_switch_shock.setImageResource(R.drawable.img_switch_close);
			HXSDKHelper.getInstance().getModel().setSettingMsgVibrate(false);
		}
		if (otherVoice == 1) {
			btn_other_switch_voice.setImageResource(R.drawable.img_switch_open);
		} else {
			btn_other_switch_voice.setImageResource(R.drawable.img_switch_close);
		}
		if (otherShock == 1) {
			btn_other_switch_shock.setImageResource(R.drawable.img_switch_open);
		} else {
			btn_other_switch_shock.setImageResource(R.drawable.img_switch_close);
		}
		if (pushMessage == 1) {
			btn_other_switch_push.setImageResource(R.drawable.img_switch_open);
		} else {
			btn_other_switch_push.setImageResource(R.drawable.img_switch_close);
		}

	}
	
	/**
	 * 从服务器获取声音设置
	 */
	
	public void getSettingVoice(String MachineID, String MemberID) {

		
		// Offline, the fields are reloaded from storage but the switches are not repainted.
		if (!MyNetUtils.isConnected(context,5)) {
			getVoice();
			return;
		}
		// "voiceSettingPending" serves here as a pending-upload marker. setSettingVoice sets it true
		// when it could not send and false once it sends. The default true means a first run
		// uploads local values instead of fetching.
		if(mp.getBoolean("voiceSettingPending", true)){
			setConfig();
			setSettingVoice(request);
			return;
		}
		APIClient.getSettingVoice(MachineID, MemberID,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							Gson gson = new Gson();
							SetVoiceResponse res = gson.fromJson(
									responseString, SetVoiceResponse.class);
							if (res.isSuccess()) {
								// Server values replace the four fields and the switches but are
								// not written to MyPerference, so a later getVoice reads the older
								// local values; pushMessage is not part of this reply.
								charVoice = res.getData().getIsPrivateMsgSoundOff();
								charShock = res.getData().getIsPrivateMsgVibrateOff();
								otherVoice = res.getData().getIsOtherSoundOff();
								otherShock = res.getData().getIsOtherVibrateOff();
								setVoice();
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();

					}
				});
	}

	/**
	 * 设置声音设置
	 */
	
	public void setSettingVoice(SetVoiceRequest request) {
		// An offline call only marks the upload as pending; the values stay in storage for a later
		// getSettingVoice to send.
		if (!MyNetUtils.isConnected(context,5)) {
			mp.saveBoolean("voiceSettingPending", true);
			return;
		}
		// The marker is cleared when the request is dispatched, not when a successful reply
		// arrives.
		mp.saveBoolean("voiceSettingPending", false);
		APIClient.setSettingVoice(request, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							Gson gson = new Gson();
							SetVoiceResponse res = gson.fromJson(
									responseString, SetVoiceResponse.class);
							if (res.isSuccess()) {
								res.getData();
							} else {
								showToast(res.getMessage());
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
						hideLoadingView();
					}
				});
	}
	
	/**
	 * Exceptions from UserPreferences.setPush are printed and swallowed, so the switch and stored
	 * value keep the new state either way.
	 */
	private void setPush(boolean on) {
		try {
			UserPreferences.setPush(on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
}
