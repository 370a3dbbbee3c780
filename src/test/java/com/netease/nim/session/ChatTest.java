package com.netease.nim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ChatActivity;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_MessageToHouseInfoActivity;
import com.galveto.maitian.activity.FX_ReceiveHouseListActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.ReceiveHouseListActivity;
import com.galveto.maitian.activity.SendHouseActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.util.IsLogin;
import com.netease.helper.NimUserHelper;
import com.netease.nim.NimCache;
import com.netease.nim.session.extension.CustomAttachParser;
import com.netease.nim.session.extension.HouseAttachment;
import com.netease.nim.session.extension.HouseCardAttachment;
import com.netease.nim.session.extension.VRNewHouseAttachment;
import com.netease.nim.session.activity.NimNotifyActivity;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天与消息：已登录的用户（13900000001，云信 nim_u0001）登录云信后，从房源详情私信经纪人（房源卡片与文字），
 * 在聊天里用“房源”选房发送，经纪人发来的房源列表及其全部房源，经纪人用自己的账号回复，消息标签列出会话并显示未读数，打开会话后清零；云信登录失败与被挤下线。
 * 标题栏与会话列表的头像打开经纪人所在城市的经纪人页；图片的收发。
 */
public class ChatTest extends LoggedInTestBase {

    @Before
    public void imLogin() throws Exception {
        // 云信只在进程里初始化一次，每个测试的 Application 是新的；登录同登录页登录成功后
        NimCache.setContext(RuntimeEnvironment.getApplication());
        NimUserHelper.getInstance().loginNim("nim_u0001", "token_u0001", null);
        waitFor(() -> "nim_u0001".equals(NIMClient.getCurrentAccount()));
        // 之前的会话都已读过
        for (RecentContact r : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            NIMClient.getService(MsgService.class).clearUnreadCount(r.getContactId(), SessionTypeEnum.P2P);
        }
    }

    /** 经纪人的设备：用自己的云信账号登录，资料里是经纪人的名字 */
    private static ImClient broker(String account, String name) {
        ImClient broker = ImServer.get().newClient();
        broker.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        broker.getService(AuthService.class).login(new LoginInfo(account, "token_" + account.substring(account.indexOf('_') + 1)));
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, name);
        broker.getService(UserService.class).updateUserInfo(fields);
        return broker;
    }

    @Test
    public void privateMessageFromHouseDetailSendsTheHouseCardAndText() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        ImClient broker = broker("fz_b3001", "陈静");
        FX_HouseInfoSecondActivity house = start(FX_HouseInfoSecondActivity.class,
                new Intent().putExtra("stageId", "FZ0001").putExtra("isVilla", "0"));
        waitFor(() -> texts(house.getWindow().getDecorView()).contains("陈静"));
        house.findViewById(R.id.house_info_si_xin).performClick();
        waitFor(() -> shadowOf(house).peekNextStartedActivity() != null);
        P2PMessageActivity chat = next(house, P2PMessageActivity.class);
        waitFor(() -> list(chat).getCount() > 0);

        ListView messages = list(chat);
        String card = texts(messages.getAdapter().getView(messages.getCount() - 1, null, messages));
        assertTrue(card, card.contains("280"));
        EditText input = (EditText) find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("这套房还能看吗");
        find(chat.getWindow().getDecorView(), android.widget.Button.class).performClick();
        waitFor(() -> texts(messages.getAdapter().getView(messages.getCount() - 1, null, messages)).contains("这套房还能看吗"));

        List<IMMessage> got = broker.getService(MsgService.class).queryMessageListBlock("nim_u0001", SessionTypeEnum.P2P, 0, 10);
        IMMessage cardMsg = got.get(got.size() - 2);
        assertTrue(cardMsg.getAttachment() instanceof HouseCardAttachment);
        assertTrue(((HouseCardAttachment) cardMsg.getAttachment()).getData().contains("FZ0001"));
        assertEquals("发送房源" + Constants.FZ_CODE + "[FZ0001]", cardMsg.getContent());
        assertEquals("这套房还能看吗", got.get(got.size() - 1).getContent());

        // 标题栏的经纪人资料：福州经纪人的页面
        find(chat.getWindow().getDecorView(), ImageView.class).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(FX_ConsultantInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(Constants.FZ_CODE, profile.getStringExtra("AreaKey"));
        assertEquals("B3001", profile.getStringExtra("BorkerID"));
    }

    @Test
    public void theChatsHouseActionSendsTheHouseChosenInThePicker() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        ImClient broker = broker("nim_b1003", "王强");
        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1003")
                .putExtra("secretaryName", "王强").putExtra("BorkerID", "B1003").putExtra("secretaryType", "2"));
        P2PMessageActivity chat = next(entry, P2PMessageActivity.class);
        findText(chat.getWindow().getDecorView(), chat.getString(R.string.input_panel_house)).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        SendHouseActivity picker = start(SendHouseActivity.class, pick);
        findText(picker.getWindow().getDecorView(), "朝阳").performClick();
        ListView houses = (ListView) picker.findViewById(R.id.lv_attention_house_sr);
        waitFor(() -> houses.getAdapter() != null && rows(houses).contains("国贸公寓"));
        int row = rowWith(houses, "国贸公寓");
        houses.performItemClick(houses.getAdapter().getView(row, null, houses), row, row);
        picker.findViewById(R.id.btn_recommend_house).performClick();
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ListView messages = list(chat);
        waitFor(() -> rowWith(messages, "1450万") >= 0);

        List<IMMessage> got = broker.getService(MsgService.class).queryMessageListBlock("nim_u0001", SessionTypeEnum.P2P, 0, 10);
        IMMessage card = got.get(got.size() - 1);
        assertTrue(((HouseCardAttachment) card.getAttachment()).getData().contains("BJ0006"));
    }

    /** 福州：聊天的“房源”里手指点房源的行即选中它，发出的卡片写着面积与几室，有 VR 的房源带 VR 按钮 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFuzhouHouseTappedInThePickerIsSent() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        ImClient broker = broker("fz_b3001", "陈静");
        P2PMessageActivity chat = chatWith("fz_b3001", "陈静", "B3001");
        Intent pick = housePicker(chat);
        FxHouseSeekActivity picker = start(FxHouseSeekActivity.class, pick);
        tap(findText(picker.getWindow().getDecorView(), "东街口"));
        sendTapped(chat, pick, picker, (ListView) picker.findViewById(R.id.act_house_seek_lv), "东街花园 2室1厅");
        waitFor(() -> rowWith(list(chat), "78.0㎡ 2室") >= 0);
        // 这套房有 VR：卡片带 VR 带看的按钮
        View card = list(chat).getAdapter().getView(rowWith(list(chat), "78.0㎡ 2室"), null, list(chat));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_to_vr).getVisibility());
        List<IMMessage> got = broker.getService(MsgService.class).queryMessageListBlock("nim_u0001", SessionTypeEnum.P2P, 0, 10);
        assertTrue(((HouseCardAttachment) got.get(got.size() - 1).getAttachment()).getData().contains("FZ0002"));
    }

    /** 北京：聊天的“房源”里标题栏的“买房”换成“租房”，手指点一套出租房的行并发出 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBeijingRentalChosenAfterTheTitleSwitchIsSent() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        ImClient broker = broker("nim_b1003", "王强");
        P2PMessageActivity chat = chatWith("nim_b1003", "王强", "B1003");
        Intent pick = housePicker(chat);
        SendHouseActivity picker = start(SendHouseActivity.class, pick);
        tap(picker.findViewById(R.id.title_search_house));
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "租房"));
        tap(findText(picker.getWindow().getDecorView(), "朝阳"));
        sendTapped(chat, pick, picker, (ListView) picker.findViewById(R.id.lv_attention_house_sr), "国贸公寓 3室2厅");
        ListView messages = list(chat);
        waitFor(() -> {
            View last = messages.getAdapter().getView(messages.getCount() - 1, null, messages);
            return last.findViewById(R.id.row_sent_house_listview) != null
                    && rows((ListView) last.findViewById(R.id.row_sent_house_listview)).contains("国贸公寓 3室2厅");
        });
        List<IMMessage> got = broker.getService(MsgService.class).queryMessageListBlock("nim_u0001", SessionTypeEnum.P2P, 0, 10);
        assertTrue(((HouseAttachment) got.get(got.size() - 1).getAttachment()).getData().contains("R-BJ004"));
    }

    /** 经纪人发来带 VR 的房源卡片：“VR看房”只出现一次，点它发起与经纪人的 VR 带看 */
    @Test
    public void aHouseCardWithVrNamesVrOnceAndItsButtonStartsATakeLook() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        HouseCardAttachment card = new HouseCardAttachment("1");
        card.setData("[{\"HouseCode\":\"BJ0001\",\"Title\":\"东直门花园 2室1厅 南北\",\"AreaSize\":68.5,\"Layout\":[\"2\",\"1\"],"
                + "\"PriceTotal\":520,\"isShowVrLook\":\"1\",\"VrId\":\"V1\",\"VrHouseUrl\":\"http://127.0.0.1/vr/BJ0001.html\"}]");
        IMMessage sent = MessageBuilder.createCustomMessage("nim_u0001", SessionTypeEnum.P2P, "发送房源", card);
        Map<String, Object> ext = new HashMap<>();
        ext.put("cityCode", Constants.BJ_CODE);
        sent.setRemoteExtension(ext);
        broker("nim_b1001", "张伟").getService(MsgService.class).sendMessage(sent, false);

        P2PMessageActivity chat = chatWith("nim_b1001", "张伟", "B1001");
        ListView messages = list(chat);
        waitFor(() -> rowWith(messages, "68.5㎡ 2室") >= 0);
        View shown = messages.getAdapter().getView(rowWith(messages, "68.5㎡ 2室"), null, messages);
        assertEquals(texts(shown), texts(shown).indexOf("VR看房"), texts(shown).lastIndexOf("VR看房"));
        shadowOf(chat.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        shown.findViewById(R.id.tv_to_vr).performClick();
        Intent vr = awaitNext(chat, WebVrActivity.class).getIntent();
        assertEquals("B1001", vr.getStringExtra("brokerId"));
        assertTrue(vr.getBooleanExtra("isStartVrTakeLook", false));
    }

    /** 福州经纪人发来新房户型的 VR 卡片：点卡片打开的 VR 页带卡片所在城市 */
    @Test
    public void aNewHouseVrCardFromTheBrokerOpensItsVrPageInTheCardsCity() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        VRNewHouseAttachment card = new VRNewHouseAttachment("1");
        card.setData("[]");
        card.setVrdata("{\"msgCardType\":\"newHouseLayoutVRTakeLook\",\"url\":\"http://127.0.0.1/vr/NH-FZ01.html\",\"areaKey\":\""
                + Constants.FZ_CODE + "\",\"brokerId\":\"B3001\",\"vrCardTitle\":\"闽江新城 3室\",\"vrCardPrice\":\"300万\"}");
        broker("fz_b3001", "陈静").getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage("nim_u0001", SessionTypeEnum.P2P, "发送房源", card), false);

        P2PMessageActivity chat = chatWith("fz_b3001", "陈静", "B3001");
        ListView messages = list(chat);
        waitFor(() -> rowWith(messages, "闽江新城 3室") >= 0);
        messages.getAdapter().getView(rowWith(messages, "闽江新城 3室"), null, messages).findViewById(R.id.ll_vr_content).performClick();
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent vr = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebVrActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals(Constants.FZ_CODE, vr.getStringExtra("AreaKey"));
    }

    /** The house list of the last message, once it shows the text. */
    private static ListView lastHouseList(ListView messages, String text) throws Exception {
        ListView[] houses = new ListView[1];
        waitFor(() -> {
            View last = messages.getAdapter().getView(messages.getCount() - 1, null, messages);
            houses[0] = (ListView) last.findViewById(R.id.row_sent_house_listview);
            return houses[0] != null && rows(houses[0]).contains(text);
        });
        return houses[0];
    }

    private static P2PMessageActivity chatWith(String account, String name, String brokerId) {
        return next(start(ChatActivity.class, new Intent().putExtra("userId", account).putExtra("secretaryName", name)
                .putExtra("BorkerID", brokerId).putExtra("secretaryType", "2")), P2PMessageActivity.class);
    }

    private static Intent housePicker(Activity chat) {
        findText(chat.getWindow().getDecorView(), chat.getString(R.string.input_panel_house)).performClick();
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** Taps the shown row with the text, then 发送 once the chosen strip shows; the chat gets the picker's result. */
    private static void sendTapped(Activity chat, Intent pick, Activity picker, ListView houses, String text) throws Exception {
        // the screen lays its rows out frame by frame, as on a device
        waitFor(() -> { runFor(16); return shownRow(houses, text) != null; });
        tap(shownRow(houses, text));
        waitFor(() -> { runFor(16); return shown(picker.findViewById(R.id.layout_choose)); });
        tap(picker.findViewById(R.id.btn_recommend_house));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static View shownRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aHouseListFromTheBrokerShowsInTheChatAndOpensInFull() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        String[] titles = {"东直门花园 2室", "望京新城 1室", "中关村小区 3室合租", "国贸公寓 3室"};
        StringBuilder houses = new StringBuilder("[");
        for (int i = 0; i < titles.length; i++) {
            houses.append(i == 0 ? "" : ",").append("{\"HouseId\":\"R-BJ00").append(i + 1).append("\",\"Title\":\"")
                    .append(titles[i]).append("\",\"houseTypes\":\"2\",\"PriceMonthlyRent\":").append(5000 + i * 1000).append("}");
        }
        sendHouses("nim_b1001", "张伟", Constants.BJ_CODE, "B1001", houses.append("]").toString());

        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1001").putExtra("secretaryName", "张伟"));
        P2PMessageActivity chat = next(entry, P2PMessageActivity.class);
        ListView messages = list(chat);
        int row = rowWith(messages, "对方向你发送了如下房源");
        View shown = messages.getAdapter().getView(row, null, messages);
        assertTrue(texts(shown), texts(shown).contains("4条"));
        assertTrue(rows((ListView) shown.findViewById(R.id.row_sent_house_listview)).contains("望京新城 1室"));
        shown.findViewById(R.id.lookmore_layout).performClick();
        ReceiveHouseListActivity all = next(chat, ReceiveHouseListActivity.class);
        String listed = rows((ListView) find(all.getWindow().getDecorView(), ListView.class));
        for (String title : titles) {
            assertTrue(listed, listed.contains(title));
        }
    }

    /** 经纪人（account，名 name，工号 brokerId，city 的经纪人）给用户发来一组房源（houses：房源的 JSON 数组） */
    private void sendHouses(String account, String name, String city, String brokerId, String houses) {
        HouseAttachment attachment = new HouseAttachment("2");
        attachment.setMsg("发送房源");
        attachment.setData(houses);
        IMMessage sent = MessageBuilder.createCustomMessage("nim_u0001", SessionTypeEnum.P2P, "发送房源", attachment);
        Map<String, Object> ext = new HashMap<>();
        ext.put("cityCode", city);
        ext.put("fromId", brokerId);
        ext.put("userType", "2");
        sent.setRemoteExtension(ext);
        broker(account, name).getService(MsgService.class).sendMessage(sent, false);
    }

    /** 经纪人发来一套带 VIP 标签的北京二手房：聊天里它的标题前有 VIP 图标 */
    @Test
    public void aVipHouseFromTheBrokerShowsTheVipIconBeforeItsTitle() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        sendHouses("nim_b1001", "张伟", Constants.BJ_CODE, "B1001", "[{\"HouseCode\":\"BJ0003\",\"Title\":\"中关村小区 3室1厅\","
                + "\"PriceTotal\":520,\"DisplayTag\":[{\"TagName\":\"VIP\",\"TagStyle\":\"#f56140\"}]}]");
        P2PMessageActivity chat = chatWith("nim_b1001", "张伟", "B1001");
        ListView houses = lastHouseList(list(chat), "中关村小区 3室1厅");
        TextView title = (TextView) houses.getAdapter().getView(0, null, houses).findViewById(R.id.look_description);
        assertEquals(1, new SpannableString(title.getText()).getSpans(0, title.length(), ImageSpan.class).length);
    }

    /** 经纪人发来一套新房和一套二手房：新房的行复用给二手房时，二手房显示面积与几室，不带新房的地址 */
    @Test
    public void aNewHousesRowReusedForASaleHouseShowsItsAreaAndRooms() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        sendHouses("nim_b1001", "张伟", Constants.BJ_CODE, "B1001", "[{\"HouseCode\":\"NH001\",\"Title\":\"朝阳新城\",\"isNewHouse\":\"1\","
                + "\"nhAddress\":\"朝阳区望京东路\",\"PriceTotal\":600},{\"HouseCode\":\"BJ0001\",\"Title\":\"东直门花园 2室1厅\","
                + "\"AreaSize\":68.5,\"Layout\":[\"2\"],\"PriceTotal\":520}]");
        P2PMessageActivity chat = chatWith("nim_b1001", "张伟", "B1001");
        ListView houses = lastHouseList(list(chat), "东直门花园 2室1厅");
        View recycled = houses.getAdapter().getView(1, houses.getAdapter().getView(0, null, houses), houses);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.look_area).getVisibility());
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.look_sum_room).getVisibility());
        assertTrue(recycled.findViewById(R.id.tv_address_nh).getVisibility() != View.VISIBLE);
    }

    /** 福州经纪人发来的租房列表（房源不带城市）：“查看更多”里点一套房，打开它的详情 */
    @Test
    public void aHouseTappedInAFuzhouBrokersListOpensItsDetail() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        StringBuilder houses = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            houses.append(i == 1 ? "" : ",").append("{\"HouseCode\":\"R-FZ00").append(i).append("\",\"Title\":\"福州房源").append(i).append("\"}");
        }
        sendHouses("fz_b3001", "陈静", Constants.FZ_CODE, "B3001", houses.append("]").toString());

        P2PMessageActivity chat = chatWith("fz_b3001", "陈静", "B3001");
        ListView messages = list(chat);
        waitFor(() -> rowWith(messages, "对方向你发送了如下房源") >= 0);
        View shown = messages.getAdapter().getView(rowWith(messages, "对方向你发送了如下房源"), null, messages);
        shown.findViewById(R.id.lookmore_layout).performClick();
        FX_ReceiveHouseListActivity all = next(chat, FX_ReceiveHouseListActivity.class);
        ListView list = (ListView) find(all.getWindow().getDecorView(), ListView.class);
        waitFor(() -> { runFor(16); return shownRow(list, "福州房源2") != null; });
        tap(shownRow(list, "福州房源2"));
        waitFor(() -> { runFor(16); return shadowOf(all).peekNextStartedActivity() != null; });
        FX_MessageToHouseInfoActivity detail = next(all, FX_MessageToHouseInfoActivity.class);
        assertTrue(detail.getIntent().getStringExtra("targetUrl"), detail.getIntent().getStringExtra("targetUrl").contains("R-FZ002"));
    }

    /** 福州：聊天的“房源”里点了推荐房源上方的“为您推荐以下房源”一行，选房页仍在，再点一套房就选上它 */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void tappingTheRecommendedTitleRowInTheFuzhouPickerKeepsItWorking() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        P2PMessageActivity chat = chatWith("fz_b3001", "陈静", "B3001");
        FxHouseSeekActivity picker = start(FxHouseSeekActivity.class, housePicker(chat));
        tap(findText(picker.getWindow().getDecorView(), "东街口"));
        ListView houses = (ListView) picker.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> { runFor(16); return shownRow(houses, "为您推荐以下房源") != null; });
        View title = shownRow(houses, "为您推荐以下房源");
        tap(title);
        // 手指抬起后这一行的按下效果消失
        waitFor(() -> { runFor(16); return !title.isPressed(); });
        // 再点上面的一套房：选上它
        tap(shownRow(houses, "东街花园 2室1厅"));
        waitFor(() -> { runFor(16); return shown(picker.findViewById(R.id.layout_choose)); });
        assertFalse(picker.isFinishing());
    }

    @Test
    public void brokerReplyRaisesTheTabBadgeAndOpeningTheChatClearsIt() throws Exception {
        // 还没打开过消息标签
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 0));
        ImClient broker = broker("nim_b1002", "李娜");
        broker.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage("nim_u0001", SessionTypeEnum.P2P, "您好，我是李娜"), false);
        TextView badge = (TextView) main.findViewById(R.id.main_unread_label);
        waitFor(() -> badge.isShown());
        assertEquals("1", badge.getText().toString());
        main.findViewById(R.id.main_tab_message).performClick();
        waitFor(() -> list(main) != null && rowWith(list(main), "您好，我是李娜") >= 0);

        ListView conversations = list(main);
        int row = rowWith(conversations, "您好，我是李娜");
        String shown = texts(conversations.getAdapter().getView(row, null, conversations));
        assertTrue(shown, shown.startsWith("李娜 ") && shown.contains(" 1 "));
        conversations.performItemClick(conversations.getAdapter().getView(row, null, conversations), row, row);
        assertTrue(rowWith(list(next(main, P2PMessageActivity.class)), "您好，我是李娜") >= 0);
        waitFor(() -> !badge.isShown());
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void aReplyWhileTheUserIsAwayIsNotifiedAndTheNotificationOpensTheChat() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flags", 3)).setup().pause();
        IMMessage reply = MessageBuilder.createTextMessage("nim_u0001", SessionTypeEnum.P2P, "房子明天可以看");
        Map<String, Object> ext = new HashMap<>();
        ext.put("userType", "2");
        ext.put("nickName", "吴敏");
        ext.put("memberId", "B4002");
        reply.setRemoteExtension(ext);
        broker("xm_b4002", "吴敏").getService(MsgService.class).sendMessage(reply, false);
        runFor(100);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        NimNotifyActivity notify = start(NimNotifyActivity.class, tap);
        P2PMessageActivity chat = next(notify, P2PMessageActivity.class);
        assertTrue(rowWith(list(chat), "房子明天可以看") >= 0);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("吴敏"));
    }

    @Test
    public void imLoginFailsWithAWrongToken() throws Exception {
        NIMClient.getService(AuthService.class).logout();
        final boolean[] failed = {false};
        NimUserHelper.getInstance().loginNim("nim_u0001", "wrong", new RequestCallback<LoginInfo>() {
            public void onSuccess(LoginInfo info) {
            }

            public void onFailed(int code) {
                failed[0] = code == 302;
            }

            public void onException(Throwable e) {
            }
        });
        waitFor(() -> failed[0]);
        assertEquals(null, NIMClient.getCurrentAccount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondLoginOfTheSameAccountKicksTheFirst() throws Exception {
        ImServer.get().newClient().getService(AuthService.class).login(new LoginInfo("nim_u0001", "token_u0001"));
        runFor(100);
        assertEquals(StatusCode.KICKOUT, NIMClient.getStatus());
        assertFalse(new IsLogin(RuntimeEnvironment.getApplication()).isLogin());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("conflict", false));
        MainActivity main = start(MainActivity.class, back);
        assertEquals(main.getString(R.string.main_conflict), ShadowToast.getTextOfLatestToast());
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.main_tab_home)).isChecked());
    }

    @Test
    public void theBeijingBrokersAvatarInTheConversationListOpensHisPage() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1001")
                .putExtra("secretaryName", "张伟").putExtra("BorkerID", "B1001").putExtra("secretaryType", "2"));
        P2PMessageActivity chat = next(entry, P2PMessageActivity.class);
        ((EditText) find(chat.getWindow().getDecorView(), EditText.class)).setText("请问还在吗");
        find(chat.getWindow().getDecorView(), android.widget.Button.class).performClick();

        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 3));
        ListView conversations = list(main);
        waitFor(() -> rowWith(conversations, "请问还在吗") >= 0);
        int row = rowWith(conversations, "请问还在吗");
        ((ViewGroup) conversations.getAdapter().getView(row, null, conversations)).getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultantInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("B1001", page.getStringExtra("BorkerID"));
    }

    @Test
    public void aHouseSharedToABrokerWithoutPictureOrNameOpensTheChatUnderHisName() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        // 之前的会话里没有经纪人的名字和头像
        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1001")
                .putExtra("BorkerID", "B1001").putExtra("secretaryType", "2"));
        P2PMessageActivity old = next(entry, P2PMessageActivity.class);
        ((EditText) find(old.getWindow().getDecorView(), EditText.class)).setText("在吗");
        find(old.getWindow().getDecorView(), android.widget.Button.class).performClick();

        NimRecentContactActivity picker = start(NimRecentContactActivity.class, new Intent().putExtra("houseType", "1")
                .putExtra("sendlistJSON", "[{\"HouseCode\":\"BJ0001\",\"Title\":\"东直门花园 2室1厅\"}]"));
        ListView conversations = list(picker);
        waitFor(() -> rowWith(conversations, "在吗") >= 0);
        int row = rowWith(conversations, "在吗");
        conversations.performItemClick(conversations.getAdapter().getView(row, null, conversations), row, row);
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        P2PMessageActivity chat = next(picker, P2PMessageActivity.class);
        String shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张伟"));
    }

    /** 画出窗口时（同启动命令）：用户从相册发图片，经纪人发来的图片也显示为图片 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void picturesAreSentAndShownAsPictures() throws Exception {
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
        ImClient broker = broker("nim_b1002", "李娜");
        File room = picture("room.png", 120, 90);
        broker.getService(MsgService.class).sendMessage(
                MessageBuilder.createImageMessage("nim_u0001", SessionTypeEnum.P2P, room, room.getName()), false);
        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1002").putExtra("secretaryName", "李娜"));
        P2PMessageActivity chat = next(entry, P2PMessageActivity.class);
        ListView messages = list(chat);
        waitFor(() -> messages.getCount() > 0);
        assertPicture(messages.getAdapter().getView(messages.getCount() - 1, null, messages), 120);

        File mine = picture("balcony.png", 64, 48);
        findText(chat.getWindow().getDecorView(), "图片").performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(mine)));
        waitFor(() -> messages.getCount() == 2);
        assertPicture(messages.getAdapter().getView(1, null, messages), 64);
        List<IMMessage> got = broker.getService(MsgService.class).queryMessageListBlock("nim_u0001", SessionTypeEnum.P2P, 0, 10);
        assertEquals(48, ((ImageAttachment) got.get(got.size() - 1).getAttachment()).getHeight());
    }

    private static File picture(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void assertPicture(View row, int width) {
        assertFalse(texts(row), texts(row).contains(".png"));
        assertTrue(texts(row), hasPicture(row, width));
    }

    private static boolean hasPicture(View v, int width) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == width;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasPicture(((ViewGroup) v).getChildAt(i), width)) {
                return true;
            }
        }
        return false;
    }

    private static ListView list(Activity activity) {
        return (ListView) find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
