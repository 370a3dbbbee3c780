/*
 * Connects the app's chat behaviour to the NIM UI kit. init() registers a custom attachment
 * parser, a view holder for each custom attachment type, avatar-click listeners, forward and
 * revoke filters, a revoke observer, and the P2P and recent-list customizations. The two
 * customizations are built lazily into static fields, so repeated init() calls re-register
 * everything but hand the kit the same objects. The static start methods open single chats,
 * sending a friend request first when the peer is not a friend and refusing a chat with the
 * logged-in account. The team-session methods hand off to the kit.
 */
package com.netease.nim.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.fragment.MessageFragment;
import com.netease.helper.NimUserHelper;
import com.netease.nim.NimCache;
import com.netease.nim.session.action.HouseAction;
import com.netease.nim.session.extension.CustomAttachParser;
import com.netease.nim.session.extension.GetPhoneAttachment;
import com.netease.nim.session.extension.GivePhoneAttachment;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.session.extension.StickerAttachment;
import com.netease.nim.session.extension.VRHouseAttachment;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.session.viewholder.MsgViewHolderFile;
import com.netease.nim.session.viewholder.MsgViewHolderGetPhone;
import com.netease.nim.session.viewholder.MsgViewHolderGivePhone;
import com.netease.nim.session.viewholder.MsgViewHolderHouse;
import com.netease.nim.session.viewholder.MsgViewHolderHouseCard;
import com.netease.nim.session.viewholder.MsgViewHolderSticker;
import com.netease.nim.session.viewholder.MsgViewHolderTip;
import com.netease.nim.session.viewholder.MsgViewHolderVRHouse;
import com.netease.nim.session.viewholder.MsgViewHolderVRNewHouse;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nim.uikit.api.model.recent.RecentEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 会话窗口消息列表一些操作的设置
 */
public class SessionHelper {

    /**
     * Created on the first getP2pCustomization call, then reused; it is null until init() or that
     * getter runs.
     */
    private static SessionCustomization p2pCustomization;
    /**
     * Created on the first getRecentCustomization call and reused afterwards in the same way as
     * p2pCustomization.
     */
    private static RecentCustomization recentCustomization;

    public static void init() {
        // Registering the parser with the SDK turns incoming custom payloads into the attachment
        // classes that registerViewHolders maps to views; without it those classes would have no
        // instances to draw.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        registerViewHolders();
        setSessionListener();
        setRecentListener();
        registerMsgForwardFilter();
        registerMsgRevokeFilter();
        registerMsgRevokeObserver();
        // Both getters build their object only once, so this line and the next pass the same
        // instances on every init() call.
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());
        NimUIKit.setRecentCustomization(getRecentCustomization());
    }

    /**
     * Each custom attachment class is paired with the view holder class that draws it in the
     * message list; tip messages are registered separately, through registerTipMsgViewHolder
     * rather than by attachment class.
     */
    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        NimUIKit.registerMsgItemViewHolder(HouseCardAttachment.class, MsgViewHolderHouseCard.class);
        NimUIKit.registerMsgItemViewHolder(HouseAttachment.class, MsgViewHolderHouse.class);
        NimUIKit.registerMsgItemViewHolder(StickerAttachment.class, MsgViewHolderSticker.class);
        NimUIKit.registerMsgItemViewHolder(GetPhoneAttachment.class, MsgViewHolderGetPhone.class);// 请求获取对方电话
        NimUIKit.registerMsgItemViewHolder(GivePhoneAttachment.class, MsgViewHolderGivePhone.class);// 给出自己电话
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);
        NimUIKit.registerMsgItemViewHolder(VRHouseAttachment.class, MsgViewHolderVRHouse.class);
        NimUIKit.registerMsgItemViewHolder(VRNewHouseAttachment.class, MsgViewHolderVRNewHouse.class);
    }

    private static void setRecentListener() {
        NimUIKit.setRecentListener(new RecentEventListener() {
            @Override
            public void onAvatarClicked(Context context, RecentContact contact) {
                // The extension map decides the target. secretaryType "2" opens a broker profile
                // page. Any other value, including a missing key, starts a chat built from the
                // stored secretary fields. With no extension at all, the kit opens a plain chat by
                // contact id.
                if (contact.getExtension() != null) {
                    Map<String, Object> extensionMap = contact.getExtension();
                    String secretaryType = (String) extensionMap.get("secretaryType");
                    if ("2".equals(secretaryType)) {
                        String areaKey = (String) extensionMap.get("cityCode");
                        String areaValue = (String) extensionMap.get("AreaValue");
                        String secretaryId = (String)extensionMap.get("secretaryId");
                        // A true result raises the static flag on MessageFragment; a false result
                        // leaves the flag as it was, so a later true result is never cleared here.
                        if (Constants.changeCityByAreaKey(areaKey)) {
                            MessageFragment.isMessageFragementChange = true;
                        }
                        // Only an area key equal to BJ_CODE opens ConsultantInfoActivity, and only
                        // the broker id is passed. Any other key, null included, opens
                        // FX_ConsultantInfoActivity, which also receives the area key and value
                        // read from the extension.
                        if (Constants.BJ_CODE.equals(areaKey)) {// 北京经纪人
                            Intent intent = new Intent(context, ConsultantInfoActivity.class);
                            intent.putExtra("BorkerID", secretaryId);
                            context.startActivity(intent);
                        } else {// 其他城市经纪人
                            Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                            intent.putExtra("BorkerID", secretaryId);
                            intent.putExtra("AreaKey", areaKey);
                            intent.putExtra("AreaValue", areaValue);
                            context.startActivity(intent);
                        }
                    } else {
                        // The broker id is set to an empty string. The contact id fills both the
                        // user id and the account, and startP2PSession later uses the account as
                        // the session id and as the friend check key.
                        P2PUserInfo p2pUserInfo = new P2PUserInfo();
                        p2pUserInfo.setBorkerID("");
                        p2pUserInfo.setSecretaryName((String)extensionMap.get("secretaryName"));
                        p2pUserInfo.setUserId(contact.getContactId());
                        p2pUserInfo.setHeaderImg((String)extensionMap.get("secretaryImg"));
                        p2pUserInfo.setBrokersLevel((String)extensionMap.get("secretaryLevel"));
                        p2pUserInfo.setSecretaryType(secretaryType);
                        p2pUserInfo.setAccount(contact.getContactId());
                        startP2PSession(context, p2pUserInfo);
                    }
                } else {
                    NimUIKit.startP2PSession(context, contact.getContactId());
                }
            }
        });
    }

    /**
     * Both session callbacks are empty, so tapping or long-pressing an avatar inside an open chat
     * triggers nothing from this class.
     */
    private static void setSessionListener() {
        NimUIKit.setSessionListener(new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {
            }
        });
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Forwarding is blocked for incoming messages whose attachment is still
                // transferring or has failed; outgoing messages pass this check whatever their
                // attachment status.
                if (message.getDirect() == MsgDirectionEnum.In &&
                        (message.getAttachStatus() == AttachStatusEnum.transferring ||
                                message.getAttachStatus() == AttachStatusEnum.fail)) {
                    // 如果是对方发来的消息，附件没有下载完成，转发时会遇到问题，应当过滤
                    return true;
                }

                // The cast runs only after the type is robot and the attachment is non-null. Robot
                // messages sent by the robot are blocked, while robot-type messages not sent by it
                // still reach the final false and can be forwarded.
                if (message.getMsgType() == MsgTypeEnum.robot && message.getAttachment() != null && ((RobotAttachment) message.getAttachment()).isRobotSend()) {
                    // 如果是机器人消息，也不应该转发
                    return true;
                }

                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // A revoke is ignored when the session id equals the logged-in account, which is a
                // chat with oneself. NimCache.getAccount() must be non-null here, or the equals
                // call throws.
                if (NimCache.getAccount().equals(message.getSessionId())) {
                    return true;
                }

                return false;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        // The true argument registers the observer; the same SDK method with false would
        // unregister it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    private static SessionCustomization getP2pCustomization() {
        // On the first call the customization is built with its actions, sticker flag and title
        // button; on later calls this check is false and the stored instance is returned
        // unchanged.
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode,
                                             Intent data) {
                    // Only forwards to the base implementation; no request codes are handled here.
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }
            };

            // 定制化更多栏的点击项，这里只有房源
            ArrayList<BaseAction> actions = new ArrayList<>();
            // The more-panel action list holds a single HouseAction.
            actions.add(new HouseAction());
            p2pCustomization.actions = actions;

            p2pCustomization.withSticker = true;

            // 定制化单聊界面标题栏右侧的按钮，这里只有查看经纪人资料
            ArrayList<SessionCustomization.OptionsButton> optionsButtons = new ArrayList<>();
            SessionCustomization.OptionsButton optionsButton = new SessionCustomization.OptionsButton() {

                @Override
                public void onClick(Context context, View view, String sessionId) {
                    // The button uses the peer info cached in P2PSessionHelper, not the clicked
                    // session. When that info is null or its secretaryType is not "2", the click
                    // does nothing.
                    P2PUserInfo p2PUserInfo = P2PSessionHelper.getInstance().getP2PUserInfo();
                    if (p2PUserInfo != null) {
                        if ("2".equals(p2PUserInfo.getSecretaryType())) {// 是复用经纪人
                            // The area comes from substrings of the session id. "fz_" is checked
                            // first, then "xm_", and anything else falls back to BJ. For example,
                            // "fz_123" switches to FZ_CODE and opens FX_ConsultantInfoActivity
                            // with FZ_CODE and FZ_CODE_VALUE, while an id containing both prefixes
                            // is treated as FZ.
                            if (sessionId.contains("fz_")) {
                                Constants.changeCityByAreaKey(Constants.FZ_CODE);
                                Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                                intent.putExtra("BorkerID", p2PUserInfo.getBorkerID());
                                intent.putExtra("AreaKey", Constants.FZ_CODE);
                                intent.putExtra("AreaValue", Constants.FZ_CODE_VALUE);
                                context.startActivity(intent);
                            } else if (sessionId.contains("xm_")) {
                                Constants.changeCityByAreaKey(Constants.XM_CODE);
                                Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                                intent.putExtra("BorkerID", p2PUserInfo.getBorkerID());
                                intent.putExtra("AreaKey", Constants.XM_CODE);
                                intent.putExtra("AreaValue", Constants.XM_CODE_VALUE);
                                context.startActivity(intent);
                            } else {
                                // In the fallback case, BJ_CODE is applied and only the broker id
                                // is sent. Unlike the recent-list path, the boolean from
                                // changeCityByAreaKey is not checked in any branch.
                                Constants.changeCityByAreaKey(Constants.BJ_CODE);
                                Intent intent = new Intent(context, ConsultantInfoActivity.class);
                                intent.putExtra("BorkerID", p2PUserInfo.getBorkerID());
                                context.startActivity(intent);
                            }
                        }
                    }
                }
            };
            // The icon for the single title-bar button; the list assigned next holds only this
            // button.
            optionsButton.iconId = R.drawable.nim_ic_message_actionbar_p2p_userinfo;
            optionsButtons.add(optionsButton);
            p2pCustomization.buttons = optionsButtons;
        }

        return p2pCustomization;
    }

    private static RecentCustomization getRecentCustomization() {
        if (recentCustomization == null) {
            recentCustomization = new DefaultRecentCustomization() {
                @Override
                public String getDefaultDigest(RecentContact recent) {
                    // The switch has only a default branch, so every message type gets the digest
                    // from DefaultRecentCustomization.
                    String digest = null;
                    switch (recent.getMsgType()) {
                        default:
                            digest = super.getDefaultDigest(recent);
                            break;
                    }

                    return digest;
                }
            };
        }

        return recentCustomization;
    }

    /**
     * 启动聊天，不是好友时先添加好友
     *
     * @param context
     * @param p2PUserInfo 对方信息
     */
    public static void startP2PSession(Context context, P2PUserInfo p2PUserInfo) {
        // A null info object returns at once, with no friend request and no chat opened.
        if (p2PUserInfo == null) {
            return;
        }
        // The friend request is asynchronous and its result is not awaited. The chat opens right
        // after the request is sent, whether it later succeeds or fails, and none of the callbacks
        // change what happens next.
        if (!NimUIKit.getContactProvider().isMyFriend(p2PUserInfo.getAccount())) {
            NimUserHelper.getInstance().addFriend(p2PUserInfo.getAccount(), true, "", new RequestCallback() {
                @Override
                public void onSuccess(Object param) {
                    System.out.print("");
                }

                @Override
                public void onFailed(int code) {
                    // 因为某些原因添加为好友失败，也需要正常进入聊天界面
                    System.out.print("");
                }

                @Override
                public void onException(Throwable exception) {
                }
            });
        }
        // The account doubles as the session id. No anchor message is passed, and the info object
        // goes through to the kit with the chat.
        startP2PSession(context, p2PUserInfo.getAccount(), null, p2PUserInfo);
    }

    /**
     * 启动聊天，不能和自己聊天
     *
     * @param context
     * @param sessionId 对方账号
     * @param anchor
     */
    public static void startP2PSession(Context context, final String sessionId, IMMessage anchor, P2PUserInfo p2PUserInfo) {
        // A session id equal to the logged-in account returns silently, so no chat with oneself is
        // opened; this also applies to calls made through the single-argument overload above.
        if (!NimCache.getAccount().equals(sessionId)) {
            NimUIKit.startP2PSession(context, sessionId, anchor, p2PUserInfo);
        }
    }

    public static void startTeamSession(Context context, String tid) {
        // Opens the team session without an anchor message by calling the three-argument overload.
        startTeamSession(context, tid, (IMMessage) null);
    }

    /**
     * 启动讨论组
     *
     * @param context
     * @param tid
     * @param anchor
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid, anchor);
    }

    /**
     * 空实现，不做任何操作
     */
    public static void startTeamSession(Context context, final String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
    }
}
