/*
 * Caches contact records from the chat-log API in one shared instance, keyed by each record's
 * NimId, so that later lookups can skip the network. The single and multi lookups check the map
 * first and fall back to a network fetch through APIClient.getChatLog. The fetch fills the map and
 * reports to a ContactListener through its single, multi or failure callback. While a request
 * runs, a loading dialog is shown if the given Context is an Activity, and it is dismissed when
 * the request finishes.
 */
package com.galveto.maitian.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GetChatLogRequest;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.view.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class ContactsHandler {
	/**
	 * Lazily created by get(). Every caller shares this instance, and with it the cache and the
	 * dialog.
	 */
	private static ContactsHandler contactsHandler;
	/**
	 * The cache, keyed by DataInfo.NimId. A later record with the same NimId replaces the earlier
	 * one.
	 */
	private Map<String, FX_GetChatLogResponse.DataInfo> map = new HashMap<String, FX_GetChatLogResponse.DataInfo>();;
	
	public static ContactsHandler get(){
		if(contactsHandler == null){
			contactsHandler = new ContactsHandler();
		}
		return contactsHandler;
	}
	
	private Dialog dialog;
	
	public interface ContactListener {
		void onContactMultiSuccess(List<FX_GetChatLogResponse.DataInfo> dataInfos);
		void onContactSingleSuccess(FX_GetChatLogResponse.DataInfo dataInfo);
		void onContactFailure(int statusCode, String responseString);
	}
	
	/**
	 * Recreates the map if it is null, so callers never receive null.
	 */
	public Map<String, FX_GetChatLogResponse.DataInfo> getContactsMap(){
		if(map == null){
			map = new HashMap<String, FX_GetChatLogResponse.DataInfo>();
		}
		return map;
	}
	
	/*联系人数据*/
	public void addContactsData(List<FX_GetChatLogResponse.DataInfo> list){
		if(ListUtils.isEmpty(list)){
			return;
		}
		for (FX_GetChatLogResponse.DataInfo dataInfo : list) {
			if(dataInfo == null){
				continue;
			}
			// Keyed by NimId, so the entries can be looked up later by session id.
			getContactsMap().put(dataInfo.NimId, dataInfo);
		}
	}
	
	/*本地获取联系人数据*/
	public FX_GetChatLogResponse.DataInfo getContactByLocal(String sessionId){
		if(TextUtils.isEmpty(sessionId)){
			return null;
		}
		// Reads the field directly, so a lookup never creates the map.
		if(map != null){
			return map.get(sessionId);
		}
		return null;
	}
	
	/*外网获取单个联系人数据*/
	public void getContactByNetSingle(final Context context ,final String sessionId,final ContactListener listener) {
		if(context == null || TextUtils.isEmpty(sessionId)){
			return;
		}
		// The request is started from the UI thread.
		HandlerUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				APIClient.getChatLog(context, new FX_GetChatLogRequest(sessionId),new TextHttpResponseHandler() {
					
					@Override
					public void onStart() {
						// The dialog is shown on the UI thread whatever thread calls onStart.
						HandlerUtil.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								showLoadingView(context);
							}
						});
						super.onStart();
					}
					
					@Override
					public void onFinish() {
						// Runs for both success and failure, so the dialog is always hidden once
						// the request ends.
						HandlerUtil.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								hideLoadingView();
							}
						});
						super.onFinish();
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						FX_GetChatLogResponse tempResponse = null;
						try {
							tempResponse = new Gson().fromJson(responseString, FX_GetChatLogResponse.class);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// A parse error leaves tempResponse null, and that case goes down the same
						// failure path as an unsuccessful or empty reply.
						if(tempResponse == null || !tempResponse.isSuccess() || ListUtils.isEmpty(tempResponse.getData())){
							// Reuses this handler's own onFailure with a null throwable, so the
							// listener gets onContactFailure with the HTTP status and the raw
							// body.
							onFailure(statusCode, headers, responseString, null);
							return;
						}
						if(listener != null){
							// The listener receives element 0 before its null check. Only a
							// non-null record is cached.
							listener.onContactSingleSuccess(tempResponse.getData().get(0));
						}
						
						FX_GetChatLogResponse.DataInfo dataInfo = tempResponse.getData().get(0);
						if(dataInfo == null){
							return;
						}
						
						getContactsMap().put(dataInfo.NimId, dataInfo);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if(listener != null){
							listener.onContactFailure(statusCode, responseString);
						}
					}
				});	
			}
		});
	}
	
	/*外网获取多个联系人数据*/
	public void getContactByNetMulti(final Context context ,final List<String> sessionIds,final ContactListener listener) {
		if(context == null || ListUtils.isEmpty(sessionIds)){
			return;
		}
		HandlerUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Joins the ids with commas. For example, ["a","b","c"] gives "a,b,c", sent as one
				// request.
				String nimIdStr = "";
				for (String nimId : sessionIds) {
					if("".equals(nimIdStr)){
						nimIdStr = nimId;
					}else {
						nimIdStr = String.format("%s,%s", nimIdStr,nimId);
					}
				}
				APIClient.getChatLog(context, new FX_GetChatLogRequest(nimIdStr),new TextHttpResponseHandler() {
					
					@Override
					public void onStart() {
						HandlerUtil.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								showLoadingView(context);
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
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						FX_GetChatLogResponse tempResponse = new Gson().fromJson(responseString, FX_GetChatLogResponse.class);
						// A failed or empty reply gives the listener a failure callback, as in the
						// single fetch.
						if(!tempResponse.isSuccess() || ListUtils.isEmpty(tempResponse.getData())){
							onFailure(statusCode, headers, responseString, null);
							return;
						}
						if(listener != null){
							listener.onContactMultiSuccess(tempResponse.getData());
						}
						// Null records are skipped and the rest are cached after the listener is
						// notified.
						for (FX_GetChatLogResponse.DataInfo dataInfo : tempResponse.getData()) {
							if(dataInfo == null){
								continue;
							}
							getContactsMap().put(dataInfo.NimId, dataInfo);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						if(listener != null){
							listener.onContactFailure(statusCode, responseString);
						}
					}
				});	
			}
		});
	}
	
	/*获取单个联系人数据  先从本地找 找不到从外网找*/
	public void getContactSingle(final Context context ,final String sessionId,final ContactListener listener) {
		if(context == null || TextUtils.isEmpty(sessionId)){
			return;
		}
		
		// A cache hit is reported only when a listener is present. With a null listener the
		// network fetch still runs and refreshes the cache.
		if(getContactsMap().get(sessionId) != null && listener != null){
			listener.onContactSingleSuccess(getContactsMap().get(sessionId));
		}else {
			getContactByNetSingle(context, sessionId, listener);
		}
	}
	
	/*获取多个联系人数据 先从本地找 找不到从外网找*/
	public void getContactMulti(final Context context ,final List<String> sessionIds,final ContactListener listener) {
		// A null listener returns at once, since the results would have nowhere to go.
		if(context == null || ListUtils.isEmpty(sessionIds) || listener == null){
			return;
		}
		
		List<FX_GetChatLogResponse.DataInfo> list = new ArrayList<FX_GetChatLogResponse.DataInfo>();
		for (String sessionId : sessionIds) {
			if(TextUtils.isEmpty(sessionId)){
				continue;
			}
			// Blank ids are skipped but still counted in sessionIds.size(), so any blank id forces
			// a network fetch.
			if(getContactsMap().get(sessionId)!=null) {
				list.add(getContactsMap().get(sessionId));
			}
		}
		
		// All or nothing. If ["a","b"] is passed and only "a" is cached, the sizes are 1 and 2, so
		// both ids are fetched again as "a,b".
		if(sessionIds.size() == list.size()){
			listener.onContactMultiSuccess(list);
		}else {
			getContactByNetMulti(context, sessionIds, listener);
		}
	}
	
	private void showLoadingView(Context context) {
		// 显示loadindView
		if (context == null) {
			return;
		}
		// Only an Activity context shows a dialog. The dialog is rebuilt when the Activity changes
		// and reused otherwise, and show() failures are printed and ignored.
		if (context instanceof Activity) {
			if (dialog == null || dialog.getOwnerActivity() != context) {
				dialog = new LoadingDialog(context);
				dialog.setOwnerActivity((Activity) context);
			}
			try {
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Safe to call when no dialog exists. Dismiss errors are printed and ignored.
	 */
	private void hideLoadingView() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
