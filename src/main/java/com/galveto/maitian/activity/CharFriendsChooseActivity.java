/*
 * Lists the user's one-to-one chat conversations, newest first, and opens a chat with the chosen
 * contact, passing along the house list received in the launching intent. The conversation list
 * field is shared with the adapter, so refresh and onResume update the rows by refilling that one
 * list. A tap copies the contact's details from the conversation's last message into activity
 * fields. If the avatar or name is missing, a network lookup fills that field first and then posts
 * to the handler. The handler re-reads the same fields to open the session. EventBus message
 * batches trigger a reload while the activity is registered between initView and onDestroy.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.galveto.maitian.Constants;
import com.galveto.maitian.EMHXSendMessage;
import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.dao.FX_SaveChatLogDao;
import com.galveto.maitian.dao.model.FX_SaveChatLogModel;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_GetChatLogRequest;
import com.galveto.maitian.http.net.FX_GetChatLogResponse;
import com.galveto.maitian.util.DateUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.RoundImageView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class CharFriendsChooseActivity extends HFBaseActivity implements
		AdapterView.OnItemClickListener {
	private MyListView chooseListView;
	private LinearLayout fx_act_data_null;// 空数据显示
	private TextView item_failute;

	public ChooseFriendsAdapter adapter;
	/**
	 * 获取到顾问信息后发起分享
	 */
	Handler handler=new Handler(){
		// Runs on the thread that built the handler, which is the activity's main thread, so the
		// fields written by the network callbacks are read here. The message's what value is
		// ignored, so any posted message opens the session. Nothing is sent when the picked
		// conversation is the logged-in user's own account. The direction-specific broker id is
		// preferred, and the fromId value is used only when it is empty.
		@Override
		public void handleMessage(Message msg) {
			try {
				String userName = App.getInstance().getUserName();
				if(!hxusername.equals(userName)){
					if(!TextUtils.isEmpty(brokerID)){
						sendIMDaikan(brokerName,brokerID,hxusername,headerImg,brokersLevel,secretaryType);
					}else{
						sendIMDaikan(brokerName,brokerIDStr,hxusername,headerImg,brokersLevel,secretaryType);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * 顾问ID
	 */
	String brokerIDStr = "";
	/**
	 * 顾问头像URL
	 */
	String headerImg = "";
	/**
	 * Conversation id of the tapped row; it is also passed as the session's user id and account.
	 */
	String hxusername = "";
	String brokerName = "";
	String brokersLevel = "";
	String secretaryType = "";
	/**
	 * Read from fromId on received messages and from secretaryId on sent ones, so it can be empty
	 * where brokerIDStr is not.
	 */
	String brokerID = "";
	/**
	 * Local cache of chat-log nicknames, checked before the network in getUserName; it is created
	 * in initView, so rows cannot be drawn before then.
	 */
	private FX_SaveChatLogDao fx_saveChatLogDao;

	/**
	 * Cached in each row view's tag so findViewById runs once per inflated row, not on every
	 * getView.
	 */
	private static class ViewHolder {
		TextView name;
		TextView unreadLabel;
		TextView message;
		TextView time;
		RoundImageView avatar;
	}
	/**
	 * The adapter is built on this exact instance, so clearing and refilling it changes what the
	 * adapter shows without building a new adapter.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();

	/**
	 * refresh already fills the list and notifies the adapter. The code then clears it and refills
	 * it from a second load, keeping only Chat types, which the loader already limits to. The rows
	 * pick up this second fill on their next redraw.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		refresh();
		conversationList.clear();
		// 获取所有会话，包括陌生人
		List<EMConversation> conversations = loadConversationsWithRecentChat();
		if (conversations.size() == 0) {
			setLayoutVisibility(fx_act_data_null);
		} else {
			setLayoutVisibility(chooseListView);
			for (int i = 0; i < conversations.size(); i++) {
				if (conversations.get(i).getType() == EMConversation.EMConversationType.Chat) {
					this.conversationList.add(conversations.get(i));
				}
			}
		}

	}
	/**
	 * Hides both the empty-state view and the list, then shows the one passed in, so exactly one
	 * of the two is visible when the argument is one of them.
	 */
	public void setLayoutVisibility(View view) {
		fx_act_data_null.setVisibility(View.GONE);
		chooseListView.setVisibility(View.GONE);

		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void initView() {
		fx_saveChatLogDao =new FX_SaveChatLogDao(context);
		EventBus.getDefault().register(this);
		initNavigationBar(getString(R.string.tit_friends_choose));

		fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
		item_failute = (TextView) findViewById(R.id.item_failute);


		// Both extras stay null or empty if the launcher omitted them; sendIMDaikan then finds no
		// houses and opens nothing.
		sendlistJSON = getIntent().getStringExtra("sendlistJSON");
		houseType = getIntent().getStringExtra("houseType");

		chooseListView = (MyListView) findViewById(R.id.act_message_listview);
		chooseListView.setOnItemClickListener(this);
		adapter = new ChooseFriendsAdapter(context, 1, conversationList);
		chooseListView.setAdapter(adapter);

		item_failute.setText(getString(R.string.no_message));

		// A FROM value of 1 makes a tap open the chat directly without sharing houses; any other
		// value, including the default 0, shares them.
		from =getIntent().getIntExtra("FROM",0);
	}

	/**
	 * Wraps the activity's conversation list by reference and keeps a second copy of it, refreshed
	 * in notifyDataSetChanged.
	 */
	public class ChooseFriendsAdapter extends ArrayAdapter<EMConversation> {

		private LayoutInflater inflater;

		private List<EMConversation> conversationList;
		private List<EMConversation> copyConversationList;

		/**
		 * Never set to true in the code shown, so every notify resyncs the copy.
		 */
		private boolean notiyfyByFilter;

		/**
		 * The resource id passed to the superclass goes unused because getView inflates its own
		 * row layout.
		 */
		public ChooseFriendsAdapter(Context context, int textViewResourceId,
				List<EMConversation> objects) {
			super(context, textViewResourceId, objects);
			this.conversationList = objects;
			copyConversationList = new ArrayList<EMConversation>();
			copyConversationList.addAll(objects);
			inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_chat_history,
						parent, false);
			}

			// A recycled row already carries a holder; a freshly inflated one gets a new holder
			// here.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.unreadLabel = (TextView) convertView
						.findViewById(R.id.unread_msg_number);
				holder.message = (TextView) convertView
						.findViewById(R.id.message);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.avatar = (RoundImageView) convertView
						.findViewById(R.id.avatar);
				convertView.setTag(holder);
			}
			// 获取与此用户/群组的会话
			EMConversation conversation = getItem(position);
			// Name and avatar come from custom attributes on the last message, read under
			// different keys by direction. Received messages describe the sender with nickName,
			// headImageUrl and userType. Sent ones describe the secretary with secretaryName,
			// secretaryImg and secretaryType. The type defaults to "1" when absent.
			EMMessage lastMessage = conversation.getLastMessage();
			if (lastMessage != null) {
				String mUserName = "";
				String imgUrl = "";
				String secretaryType1 = "";
				if ((lastMessage).direct() == EMMessage.Direct.RECEIVE) {
					mUserName = lastMessage.getStringAttribute("nickName", "");
					imgUrl = lastMessage.getStringAttribute("headImageUrl", "");
					secretaryType1 = lastMessage.getStringAttribute("userType","1");

				} else {
					mUserName = lastMessage.getStringAttribute("secretaryName",
							"");
					imgUrl = lastMessage.getStringAttribute("secretaryImg", "");
					secretaryType1 = lastMessage.getStringAttribute(
							"secretaryType", "1");

				}
				// This only tags the row when mUserName is non-empty. Otherwise it fills the name from
				// the local cache or the network, possibly after this row has been drawn.
				getUserName(mUserName,holder.name,conversation);
				// A type "1" name of exactly 11 characters keeps its first 3 and last 4
				// characters, so "13812345678" shows as "138****5678". Any other name longer than
				// 4 characters is cut to 2, so "abcdef" shows as "ab...". An empty name leaves the
				// text to getUserName.
				if ("1".equals(secretaryType1) && mUserName.length() == 11) {
					holder.name.setText(mUserName.substring(0, 3) + "****"
							+ mUserName.substring(7, mUserName.length()));
				} else if (mUserName.length() > 4) {
					holder.name.setText(mUserName.substring(0, 2) + "...");
				} else if(!TextUtils.isEmpty(mUserName)){
					holder.name.setText(mUserName);
				}
				// With no image URL, type "2" rows get the counselor placeholder, and received
				// ones also ask EMHXSendMessage to load the broker picture. Every other type gets
				// the generic head.
				if(TextUtils.isEmpty(imgUrl)){
					if(!"2".equals(secretaryType1)){
						holder.avatar.setImageResource(R.drawable.img_heads);
					}else{
						holder.avatar.setImageResource(R.drawable.defalut_counselor);
						if(lastMessage.direct()== EMMessage.Direct.RECEIVE){
							EMHXSendMessage sendMessage=new EMHXSendMessage(context);
							sendMessage.setBrokerHeaderImage(holder.avatar,lastMessage,conversation);
						}
					}
				}else{
					// The conversation id prefix picks the region code for the image loader: "fz_"
					// and "xm_" map to their own codes, and anything else maps to the BJ code. The
					// secretary-type split below applies only when the id is empty.
					String conversationId = conversation.conversationId();
					if (!TextUtils.isEmpty(conversationId)) {
						if(conversationId.contains("fz_")){
							HttpClientConfig.finalBitmap_FX(imgUrl, holder.avatar,R.drawable.defalut_counselor,Constants.FZ_CODE);
						}else if(conversationId.contains("xm_")) {
							HttpClientConfig.finalBitmap_FX(imgUrl, holder.avatar,R.drawable.defalut_counselor,Constants.XM_CODE);
						}else{
							HttpClientConfig.finalBitmap_FX(imgUrl, holder.avatar,R.drawable.defalut_counselor,Constants.BJ_CODE);
						}
					} else if ("1".equals(secretaryType1)) {
						HttpClientConfig.finalBitmap(imgUrl, holder.avatar,
								R.drawable.img_heads);
					} else {
						HttpClientConfig.finalBitmap(imgUrl, holder.avatar,
								R.drawable.defalut_counselor);
					}
				}
			}

			// INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift
			// between read and unread conversations.
			if (conversation.getUnreadMsgCount() != 0) {
				// 显示与此用户的消息未读数
				holder.unreadLabel.setText(String.valueOf(conversation
						.getUnreadMsgCount()));
				holder.unreadLabel.setVisibility(View.VISIBLE);
			} else {
				holder.unreadLabel.setVisibility(View.INVISIBLE);
			}
			// Rows with no messages keep whatever message and time text the recycled view last
			// held.
			if (conversation.getAllMsgCount() != 0) {
				// 把最后一条消息的内容作为item的message内容
				EMMessage lastMessage1 = conversation.getLastMessage();
				holder.message.setText(SmileUtils.getSmiledText(getContext(),
						StringUtils.filterMessage(StringUtils
								.getMessageDigest(lastMessage1, getContext()))),
						TextView.BufferType.SPANNABLE);

				// The time comes from the outer lastMessage, the same message the digest above is
				// built from.
				Date currentDate = new Date(lastMessage.getMsgTime());
				holder.time.setText(DateUtil.formatDateToConversation(context, currentDate));
			}

			return convertView;
		}

		/**
		 * Each notify not triggered by filtering copies the live list into the backup, so the
		 * backup matches what was last shown.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();

			if (!notiyfyByFilter) {
				copyConversationList.clear();
				copyConversationList.addAll(conversationList);
				notiyfyByFilter = false;
			}
		}

	}

	/**
	 * Pairs with the register call in initView so the bus stops delivering to this activity once
	 * it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

	}
	/**
	 * Any exception yields an empty list, which callers treat as having no conversations and
	 * answer by showing the empty-state view.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		try {
			// 获取所有会话，包括陌生人
			Map<String, EMConversation> map = EMClient.getInstance()
					.chatManager().getAllConversations();
			// 过滤掉没有消息或类型为3的会话
			List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
			// Locks the SDK's conversation map while iterating its values, so iteration waits for
			// any other code that writes to the map while holding the same lock.
			synchronized (map) {
				for (EMConversation conversation : map.values()) {
					// Conversations with no loaded messages are skipped, which keeps the
					// getLastMessage calls below from running on an empty conversation.
					if (conversation.getAllMessages().size() != 0) {
						String secretaryType = "";
						// The type key depends on direction, as in getView, but defaults to empty
						// here. A missing attribute therefore keeps the conversation unless the
						// value is exactly "3".
						if ((conversation.getLastMessage()).direct()==EMMessage.Direct.RECEIVE) {
							secretaryType = conversation.getLastMessage().getStringAttribute("userType", "");
						}else{
							secretaryType = conversation.getLastMessage().getStringAttribute("secretaryType", "");
						}
						// Type "3" conversations are dropped by this empty branch; every other
						// type is queued with its last message time for sorting.
						if("3".equals(secretaryType)){

						}else{
							sortList.add(new Pair<Long, EMConversation>(
									conversation.getLastMessage()
											.getMsgTime(), conversation));
						}
					}
				}
			}
			// 排序
			sortConversationByLastChatTime(sortList);

			// After sorting, only the conversations are kept, and the timestamps are discarded.
			List<EMConversation> list = new ArrayList<EMConversation>();
			for (Pair<Long, EMConversation> sortItem : sortList) {
				list.add(sortItem.second);
			}
			// 只保留单聊会话，排除 maitianadmin
			List<EMConversation> fx_list = new ArrayList<EMConversation>();
			// Group and other non-Chat conversations are removed, along with the one whose id is
			// exactly "maitianadmin".
			for (int i = 0;i<list.size();i++){
				if((list.get(i)).getType()==EMConversation.EMConversationType.Chat){
					if(!"maitianadmin".equals(list.get(i).conversationId())){
						fx_list.add(list.get(i));
					}
				}
			}
			return fx_list;
		} catch (Exception e) {
			// Returns a fresh empty list instead of null, so callers can call size() without a
			// check.
			e.printStackTrace();
			return new ArrayList<EMConversation>();
		}
	}

	/**
	 * Sorts in place by descending last-message time. Given times 100 and 200, compare returns 1
	 * for the pair whose second time is larger, so the 200 entry comes first.
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						// Equal times compare as 0, and Collections.sort is stable, so ties keep
						// the order the map iteration produced.
						if (con1.first.equals(con2.first)) {
							return 0;
						} else if (con2.first.longValue() > con1.first
								.longValue()) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}

	/**
	 * Replaces the shared list's contents and switches between the list and the empty-state view.
	 * Exceptions are printed and swallowed, leaving whatever state the list had reached.
	 */
	public void refresh() {
		try {
			conversationList.clear();
			conversationList.addAll(loadConversationsWithRecentChat());
			if (conversationList.size() == 0) {
				setLayoutVisibility(fx_act_data_null);
			} else {
				setLayoutVisibility(chooseListView);
				// The adapter is null if this runs before initView. The empty branch skips the
				// notify because the list view is hidden anyway.
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * JSON array of HouseList records from the launching intent, shared in sendIMDaikan.
	 */
	private String sendlistJSON = null;
	/**
	 * Passed through unchanged to the chat session as its house type.
	 */
	String houseType = "";
	/**
	 * Copied from the FROM intent extra; 1 selects the direct-chat path in onItemClick.
	 */
	private int from =0;
	/**
	 * Reads the tapped conversation's last message into the shared fields, then chooses a path.
	 * With FROM 1 it opens the chat without houses. Otherwise it may first fetch a missing type
	 * "2" avatar or a missing name, whose callbacks later post to the handler. If neither is
	 * missing, it shares the houses right away. A conversation without a last message does
	 * nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
		// 获取与此用户/群组的会话
		EMConversation conversation = (EMConversation) parent.getAdapter()
				.getItem(position);
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			// Set before the network paths start because the handler reads it when their replies
			// arrive.
			hxusername = conversation.conversationId();
			if (lastMessage.direct() == EMMessage.Direct.RECEIVE) {
				brokerName = lastMessage.getStringAttribute("nickName", "");
				brokersLevel = lastMessage.getStringAttribute("brokersLevel",
						"");
				brokerID = lastMessage.getStringAttribute("fromId", "");
				headerImg = lastMessage.getStringAttribute("headImageUrl", "");
				secretaryType = lastMessage.getStringAttribute("userType", "1");
			} else {
				brokerName = lastMessage.getStringAttribute("secretaryName", "");
				brokersLevel = lastMessage.getStringAttribute(
						"secretaryLevel", "");
				brokerID = lastMessage.getStringAttribute("secretaryId", "");
				headerImg = lastMessage.getStringAttribute("secretaryImg", "");
				secretaryType = lastMessage.getStringAttribute(
						"secretaryType", "1");
			}
			// Always the fromId attribute, whatever the direction, and kept as the fallback id for
			// the share.
			brokerIDStr = lastMessage.getStringAttribute("fromId", "");
			if(from ==1){
				P2PUserInfo fx_p2PUserInfo = new P2PUserInfo();
				fx_p2PUserInfo
						.setUserId(hxusername);
				fx_p2PUserInfo.setSecretaryName(brokerName);
				fx_p2PUserInfo.setHeaderImg(headerImg);
				fx_p2PUserInfo
						.setBrokersLevel(brokersLevel);
				fx_p2PUserInfo
						.setBorkerID(TextUtils.isEmpty(brokerID)? lastMessage.getStringAttribute("fromId", ""):brokerID);
				fx_p2PUserInfo.setSecretaryType(secretaryType);
				fx_p2PUserInfo.setAccount(hxusername);
				SessionHelper.startP2PSession(context,fx_p2PUserInfo);
			}else{
				// A type "2" contact with no avatar is resolved first, even if its name is also
				// missing, since setHeaderImg does not look up the name.
				if("2".equals(secretaryType)&&TextUtils.isEmpty(headerImg)){
					setHeaderImg(brokerID,hxusername);
				}else if(TextUtils.isEmpty(brokerName)){
					getSecretaryName(hxusername);
				}else{
					String userName = App.getInstance().getUserName();
					// Same self-check and id fallback as the handler, run immediately when nothing
					// needs fetching.
					if(!hxusername.equals(userName)){
						if(!TextUtils.isEmpty(brokerID)){
							sendIMDaikan(brokerName,brokerID,hxusername,headerImg,brokersLevel,secretaryType);
						}else{
							sendIMDaikan(brokerName,brokerIDStr,hxusername,headerImg,brokersLevel,secretaryType);
						}
					}
				}
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a chat session with the contact, carrying the raw house JSON, the house type and a
	 * bracketed list of house identifiers. Nothing opens when the JSON is missing, not a list, or
	 * parses to no items.
	 */
	private void sendIMDaikan(String brokerName,String brokerId,String userName,String headerImg,String brokersLevel,String secretaryType) {
		try {
			Gson gson = new Gson();
			// The parsed list is used only to build the identifier string; the session still
			// receives the original JSON text.
			List<HouseList> sendlist = gson.fromJson(sendlistJSON, new TypeToken<List<HouseList>>() {
			}.getType());
			// ListUtils.isEmpty is the guard for a null or empty result here, ending the share
			// silently.
			if (ListUtils.isEmpty(sendlist)) {
				return;
			}
			// Type "1" houses contribute their house code and all others their house id. A code
			// "A1" followed by a non-type-1 id "42" gives "[A1][42]".
			StringBuffer sb = new StringBuffer();
			for (HouseList item : sendlist) {
				if ("1".equals(item.getHouseTypes())) {
					sb.append("[" + item.getHouseCode() + "]");
				} else {
					sb.append("[" + item.getHouseId() + "]");
				}
			}

			P2PUserInfo p2PUserInfo = new P2PUserInfo();
			p2PUserInfo.setBorkerID(brokerId);
			p2PUserInfo.setSecretaryName(brokerName);
			p2PUserInfo.setUserId(userName);
			p2PUserInfo.setHeaderImg(headerImg);
			p2PUserInfo.setBrokersLevel(brokersLevel);
			p2PUserInfo.setSecretaryType(secretaryType);
			p2PUserInfo.setHouseArr(sendlistJSON);
			p2PUserInfo.setHouseType(houseType);
			p2PUserInfo.setStageId(sb.toString());
			p2PUserInfo.setAccount(userName);
			// Marks this session as a private-message share, unlike the plain session opened from
			// onItemClick.
			p2PUserInfo.setSiXin(true);
			SessionHelper.startP2PSession(context, p2PUserInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Looks up the contact's nickname from the chat-log service and then shares through the
	 * handler. Failure, an unsuccessful response or an empty data list ends the flow with no
	 * share.
	 */
	private void getSecretaryName(String conversationId) {
		FX_GetChatLogRequest fx_getChatLogRequest = new FX_GetChatLogRequest(
				conversationId);
		APIClient.getChatLog(this, fx_getChatLogRequest,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						try {
							Gson gson = new Gson();
							final FX_GetChatLogResponse fx_GetChatLogResponse = gson
									.fromJson(responseString,
											FX_GetChatLogResponse.class);
							// Only the first data record is used.
							if (fx_GetChatLogResponse.isSuccess()) {
								if (ListUtils.isEmpty(fx_GetChatLogResponse.getData())) {
									return;
								}
								
								// Sets brokerName on the main thread before posting, so the
								// handler reads the new name.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										brokerName = fx_GetChatLogResponse.getData().get(0).getNickName();
										handler.sendEmptyMessage(0);
									}
								});
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {

					}
				});
	}
	/**
	 * Fills a row's name only when the message carried none, first from the local cache and
	 * otherwise from the chat-log service. Valid mobile numbers are masked to their first 3 and
	 * last 4 digits. Network results fall back to the no-name string when the record or its
	 * nickname is missing.
	 */
	private void getUserName(final String nickName, final TextView name, final EMConversation conversation) {
		// Tags the view with the conversation id so late callbacks can tell whether the recycled
		// row still shows this conversation.
		name.setTag(conversation.conversationId());
		if(TextUtils.isEmpty(nickName)){
			// 本地查询，如果没有则从网络拉取
			final FX_SaveChatLogModel chatLogModel =  fx_saveChatLogDao.getItem(conversation.conversationId());
			// A cached record with an empty nickname counts as missing and goes to the network.
			if(chatLogModel==null||TextUtils.isEmpty(chatLogModel.getNickName())){
				FX_GetChatLogRequest fx_getChatLogRequest = new FX_GetChatLogRequest(conversation.conversationId());
				APIClient.getChatLog(this, fx_getChatLogRequest, new TextHttpResponseHandler() {
					@Override
					public void onSuccess( int statusCode, Header[] headers, String responseString) {
						try {
							Gson gson = new Gson();
							final FX_GetChatLogResponse fx_GetChatLogResponse = gson.fromJson(responseString, FX_GetChatLogResponse.class);
							if(fx_GetChatLogResponse.isSuccess()){
								context.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Drops the result if the view has since been rebound to
										// another conversation, which would otherwise overwrite
										// its name.
										if (!conversation.conversationId().equals(name.getTag())) {
											return;
										}
										if (!ListUtils.isEmpty(fx_GetChatLogResponse
												.getData())) {
											final FX_GetChatLogResponse.DataInfo dataInfo = fx_GetChatLogResponse.getData().get(0);
											String nickName = dataInfo.getNickName();
											// isMobileNO decides the masking here, unlike getView,
											// which checks type "1" and a length of 11.
											if (!TextUtils.isEmpty(nickName)&&SystemUtils.isMobileNO(nickName)) {
												name.setText(nickName.substring(0, 3) + "****" + nickName.substring(7, nickName.length()));
											} else if (TextUtils.isEmpty(nickName)) {
												name.setText(context.getString(R.string.tv_noname));
											} else {
												name.setText(nickName);
											}
										}else{
											name.setText(context.getString(R.string.tv_noname));
										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// On network failure the row shows the no-name string, subject to the same tag
					// check.
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (!conversation.conversationId().equals(name.getTag())) {
									return;
								}
								name.setText(context.getString(R.string.tv_noname));
							}
						});
					}
				});
			}else{
				// The cached branch runs without the tag check; called from getView on the main
				// thread, runOnUiThread runs it at once.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String nickName = chatLogModel.getNickName();
						if (!TextUtils.isEmpty(nickName)&&SystemUtils.isMobileNO(nickName)) {
							name.setText(nickName.substring(0, 3) + "****" + nickName.substring(7, nickName.length()));
						} else {
							name.setText(nickName);
						}
					}
				});
			}

		}
	}

	/**
	 * Layout inflated by the base activity; it must contain every view id looked up in initView.
	 */
	@Override
	public int layoutResID() {
		return R.layout.activity_friends_choose;
	}

	/**
	 * Subscribed on the main thread, so refresh can touch views directly.
	 */
	@Subscribe(threadMode= ThreadMode.MainThread)
	public void onEventMainThread(List<EMMessage> msg) {
		for(EMMessage message :msg){
			// CMD messages are ignored. Every other message calls refresh, so a batch of three
			// chat messages reloads the list three times.
			switch(message.getType()){
			case CMD:
				break;
			default:
				refresh();
			}
		}
	}
	/**
	 * Fetches a broker's picture URL and then shares through the handler. The contact name, which
	 * is the conversation id, picks the endpoint: "fz_" and "xm_" use their regional codes, and
	 * anything else uses the default broker API. If either argument is empty, or the request fails
	 * or is unsuccessful, no share happens.
	 */
	private void setHeaderImg(String contactId,String contactName) {
		if(!TextUtils.isEmpty(contactName)&&!TextUtils.isEmpty(contactId)){
			// "fz_" is checked before "xm_", so an id containing both takes the "fz_" endpoint.
			if(contactName.contains("fz_")) {
					APIClient.getBrokerInfo_FX(Constants.FZ_CODE,Constants.FZ_CODE_VALUE,contactId, new TextHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onFinish() {
							super.onFinish();
						}
						@Override
						public void onSuccess(int statusCode,Header[] arg2,String content) {
							try {
								Gson gson = new Gson();
								FX_BrokerInfoResponse bean  = new FX_BrokerInfoResponse();
								bean = gson.fromJson(content, bean.getClass());
								// headerImg is set before posting so the handler passes the
								// fetched URL to the session.
								if (bean.isSuccess()) {
									headerImg = bean.getData().getBrokerPic();
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// A failure leaves headerImg empty and posts nothing.
						@Override
						public void onFailure(int statusCode,Header[] arg2,String content,Throwable arg3) {

						}
					});
			}else if(contactName.contains("xm_")) {
					APIClient.getBrokerInfo_FX(Constants.XM_CODE,Constants.XM_CODE_VALUE,contactId, new TextHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}
						@Override
						public void onFinish() {
							super.onFinish();
						}
						@Override
						public void onSuccess(int statusCode, Header[] arg2,	String content) {
							try {
								Gson gson = new Gson();
								FX_BrokerInfoResponse bean = new FX_BrokerInfoResponse();
								bean = gson.fromJson(content, bean.getClass());
								if (bean.isSuccess()) {
									headerImg = bean.getData().getBrokerPic();
									handler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(int statusCode,	Header[] arg2, String content, Throwable arg3) {
						}
					});
			} else {
				// The default endpoint nests the picture under broker info rather than directly
				// under data.
				APIClient.getBrokerInfo(contactId, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] arg2,	String content) {
						try {
							Gson gson = new Gson();
							BrokerInfobean bean = new BrokerInfobean();
							bean = gson.fromJson(content, bean.getClass());
							// Success posts to the handler even if the picture URL is empty.
							if (bean.isSuccess()) {
								headerImg = bean.getData().getBrokerInfo().getBrokerPic();
								handler.sendEmptyMessage(0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode,Header[] arg2,String content, Throwable arg3) {

					}
				});
			}
		}

	}
}
