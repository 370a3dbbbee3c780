/*
 * Embeds the UI kit's RecentContactsFragment as a child and adds two things around it. One is a
 * bar shown when the same account is logged in on another client; the other is control of which
 * chat notifications the SDK raises. showType 0 gives a "消息" title plus the other-clients
 * observer; showType 1 gives a "最近联系人" title, no padding and no observer. On first EventBus
 * registration, onActivityCreated builds the views, registers the observer and adds the child
 * list. After that, visibility changes, resume and pause, and EventBus strings refresh or clear
 * the list and switch the SDK chatting account.
 */
package com.netease.nim.recent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseFragment;
import com.galveto.maitian.event.LookHouseEvent;
import com.galveto.maitian.fragment.MessageFragment;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.handler.VrHandler;
import com.netease.nim.NimCache;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.session.activity.NimMultiportActivity;
import com.netease.nim.session.extension.GetPhoneAttachment;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.session.extension.StickerAttachment;
import com.netease.nim.session.extension.VRHouseAttachment;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.business.recent.RecentUnreadCallback;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 最近联系人列表界面
 *
 */
public class RecentMessageFragment extends BaseFragment {
    /**
     * Child list added in addRecentContactsFragment; it is null before initview, which is why
     * refresh checks it.
     */
    private RecentContactsFragment fragment;

    private View multiportBar;    // 同时登录客户端Bar


    // 同时登录的客户端列表
    private List<OnlineClient> onlineClients;

    /**
     * Root view kept across onCreateView calls, so the same tree is reused when the fragment's
     * view is requested again.
     */
    private View mView;

    /**
     * Must be supplied before the child list is added. When set, it replaces the default callback
     * entirely, including unread forwarding and item clicks.
     */
    private RecentContactsCallback callback;
    /**
     * Read on every unread-count change, but only inside the default callback, so it has no effect
     * when callback is set. It may be set at any time.
     */
    private RecentUnreadCallback unreadCallback;

    private boolean isCreate = false; // 是否已经执行onCreateView()
    /**
     * True while clientsObserver is registered. It stays false for showType 1, because
     * registerObservers returns early there.
     */
    private boolean isRegister = false;
    /**
     * Last value seen in onHiddenChanged; while it is true, onResume and onPause leave the
     * notification mode alone.
     */
    private boolean isHidden = false;
    private String currCityCode;// 保存当前城市，来确定用户app是否在其他页面，切换了城市。

    /**
     * Must be set before the view is created, because onCreateView, initview and registerObservers
     * all read it.
     */
    private int showType;//0为聊天+联系人   1只有最近联系人
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused mView is detached from its old container
        // before being returned.
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
            return mView;
        }
        // Inflating with a non-null root attaches the layout and returns that root, so mView is
        // topContentView itself.
        mView = inflater.inflate(R.layout.nim_recentmessage_fragment, topContentView);
        setTitleText(getShowType()==0 ? "消息":"最近联系人");
        // Lets refresh run from now on; refresh is a no-op until onCreateView has run.
        isCreate = true;
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration doubles as a run-once guard: initview runs only when this instance is not
        // yet on EventBus. A second onActivityCreated for the reused view therefore adds no second
        // child list or observer.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            initview();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the other-clients observer before teardown; for showType 1 this is a no-op.
        registerObservers(false);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needs getView(), so it must run after onCreateView. The observer is registered before the
     * child list is added.
     */
    private void initview(){
        currCityCode = Constants.CITY_CODE_CURRENT;
        View viewById = getView().findViewById(R.id.messages_fragment);
        if (getShowType()==1){
            viewById.setPadding(0,0,0,0);
            getLeftImg();
            setRightImgGone();
        }

        multiportBar = getView().findViewById(R.id.multiport_notify_bar);
        // The bar stays hidden until clientsObserver reports at least one other client.
        multiportBar.setVisibility(View.GONE);
        multiportBar.setOnClickListener(new View.OnClickListener() {//其他端同时登录时显示的提示栏
            @Override
            public void onClick(View v) {
                // Passes the latest list stored by clientsObserver, which is null if no event has
                // arrived yet.
                NimMultiportActivity.startActivity(getActivity(),onlineClients);
            }
        });
        registerObservers(true);
        addRecentContactsFragment();
    }
    /**
     * Passing true adds clientsObserver on AuthServiceObserver and false removes it. Each call
     * also hides the bar, so a label from before is not left showing.
     */
    private void registerObservers(boolean register) {
        if (getShowType()==1){
            return;
        }
        isRegister = register;
        if (multiportBar != null) {
            multiportBar.setVisibility(View.GONE);
        }
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
    }

    /**
     * Created by a field initialiser, so it exists before initview registers it. The parameter
     * shadows the field, and both refer to the same list once it is stored.
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            RecentMessageFragment.this.onlineClients = onlineClients;
            if (RecentMessageFragment.this.onlineClients == null || RecentMessageFragment.this.onlineClients.size() == 0) {
                multiportBar.setVisibility(View.GONE);
            } else {
                multiportBar.setVisibility(View.VISIBLE);
                TextView multiportDescLabel = (TextView) multiportBar.findViewById(R.id.multiport_desc_label);
                // 只考虑第一个同时登录的客户端
                int clientType = onlineClients.get(0).getClientType();
                // Only the first client decides the label. For example, a list whose first entry
                // is ClientType.Web shows multiport_logging followed by web_version, even if an
                // iOS client follows.
                switch (clientType) {
                    case ClientType.Windows:
                    case ClientType.MAC:
                        multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                        break;
                    case ClientType.iOS:
                        multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version_ios));
                        break;
                    case ClientType.Android:
                        multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version_android));
                        break;
                    case ClientType.Web:
                        multiportDescLabel.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    // 其他类型不显示
                    default:
                        // Any client type not listed above hides the bar, even though the list is
                        // non-empty.
                        multiportBar.setVisibility(View.GONE);
                        break;
                }
            }

        }
    };
    /**
     * ***************************** 消息列表 ***************************************
     */
    // 加载最近联系人列表页面并注册消息未读数监听器。
    private void addRecentContactsFragment() {
        // The child is given its container id and added with commitAllowingStateLoss, so the add
        // still proceeds if the state has already been saved.
        fragment = new RecentContactsFragment();
        fragment.setContainerId(R.id.messages_fragment);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.messages_fragment, fragment);
        fragmentTransaction.commitAllowingStateLoss();

        // 注册未读消息数量观察者
        if (getCallback() != null) {
            // An externally set callback takes over every callback method; the default below is
            // used only when none was set.
            fragment.setCallback(getCallback());
        } else {
            fragment.setCallback(new RecentContactsCallback() {


                @Override
                public void onUnreadCountChange(int unreadCount) {
                    if (getUnreadCallback() != null) {
                        getUnreadCallback().onUnreadCount(unreadCount);
                    }
                    // Posts the string "houseDetMesCount" on every count change. This fragment's
                    // own String subscriber ignores it, since it matches only two other strings.
                    EventBus.getDefault().post("houseDetMesCount");
                }

                @Override
                public void onItemClick(RecentContact recent) {
                    switch (recent.getSessionType()) {
                        case P2P:
                            // When the contact has a local extension, the session opens through
                            // SessionHelper with secretary fields read from that map, and the
                            // contact id fills both userId and account. Without an extension, the
                            // plain UI kit P2P session opens.
                            if (recent.getExtension()!=null&&recent.getExtension()!=null){
                                Map<String, Object> map = recent.getExtension();
                                P2PUserInfo p2PUserInfo = new P2PUserInfo();
                                p2PUserInfo.setBorkerID((String) map.get("secretaryId"));
                                p2PUserInfo.setSecretaryName((String) map.get("secretaryName"));
                                p2PUserInfo.setUserId(recent.getContactId());
                                p2PUserInfo.setHeaderImg((String) map.get("secretaryImg"));//头像
                                p2PUserInfo.setBrokersLevel((String) map.get("secretaryLevel"));
                                p2PUserInfo.setSecretaryType((String) map.get("secretaryType"));
                                p2PUserInfo.setAccount(recent.getContactId());
                                SessionHelper.startP2PSession(getActivity(), p2PUserInfo);
                            }else {
                                NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                            }
                            break;
                        case Team:
                            // Team sessions open by contact id; any other session type is ignored.
                            SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                    // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                    if (attachment instanceof StickerAttachment){
                        // Stickers and house attachments get fixed labels, and the two VR types
                        // ask their handlers. The phone request and give attachments show their
                        // own message text, and any other type returns null.
                        return "[贴图]";
                    }else if (attachment instanceof HouseAttachment||attachment instanceof HouseCardAttachment){
                        return "[房源]";
                    }else if (attachment instanceof VRHouseAttachment){
                        return VrHandler.get().getVrMsgDigest((VRHouseAttachment) attachment);
                    }else if (attachment instanceof VRNewHouseAttachment){
                        return NewHouseVrHandler.get().getVrMsgDigest((VRNewHouseAttachment) attachment);
                    }else if (attachment instanceof GetPhoneAttachment){
                        return ((GetPhoneAttachment)attachment).getMsg();
                    }else if (attachment instanceof GivePhoneAttachment){
                        return ((GivePhoneAttachment)attachment).getMsg();
                    }
                    return null;
                }

                @Override
                public String getDigestOfTipMsg(RecentContact recent) {
                    // Looks up the recent message by uuid with a blocking query and returns the
                    // "content" entry of its remote extension. It returns null when the message is
                    // not found, the extension is empty, or the key is absent.
                    String msgId = recent.getRecentMessageId();
                    List<String> uuids = new ArrayList<>(1);
                    uuids.add(msgId);
                    List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                    if (msgs != null && !msgs.isEmpty()) {
                        IMMessage msg = msgs.get(0);
                        Map<String, Object> content = msg.getRemoteExtension();
                        if (content != null && !content.isEmpty()) {
                            return (String) content.get("content");
                        }
                    }
                    return null;
                }

                @Override
                public void onRecentContactsLoaded() {
                    // 最近联系人列表加载完毕
                }
            });
        }

    }

    /**
     * 刷新消息列表
     */
    public void refresh() {
        // No-op until the child list exists and onCreateView has run.
        if (fragment != null && isCreate) {
            fragment.reloadRequestMessages();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever the fragment is marked visible to the user.
        if (isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Every show or hide takes a fresh snapshot of the current city, which onResume later
        // compares against.
        currCityCode = Constants.CITY_CODE_CURRENT;
        this.isHidden = isHidden;
        if (!isHidden) {
            if (!isRegister && !TextUtils.isEmpty(NimCache.getAccount())) { // 防止登出之后收到消息
                registerObservers(true);
            }
            // On show, the list is emptied before reloading, so rows from before the fragment was
            // hidden do not sit beside the reloaded ones.
            fragment.clearList();
            refresh();
        }
        // Hiding passes true and showing passes false, so the chatting-account mode follows
        // visibility.
        enableMsgNotification(isHidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the snapshot is "A", the current city is "B", and MessageFragment has raised
        // its change flag. The flag is cleared and changeCityByAreaKey("A") is called. Without the
        // flag, the snapshot simply takes "B".
        if (MessageFragment.isMessageFragementChange && !Constants.CITY_CODE_CURRENT.equals(currCityCode)){
            MessageFragment.isMessageFragementChange = false;
            Constants.changeCityByAreaKey(currCityCode);
        }else {
            currCityCode = Constants.CITY_CODE_CURRENT;
        }
        MobclickAgent.onPageStart("MessageFragment");
        // Only a visible fragment touches the chatting account; onPause below switches to the
        // other mode.
        if (!isHidden){
            enableMsgNotification(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden){
            enableMsgNotification(true);
        }
    }

    private void enableMsgNotification(boolean enable) {
        // enable false, or no logged-in account, sets the chatting account to "all". enable true
        // with an account sets MSG_CHATTING_ACCOUNT_NONE. A visible, resumed fragment therefore
        // uses "all", and hiding or pausing switches to NONE.
        if (!enable||TextUtils.isEmpty(NimCache.getAccount())){
            //接收消息
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }else {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE,
                    SessionTypeEnum.None);//只接收通知不接收消息
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(LookHouseEvent lookHouseEvent) {
        // Only state 6 acts; any other value is ignored.
        if(lookHouseEvent.getmBlackState() == 6){//关闭弹窗
            hidePopWindow();
        }
    }

    /**
     * 注册登录成功
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String event) {
        // As a sticky subscriber, it also receives the last sticky String when it registers.
        // "touristLogin" reloads the list. "clearFriendsList" drops the other-clients observer,
        // empties the list and reloads. Other strings are ignored.
        if ("touristLogin".equals(event)){//登录成功  刷新信息界面
            refresh();
        }
        if ("clearFriendsList".equals(event)){//注销  清空信息界面
            registerObservers(false);
            if (fragment != null) {
                fragment.clearList();
            }
            refresh();
        }
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    /**
     * Read only in addRecentContactsFragment, so setting it after the child list has been added
     * has no effect on that list.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public RecentUnreadCallback getUnreadCallback() {
        return unreadCallback;
    }

    public void setUnreadCallback(RecentUnreadCallback unreadCallback) {
        this.unreadCallback = unreadCallback;
    }
}
