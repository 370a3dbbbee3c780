/*
 * Shows the chat tab as one list that merges local chat conversations from the Hyphenate SDK with
 * contact entries whose details come from the app server. refresh() rebuilds conversationList from
 * the local conversations, sorted newest first, and runs startThread() when a user is logged in.
 * startThread() then works on a background thread to find contacts that have no local
 * conversation. It asks the server for their details only when that account set differs from the
 * cached chatLogListAll, and turns the reply into type-2 entries in haoyouList that are appended
 * to the displayed list. setViewVisibility() applies every visible change on the UI thread, and a
 * long press opens a popup whose complain and delete buttons are handled in onClick().
 */
package com.galveto.maitian.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galveto.maitian.App;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.google.gson.Gson;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ChatActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.adapter.ChatAllHistoryAdapter;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.bean.ChatHistoryBean;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_ComplainedLogRequest;
import com.galveto.maitian.http.net.FX_GRZXBaseResponse;
import com.galveto.maitian.http.net.FX_GetChatLogRequest;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

/**
 * 消息fragment
 */
public class MessageFragment extends BaseFragment implements
		OnItemClickListener, OnItemLongClickListener, OnClickListener {

	private ListView listView;
	private LinearLayout content_sv;
	private ChatAllHistoryAdapter adapter;
	/**
	 * Holds the inflated layout so later onCreateView calls return the same view instead of
	 * inflating again.
	 */
	private View mView = null;//缓存Fragment view
	private LinearLayout fx_act_data_null;
	private TextView item_failute;

	/**
	 * Backing list handed to the adapter, so changing it and calling notifyDataSetChanged updates
	 * the screen; it holds type 0 (local conversation), type 3 (placeholder at index 0) and type 2
	 * (server contact) entries.
	 */
	private List<ChatHistoryBean> conversationList = new ArrayList<ChatHistoryBean>();
	/**
	 * Type-2 entries from the last server reply; they are also appended to conversationList, which
	 * is why removeAll(haoyouList) strips exactly the server entries.
	 */
	private List<ChatHistoryBean> haoyouList = new ArrayList<ChatHistoryBean>();
	private MyPerference mp;
	/**
	 * Snapshot of the global city code, compared in onResume to detect a city switch made while
	 * this tab was away.
	 */
	private String currCityCode;
	/** 切换城市页面是否刷新 **/
	public static boolean isMessageFragementChange;
	public static MessageFragment msgFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view still attached to its old parent must be detached before it is returned,
		// because Android refuses to add a view that already has a parent.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) {
				parent.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.activity_message, topContentView);
			setTitleText("消息");
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// EventBus throws if the same subscriber registers twice, and this callback can run again
		// for a retained instance.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initview();
	}


	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(LookHouseEvent event) {
		// Only state 6 closes the popup; events with any other state are ignored.
		if(event.getmBlackState()==6){
			hidePopWindow();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration done in onActivityCreated, so a destroyed fragment no longer
		// receives events.
		EventBus.getDefault().unregister(this);
	}

	private void initview() {
		mp = new MyPerference(context);
		currCityCode = Constants.CITY_CODE_CURRENT;
		msgFragment = this;
		fx_act_data_null = (LinearLayout) findviewbyMyid(R.id.fx_act_data_null);
		item_failute = (TextView) findviewbyMyid(R.id.item_failute);
		item_failute.setText(getString(R.string.no_message));
		content_sv = (LinearLayout) findviewbyMyid(R.id.sv_act_message);
		listView = (ListView) mView.findViewById(R.id.act_message_listview);

		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

		// The adapter gets the conversationList reference itself, not a copy, so all later list
		// edits in this class feed the view directly.
		adapter = new ChatAllHistoryAdapter(context,
				1, conversationList);
		listView.setAdapter(adapter);

		// Each conversation change reported by the SDK triggers a full rebuild through refresh().
		EMClient.getInstance().chatManager().addConversationListener(new EMConversationListener(){
			@Override
			public void onCoversationUpdate() {
				refresh();
			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Clearing the cache only when the tab becomes visible makes the next startThread request
		// the server list again even if the contact set is unchanged.
		if (!hidden) {
			clearChatLogCache();
		}
		currCityCode = Constants.CITY_CODE_CURRENT;
		refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the flag is set and the global city differs from the snapshot, the flag is reset
		// and the global city is switched back to the snapshot; for example, snapshot A with
		// current B calls changeCityByAreaKey(A). Otherwise the snapshot simply follows the
		// current city.
		if (isMessageFragementChange&& !Constants.CITY_CODE_CURRENT.equals(currCityCode)) {
			isMessageFragementChange = false;
			Constants.changeCityByAreaKey(currCityCode);
		} else {
			currCityCode = Constants.CITY_CODE_CURRENT;
		}
		//友盟统计的方法
		MobclickAgent.onPageStart("MessageFragment");
		// Forces a fresh server request on every resume, because startThread skips the request
		// while the cached set matches.
		clearChatLogCache();
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MessageFragment");
	}

	/**
	 * 获取所有会话， 包括陌生人
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// Keeps only conversations that have messages and whose last message does not carry type
		// "3": the userType attribute for received messages, secretaryType for sent ones. Each
		// kept conversation is paired with its last message time, and the pairs are sorted newest
		// first; any exception yields an empty list.
		try {
			// 获取所有会话，包括陌生人
			Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
			List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
			// Holds the map's monitor while iterating its values.
			synchronized (conversations) {
				for (EMConversation conversation : conversations.values()) {
					if (conversation.getAllMessages().size() != 0) {
						// 过滤掉类型为3的会话
						EMMessage lastMsg = conversation.getLastMessage();
						String userType;
						if (lastMsg.direct() == EMMessage.Direct.RECEIVE) {
							userType = lastMsg.getStringAttribute("userType", "");
							if ("3".equals(userType)) continue;
						} else {
							userType = lastMsg.getStringAttribute("secretaryType", "");
							if ("3".equals(userType)) continue;
						}
						sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage()
								.getMsgTime(), conversation));
					}
				}
			}
			sortConversationByLastChatTime(sortList);
			List<EMConversation> list = new ArrayList<EMConversation>();
			Iterator<Pair<Long, EMConversation>> pair = sortList.iterator();
			while (pair.hasNext()) {
				list.add(pair.next().second);
			}
			return list;
		}catch (Exception e){
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	/**
	 * 根据最后一条消息的时间排序
	 *
	 * @param conversationList
	 */
	public static void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		// Sorts in descending time order: comparing times 100 and 200 returns 1, so the 200 entry
		// comes first. Equal times return 0, and Collections.sort is stable, so ties keep their
		// input order.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(
							final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						if (con1.first.longValue() == con2.first.longValue()) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	/**
	 * 刷新页面
	 */
	public void refresh() {

		try {
			// Rebuilds the list in place, because the adapter holds this same list object.
			conversationList.clear();
			List<EMConversation> conversationListTemp = new ArrayList<EMConversation>();
			List<EMConversation> total = loadConversationsWithRecentChat();
			for (int i = 0; i < total.size(); i++) {
				// 过滤掉管理员(emchat)或者群聊消息
				if (total.get(i).getType() == EMConversationType.Chat&& !"maitianadmin".equals(total.get(i).conversationId()) ) {
					conversationListTemp.add(total.get(i));  
				}
			}
			for (int i = 0; i < conversationListTemp.size(); i++) {
				EMConversation conversation = conversationListTemp.get(i);
				ChatHistoryBean chatHistoryBean = new ChatHistoryBean();
				chatHistoryBean.conversation = conversation;
				chatHistoryBean.type = 0;
				conversationList.add(chatHistoryBean);
			}

			// A logged-in broker gets a conversation-less type-3 entry at the top; item clicks
			// ignore it and long presses return early for it.
			if (new IsLogin(context).isLogin()&& new MyPerference(context).getString("user", "").equals("broker")) {
				ChatHistoryBean chatHistoryBean = new ChatHistoryBean();
				chatHistoryBean.type = 3;
				// 添加意向客户
				conversationList.add(0, chatHistoryBean);
			}

			// Logged-in users start the asynchronous server lookup with the filtered local
			// conversations. Logged-out users lose the server entries and the cache, so a later
			// login requests them again.
			if (new IsLogin(context).isLogin()) {
				startThread(conversationListTemp);
			} else {
				haoyouList.clear();
				clearChatLogCache();
			}

			// 过滤自己 爱聊天列表里面的经纪人
			for(int i=0;i<haoyouList.size();i++){
				for(int j=0;j<conversationList.size();j++){
					if(conversationList.get(j).conversation !=null && conversationList.get(j).conversation.conversationId().equals(haoyouList.get(i).EmobAccount)){
						haoyouList.remove(i);
						i--;
						break;
					}
				}
			}
			// Appends the server entries from the previous reply right away, since startThread
			// finishes later and replaces them then.
			conversationList.addAll(haoyouList);//爱聊天顾问列表
			setViewVisibility(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides both the list and the empty view and then shows the given one. The content_sv
	 * container stays visible for every view except the ListView.
	 */
	public void setLayoutVisibility(View view) {

		try {
			if (view instanceof ListView) {
				content_sv.setVisibility(View.GONE);
			} else {
				content_sv.setVisibility(View.VISIBLE);
			}
			listView.setVisibility(View.GONE);
			fx_act_data_null.setVisibility(View.GONE);
			view.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the UI thread, so it can be called from background threads. The work is skipped
	 * once the fragment is detached.
	 */
	private void setViewVisibility(final int mode) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isAdded())
					return;
				try {

					// Mode 1 is used when no server lookup is needed; it removes the server
					// entries from the list and clears the cache.
					if(mode == 1){
						conversationList.removeAll(haoyouList);
						haoyouList.clear();
						clearChatLogCache();
					}

					if (conversationList.size() == 0) {
						setLayoutVisibility(fx_act_data_null);
					} else {
						// Users who are not logged in see the list only when the "isYouKeLogin"
						// preference equals "YouKeLogin"; otherwise the empty view is shown even
						// when entries exist.
						if (!new IsLogin(context).isLogin()) {
							// 游客进入 显示聊天消息列表
							if ("YouKeLogin".equals(mp.getString("isYouKeLogin", ""))) {
								setLayoutVisibility(listView);
							} else {
								setLayoutVisibility(fx_act_data_null);
							}
						}else {
							setLayoutVisibility(listView);
						}
					}

					if(adapter != null){
						adapter.notifyDataSetChanged();
					}

					// 通知MainActivity显示消息未读数
					if (getActivity() != null) {
						((MainActivity) getActivity()).updateUnreadLabel();  
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Only local conversations open a chat; server-only entries (type 2) and the placeholder
		// (type 3) do nothing on a tap.
		ChatHistoryBean chatHistoryBean = adapter.getItem(position);
		if (chatHistoryBean.type == 0 && chatHistoryBean.conversation != null) {
			handleMessage(position, chatHistoryBean.conversation, chatHistoryBean.conversation.getLastMessage());
		}
	}

	/**
	 * Builds the chat screen extras from the last message's attributes. Received messages supply
	 * the sender's fields (nickName, fromId and so on), while sent messages supply the secretary*
	 * fields, and userType falls back to "1" if the attribute is absent.
	 */
	private void handleMessage(int position, EMConversation conversation,
			EMMessage message) {
		// 获取其他消息
		try {
			if (null != message) {
				String username = conversation.conversationId();
				String nick = "";
				String userLevel = "";
				String ProviderID = "";
				String headIcon = "";
				String userType = "1";//1表示用户，2表示顾问，默认用户
				//收到
				if (message.direct() == EMMessage.Direct.RECEIVE) {
					nick = message.getStringAttribute("nickName", "");
					userLevel = message.getStringAttribute("brokersLevel", "");
					ProviderID = message.getStringAttribute("fromId", "");
					headIcon = message.getStringAttribute("headImageUrl", "");
					userType = message.getStringAttribute("userType", "1");
				}else{//发出
					nick = message.getStringAttribute("secretaryName", "");
					userLevel = message.getStringAttribute("secretaryLevel", "");
					ProviderID = message.getStringAttribute("secretaryId", "");
					headIcon = message.getStringAttribute("secretaryImg", "");
					userType = message.getStringAttribute("secretaryType", "1");
				}
				// 不能跟自己聊天
				if (username.equals(App.getInstance().getUserName())) {
					Toast.makeText(context, "不能跟自己聊天", Toast.LENGTH_SHORT).show();
					return;
				}

				// 跳转到聊天页面
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("userId", username);
				intent.putExtra("headerImg", headIcon);
				intent.putExtra("brokersLevel", userLevel);
				// An empty ID falls back to the fromId attribute; for a received message that is
				// the same attribute already read, so the fallback matters only for sent messages.
				if (!TextUtils.isEmpty(ProviderID)) {
					intent.putExtra("BorkerID", ProviderID);
				} else {
					intent.putExtra("BorkerID",message.getStringAttribute("fromId",""));
				}
				intent.putExtra("secretaryType", userType);
				intent.putExtra("secretaryName", nick);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {

		try {
			// Returning false for the placeholder leaves the long press unconsumed and opens no
			// menu.
			ChatHistoryBean chatHistoryBean = adapter.getItem(position);
			// 意向增长 不应该有操作
			if (chatHistoryBean.type == 3) {
				return  false;
			}
			// Remembers the pressed row so the popup buttons in onClick know which entry to act
			// on.
			itemPos = position;
			showPopWindow(chatHistoryBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		final ChatHistoryBean chatHistoryBean;
		switch (id) {
		case R.id.tv_biaoji:
			try {
				// Both buttons close the popup first, and the entry is read back from the adapter
				// by the stored position.
				hide();

				chatHistoryBean = adapter.getItem(itemPos);
				// The complaint target is the conversation ID for type 0 or the EmobAccount for
				// type 2, and stays an empty string for any other entry.
				String username = "";// 环信ID
				if (chatHistoryBean != null && chatHistoryBean.type == 0 && chatHistoryBean.conversation != null) {
					username = chatHistoryBean.conversation.conversationId();
				}
				if (chatHistoryBean != null && chatHistoryBean.type == 2) {
					username = chatHistoryBean.EmobAccount;
				}
				String ProviderID = username;// ProviderID
				String userId = new MyPerference(context).getString("uid", "");
				String UserName = new MyPerference(context).getString("userName","");
				String AreaKey = Constants.CITY_CODE_CURRENT;
				String AreaValue = Constants.CITY_VALUE_CURRENT;
				FX_ComplainedLogRequest complainedLogRequest = new FX_ComplainedLogRequest(ProviderID, userId, UserName, AreaKey, AreaValue, "");
				toComplainedLog(complainedLogRequest);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_delete:
			try {
				hide();
				chatHistoryBean = adapter.getItem(itemPos);
				// 删除记录，删除本地的聊天记录
				try {
					// 取消关注服务
					new Thread() {
						public void run() {
							try {

								// The default of null makes this comparison false when
								// "loadGuWenMember" is not stored, so the stored set is edited
								// only when that preference matches "hxusername".
								if (mp.getString("hxusername","").equals(mp.getString("loadGuWenMember", null))) {
									HashSet<String> youKeSaveGuWenList = (HashSet<String>) mp.getSetString("youKeSaveGuWenList", new HashSet<String>());
									if (youKeSaveGuWenList != null && youKeSaveGuWenList.size() > 0) {
										if(chatHistoryBean.type == 2){
											if(youKeSaveGuWenList.contains(chatHistoryBean.EmobAccount)){
												youKeSaveGuWenList.remove(chatHistoryBean.EmobAccount);
											}
										}else{
											if(youKeSaveGuWenList.contains(chatHistoryBean.conversation.conversationId())){
												youKeSaveGuWenList.remove(chatHistoryBean.conversation.conversationId());
											}
										}
										mp.saveStringSet("youKeSaveGuWenList",youKeSaveGuWenList);
									}
								}

								// Deletes the server contact only if the account is actually in
								// the contact list fetched just above.
								List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
								if (chatHistoryBean.type == 2) {
									if (usernames.contains(chatHistoryBean.EmobAccount)) {
										EMClient.getInstance().contactManager().deleteContact(chatHistoryBean.EmobAccount,false);
									}
								} else {
									if (usernames.contains(chatHistoryBean.conversation.conversationId())) {
										EMClient.getInstance().contactManager().deleteContact(chatHistoryBean.conversation.conversationId(),false);
									}
								}
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (!isAdded())
											return;
										refresh();
									}
								});
							} catch (Exception e) {
								context.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (!isAdded())
											return;
										refresh();
									}
								});
								e.printStackTrace();
							}
						};
					}.start();

					// Removes the entry from haoyouList too, so refresh() does not append it again
					// from the cached list.
					if (haoyouList.contains(chatHistoryBean)) {
						haoyouList.remove(chatHistoryBean);
					}

					EMConversation conversation = chatHistoryBean.conversation;
					// Server-only entries have no local data, so they are only removed from the
					// adapter, and break leaves the switch before the deletion steps.
					if (conversation == null) {
						adapter.remove(chatHistoryBean);
						adapter.notifyDataSetChanged();
						// 通知MainActivity显示消息未读数
						if (getActivity() != null) {
							((MainActivity) getActivity()).updateUnreadLabel();
						}
						break;
					}
					// Deletes the conversation together with its stored messages and the invite
					// records for that ID, then drops the row.
					EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
					InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
					inviteMessgeDao.deleteMessage(conversation.conversationId());

					adapter.remove(chatHistoryBean);
					adapter.notifyDataSetChanged();

					// 通知MainActivity显示消息未读数
					if (getActivity() != null) {
						((MainActivity) getActivity()).updateUnreadLabel();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 通知服务器投诉
	 */
	private void toComplainedLog(FX_ComplainedLogRequest complainedLogRequest) {
		// On success the server's status description is shown as a toast; on failure a fixed error
		// message is shown.
		APIClient.toComplainedLog(complainedLogRequest,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String json) {
				try {

					FX_GRZXBaseResponse response = new Gson().fromJson(json, FX_GRZXBaseResponse.class);
					if (response != null) {
						String message = response.getStatusDes();
						showToast(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String json,Throwable e) {
				try {
					showToast(getString(R.string.inform_defeated));
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		});
	}

	private TextView tv_biaoji;
	private TextView tv_delete;
	/**
	 * Row index saved by onItemLongClick and read by onClick.
	 */
	private int itemPos;
	/**
	 * Static so that the static hide() can dismiss the most recently shown popup.
	 */
	private static PopupWindow msgPopupWindow;

	/**
	 * 显示菜单窗体
	 */
	private void showPopWindow(ChatHistoryBean chatHistoryBean) {
		try {
			String rankId = "";

			LayoutInflater inflater = context.getLayoutInflater();
			View popupWindow = inflater.inflate(R.layout.fragment_message_pop,null);
			tv_biaoji = (TextView) popupWindow.findViewById(R.id.tv_biaoji);
			tv_delete = (TextView) popupWindow.findViewById(R.id.tv_delete);
			tv_biaoji.setOnClickListener(this);
			tv_delete.setOnClickListener(this);

			/**
			 * 根据身份显示（用于区分长按时复选框不同情况）
			 */
			if (new IsLogin(context).isLogin()) {
				//消息 标记 投诉，在经纪人端时可见，用户端不可见
				String broker = new MyPerference(context).getString("user","");
				// The complain button is hidden for the "user" role. For other logged-in roles it
				// is hidden only when rankId is "2", which comes from the last message's type
				// attribute for type 0 or from the entry's Type being "broker" for type 2.
				// Logged-out users get the layout's default visibility.
				if (broker.equals("user")) {
					tv_biaoji.setVisibility(View.GONE);
				} else {
					if (chatHistoryBean != null) {
						if (chatHistoryBean.type == 0) {
							if (chatHistoryBean.conversation != null) {
								EMMessage lastMessage = chatHistoryBean.conversation.getLastMessage();
								if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
									rankId = lastMessage.getStringAttribute("userType", "1");
								} else {
									rankId = lastMessage.getStringAttribute("secretaryType", "1");
								}
							}
						}
						if (chatHistoryBean != null && chatHistoryBean.type == 2) {
							rankId = "user";
							if("broker".equals(chatHistoryBean.Type)){
								rankId = "2";
							}
						}
					}
					if ("2".equals(rankId)) {
						tv_biaoji.setVisibility(View.GONE);
					} else {
						tv_biaoji.setVisibility(View.VISIBLE);
					}
				}
			}

			/**
			 * popupWindow 设置
			 */
			Activity activity = context;
			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Width is the screen width minus 100 pixels, and the popup is created focusable.
			msgPopupWindow = new PopupWindow(popupWindow, width - 100,LinearLayout.LayoutParams.WRAP_CONTENT, true);
			msgPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			msgPopupWindow.setTouchable(true);
			msgPopupWindow.setFocusable(true);
			msgPopupWindow.setOutsideTouchable(true);
            /*
             * setOnDismissListener是设置在onDismiss里对屏幕进行操作
             */
			msgPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {

					backgroundAlpha(1.0f);

				}

			});

			// A touch outside the popup dismisses it through hide() and consumes the event.
			msgPopupWindow.setTouchInterceptor(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						hide();
						return true;
					}

					return false;
				}
			});

			msgPopupWindow.showAtLocation(mView, Gravity.CENTER, 0, 0);

			// Dims the host window only after the popup is shown.
			backgroundAlpha(0.8f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置屏幕背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// 获取Window(窗口)对象，我们设置背景的Activity界面由Window承载的
		Window mWindow = context.getWindow();
		// LayoutParams(布局参数)，我们通过设置它的属性来控制Activity界面的属性
		WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
		// 设置当前Activity界面的透明度，范围0-1，完全透明~完全不透明
		mLayoutParams.alpha = bgAlpha;
		// 设置Window(窗口)显示模式，添加背景变暗标志
		mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// 设置Window(窗口)属性，经过上面的设置，mLayoutParams已经具有了透明度和背景变暗的功能
		mWindow.setAttributes(mLayoutParams);

	}

	/**
	 * Dismissing triggers the popup's dismiss listener, which restores the window alpha.
	 */
	public static void hide() {
		if (msgPopupWindow != null) {
			msgPopupWindow.dismiss();
		}
	}

	/**
	 * Runs on a worker thread: with no network it just redraws the current list. Otherwise it
	 * gathers the server contacts plus any visitor-saved accounts, removes accounts that already
	 * have a local conversation, and compares the result with the cache. For example, contacts
	 * {a,b,c} with a local conversation for b give {a,c}; if the cache already holds {a,c},
	 * nothing more happens.
	 */
	private void startThread(final List<EMConversation> total){
		new Thread() {
			@Override
			public void run() {
				List<String> allContactsFromServer=new ArrayList<String>();
				try {
					if (!MyNetUtils.isConnected(context,0)) {
						setViewVisibility(0);
						return;
					}
					allContactsFromServer=EMClient.getInstance().contactManager().getAllContactsFromServer();
					// Visitor-saved accounts are added only when the "hxusername" preference
					// equals "loadGuWenMember", the same check the delete path uses.
					if (mp.getString("hxusername","").equals(mp.getString("loadGuWenMember", null))) {
						Set<String> youKeSaveGuWenList = mp.getSetString("youKeSaveGuWenList",new HashSet<String>());
						if (youKeSaveGuWenList != null && youKeSaveGuWenList.size() > 0) {
							for (String string : youKeSaveGuWenList) {
								allContactsFromServer.add(string);
							}
						}
					}
					// 存在本地的最新消息中取出conversation.conversationId()与好友列表做比较，存在的从好友列表中移除；
					HashSet<String> chatLogList = new HashSet<String>(allContactsFromServer);
					for (int j = 0; j < total.size(); j++) {
						EMConversation conversation = total.get(j);
						if (chatLogList.contains(conversation.conversationId())) {
							chatLogList.remove(conversation.conversationId());
						}
					}
					// 如果有新数据才请求接口
					boolean changed;
					// The cache is compared and replaced under its own lock, because several of
					// these threads can run at once. It is updated before the request, so a failed
					// request is not retried until the cache is cleared.
					synchronized (chatLogListAll) {
						changed = !equalHashSet(chatLogListAll, chatLogList);
						if (changed) {
							chatLogListAll.clear();
							chatLogListAll.addAll(chatLogList);
						}
					}
					if (changed) {
						// 服务器获取爱聊天列表，在把接口返回的ID更新给适配器(做key,value赋值)
						StringBuffer sf = new StringBuffer();
						for (String string : chatLogList) {
							sf.append(string).append(",");
						}
						final String hxaccounts = sf.toString();
						// An empty set needs no request; mode 1 then removes any stale server
						// entries.
						if(!TextUtils.isEmpty(hxaccounts)){
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!isAdded())
										return;
									// Drops the trailing comma, so "a,c," is sent as "a,c"; the
									// order follows HashSet iteration and is unspecified.
									FX_GetChatLogRequest request = new FX_GetChatLogRequest(hxaccounts.substring(0,hxaccounts.length() - 1));
									APIClient.getChatLog(getContext(), request,new TextHttpResponseHandler() {
										@Override
										public void onSuccess(int arg0, Header[] arg1,String response) {
											context.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													try {
														FX_GetChatLogResponse fromJson = new Gson().fromJson(response,FX_GetChatLogResponse.class);
														// A successful reply replaces all previous server
														// entries, and an empty data list leaves none.
														if (fromJson.isSuccess()) {
															conversationList.removeAll(haoyouList);
															haoyouList.clear();
															if (ListUtils.isEmpty(fromJson.getData())) {
																setViewVisibility(0);
																return;
															}

															for (int i = 0; i < fromJson.getData().size(); i++) {
																ChatHistoryBean chatHistoryBean = new ChatHistoryBean();
																chatHistoryBean.conversation = null;
																chatHistoryBean.type = 2;
																chatHistoryBean.EmobAccount = fromJson.getData().get(i).getEmobAccount();
																chatHistoryBean.Type = fromJson.getData().get(i).getType();
																chatHistoryBean.NickName = fromJson.getData().get(i).getNickName();
																chatHistoryBean.Avatar = fromJson.getData().get(i).getAvatar();
																if("broker".equals(fromJson.getData().get(i).getType())){
																	chatHistoryBean.BrokerInfo = fromJson.getData().get(i).getBrokerInfo();
																}

																// Skips an account already present as a type-0 entry
																// with the same EmobAccount, so no account is listed
																// twice.
																boolean isSame = false;
																// 遍历排除conversationList中存在的项，否则会出现两个value相同的key
																for (int j = 0; j < conversationList.size(); j++) {
																	ChatHistoryBean chatHistoryBeanAll = conversationList.get(j);
																	if (!TextUtils.isEmpty(chatHistoryBeanAll.EmobAccount) && chatHistoryBeanAll.type == 0) {
																		if(chatHistoryBeanAll.EmobAccount.equals(fromJson.getData().get(i).getEmobAccount())){
																			isSame = true;
																		}
																	}
																}
																if (!isSame) {
																	haoyouList.add(chatHistoryBean);
																}

															}
															conversationList.addAll(haoyouList);//爱聊天顾问列表
															setViewVisibility(0);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
											});
										}

										@Override
										public void onFailure(int arg0, Header[] arg1,String arg2, Throwable arg3) {
											// A failed request only redraws the list with whatever
											// it currently holds.
											setViewVisibility(0);
										}
									});
								}
							});
						}else {
							setViewVisibility(1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Account set from the last request made by startThread; an empty set means the next run with
	 * accounts will request again.
	 */
	HashSet<String> chatLogListAll = new HashSet<String>();

	/**
	 * Empties the cached account IDs under their lock, so the next refresh requests the server
	 * list again.
	 */
	private void clearChatLogCache() {
		synchronized (chatLogListAll) { chatLogListAll.clear(); }
	}

	/**
	 * Two sets of equal size where one contains all of the other hold the same elements, so {a,b}
	 * and {b,a} match, while {a} and {a,b} fail on size. A null argument always counts as
	 * different.
	 */
	public boolean equalHashSet(HashSet<String> chatLogListAll,HashSet<String> chatLogList) {
		if (chatLogListAll == null || chatLogList == null)
			return false;
		if (chatLogListAll.size() != chatLogList.size())
			return false;
		else if (chatLogList.containsAll(chatLogListAll))
			return true;
		return false;
	}

	/**
	 * Sticky, so the last posted String is delivered on registration as well. "clearFriendsList"
	 * empties haoyouList and the cache but leaves entries already in conversationList until the
	 * next rebuild.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
	public void onEventMainThread(String message) {//接收事件
		if ("touristLogin".equals(message)) {
			refresh();
		}
		if ("clearFriendsList".equals(message)) {
			if(!ListUtils.isEmpty(haoyouList)){
				haoyouList.clear();
			}
			if(chatLogListAll != null){
				clearChatLogCache();
			}
		}
	}
}
