/*
 * Tests the flow where a broker's chat message carries a set of rentals and the user opens them as
 * a list. The first test logs the user into the IM SDK and logs a second client in as the broker.
 * It fetches page 1 of the Beijing rent list from the server in the maitian.server property and
 * sends those houses as a custom attachment. It then opens the chat through ChatActivity and
 * follows the look-more row to ReceiveHouseListActivity. The second test starts that list directly
 * with the same houses and checks that recycled rows keep their own tags.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.netease.helper.NimUserHelper;
import com.netease.nim.NimCache;
import com.netease.nim.session.extension.CustomAttachParser;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.ImClient;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 收到的房源：经纪人在聊天里发来一组租房，用户点“查看更多”看到房源列表
 */
public class ReceiveHouseTest extends LoggedInTestBase {

    @Test
    public void housesSentByTheBrokerAreListed() throws Exception {
        // The IM cache needs the application context before loginNim runs, and the wait below
        // holds until the SDK reports the user's account as current.
        NimCache.setContext(RuntimeEnvironment.getApplication());
        NimUserHelper.getInstance().loginNim("nim_u0001", "token_u0001", null);
        waitFor(() -> "nim_u0001".equals(NIMClient.getCurrentAccount()));

        // 经纪人的设备：在聊天里“房源”选房，发来北京的四套租房（选房页列出的就是服务器的租房列表）
        ImClient broker = ImServer.get().newClient();
        // The broker client gets CustomAttachParser, the same parser that turns the JSON below
        // into the message's attachment.
        broker.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        broker.getService(AuthService.class).login(new LoginInfo("nim_b1001", "token_b1001"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("maitian.server") + "bj/rent/list").openConnection();
        // Enabling output makes HttpURLConnection send a POST, and the body page=1 asks for the
        // first page.
        c.setDoOutput(true);
        c.getOutputStream().write("page=1".getBytes());
        GetHouseRentResponse rents = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), GetHouseRentResponse.class);
        // Only the list inside the response's data is serialized again, and it becomes the data
        // array of the attachment JSON.
        String houses = new Gson().toJson(rents.getData().getList());
        String json = "{\"type\":7,\"data\":{\"type\":\"2\",\"msg\":\"发送房源BJ\",\"data\":" + houses + "}}";
        IMMessage message = MessageBuilder.createCustomMessage("nim_u0001", SessionTypeEnum.P2P, "发送房源BJ",
                new CustomAttachParser().parse(json));
        // The remote extension carries the broker's city code, id and user type; fromId B1001 and
        // userType 2 match the BorkerID and secretaryType extras used to open the chat below.
        Map<String, Object> ext = new HashMap<>();
        ext.put("cityCode", "BJ");
        ext.put("fromId", "B1001");
        ext.put("userType", "2");
        message.setRemoteExtension(ext);
        broker.getService(MsgService.class).sendMessage(message, false);

        // ChatActivity gets the broker's IM account and hands over to P2PMessageActivity, where
        // the sent message shows.
        ChatActivity entry = start(ChatActivity.class, new Intent().putExtra("userId", "nim_b1001")
                .putExtra("secretaryName", "张伟").putExtra("BorkerID", "B1001").putExtra("secretaryType", "2"));
        P2PMessageActivity chat = next(entry, P2PMessageActivity.class);
        waitFor(() -> texts(chat.getWindow().getDecorView()).contains("对方向你发送了如下房源"));
        View row = chat.getWindow().getDecorView().findViewById(R.id.lookmore_layout);
        // The look-more row states how many houses came, and the broker sent four.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("4条"));
        row.performClick();

        ReceiveHouseListActivity received = next(chat, ReceiveHouseListActivity.class);
        ListView list = (ListView) received.findViewById(R.id.act_receviehouse_listview);
        String shown = rows(list);
        assertTrue(shown, shown.contains("国贸公寓") && shown.contains("18000 元/月") && shown.contains("5200 元/月"));
        // 国贸公寓没有 VR：它的行不带 VR 标记
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_vr_icon).getVisibility());
        assertTrue(texts(received.getWindow().getDecorView()).contains(received.getString(R.string.receive_house_list)));
    }

    /** 列表滑动时行被复用：每行只显示自己这套房的标签 */
    @Test
    public void aRecycledRowShowsOnlyItsOwnHousesTags() throws Exception {
        // This is the same POST as above, but the list goes straight into the houseArr extra, so
        // no chat is involved.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("maitian.server") + "bj/rent/list").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("page=1".getBytes());
        GetHouseRentResponse rents = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"), GetHouseRentResponse.class);
        ReceiveHouseListActivity received = start(ReceiveHouseListActivity.class, new Intent()
                .putExtra("houseArr", new Gson().toJson(rents.getData().getList())).putExtra("direct", 1));
        ListView list = (ListView) received.findViewById(R.id.act_receviehouse_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (int j = 0; j < list.getAdapter().getCount(); j++) {
                // For each pair of rows, row i's view is passed to getView as convertView for row
                // j, so 4 rows give 16 cases. The recycled view's tag texts must equal those of a
                // view built from scratch for row j, so any tag left over from row i fails the
                // test.
                View recycled = list.getAdapter().getView(j, list.getAdapter().getView(i, null, list), list);
                View fresh = list.getAdapter().getView(j, null, list);
                assertEquals(texts(fresh.findViewById(R.id.look_tag_name)), texts(recycled.findViewById(R.id.look_tag_name)));
            }
        }
    }
}
