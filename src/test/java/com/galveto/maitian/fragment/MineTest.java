/*
 * Tests the Mine tab flows in Robolectric against the logged-in base: following a sale or rental
 * house and finding it in the followed list, the invite-code popup, the share QR page, clearing
 * the image cache, the kept message switch, the version check, and a consultant's comment flows.
 * Most tests start MainActivity through main(), tap views by id, pick up each opened activity with
 * next(), then poll rows or toasts with waitFor. Toasts are reset before an action whose toast is
 * awaited, so an earlier toast cannot end the wait. Consultant tests first store broker info in
 * MyPerference so the screens open as that broker.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.AddHouseCommentActivity;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FXRentInfoActivity;
import com.galveto.maitian.activity.FX_AttentionFangYuanActivity;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.MessageSettingActivity;
import com.galveto.maitian.activity.MineHouseCommentActivity;
import com.galveto.maitian.activity.MyReceiveCommentActivity;
import com.galveto.maitian.activity.SearchHouseForAddActivity;
import com.galveto.maitian.activity.SettingActivity;
import com.galveto.maitian.activity.ShareCodeActivity;
import com.galveto.maitian.adapter.CommentAdapter;
import com.galveto.maitian.adapter.FX_AttentionFangYuanAdapter;
import com.galveto.maitian.adapter.FX_AttentionRentHouseAdapter;
import com.galveto.maitian.util.MyPerference;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的：关注的房源、设置（清除缓存、消息设置、版本检测）、分享二维码、北京顾问的房勘点评
 */
public class MineTest extends LoggedInTestBase {

    @Test
    public void attendedHouseShowsInMyAttention() throws Exception {
        ActivityController<MainActivity> main = main(0);
        final ListView home = (ListView) main.get().findViewById(R.id.layout_listview);
        // More than five rows must be present before the click, because row 4 is tapped and must
        // exist.
        waitFor(() -> home.getAdapter().getCount() > 5);
        shadowOf(home).performItemClick(4);
        final HouseInfoActivity house = next(main.get(), HouseInfoActivity.class);
        // Clearing the last toast first means the wait below ends only on the toast from this
        // follow tap.
        ShadowToast.reset();
        house.findViewById(R.id.ll_store_house).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(house.getString(R.string.guan_zhu_succeed), ShadowToast.getTextOfLatestToast());

        main.get().findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> shown(main.get().findViewById(R.id.layout_attention_fangyuan)));
        main.get().findViewById(R.id.layout_attention_fangyuan).performClick();
        FX_AttentionFangYuanActivity attention = next(main.get(), FX_AttentionFangYuanActivity.class);
        // The adapter class picks which list inside the pager is read; here it is the followed
        // sale houses.
        final ListView list = list(attention.findViewById(R.id.viewpager_fangyuan), FX_AttentionFangYuanAdapter.class);
        // The ListView wraps its adapter in HeaderViewListAdapter, so the wrapped adapter's count
        // is the house count without header or footer rows; exactly one followed house is
        // expected.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertTrue(rows(list), rows(list).contains("国贸公寓"));
        // 1450万 on 168㎡: the row's unit price, not its total
        assertTrue(rows(list), rows(list).contains("86310元/㎡"));
        assertTrue(rows(list), rows(list).contains(" 4室 ")); // 室数，不是户型数组
    }

    @Test
    public void inviteCodePopupOpensFromMine() throws Exception {
        ActivityController<MainActivity> main = main(4);
        main.get().findViewById(R.id.layout_yaoqingma).performClick();
        PopupWindow popup = shadowOf(main.get().getApplication()).getLatestPopupWindow();
        // The newest popup must be showing and hold the invite-code input to count as the invite
        // popup.
        assertTrue(popup != null && popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.et_input_yaoqingma) != null);
    }

    @Test
    public void shareCodeShowsTheQrCodeAndItsActions() throws Exception {
        ActivityController<MainActivity> main = main(4);
        main.get().findViewById(R.id.layout_share_code).performClick();
        ShareCodeActivity share = next(main.get(), ShareCodeActivity.class);
        ImageView code = (ImageView) share.findViewById(R.id.code_iv);
        // 下载的二维码图显示出来
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("分享二维码", texts(share.findViewById(R.id.share_ll)).trim());
        assertEquals("保存图片", texts(share.findViewById(R.id.down_code_ll)).trim());
        // Storage permissions are granted before the save tap so the save runs without a
        // permission request; the toast is read right after the click, with no wait.
        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        share.findViewById(R.id.down_code_ll).performClick();
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedRentalShowsItsRoomsAndRent() throws Exception {
        // Fuzhou is selected before MainActivity starts, so the home rent entry opens the Fuzhou
        // rental list.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        ActivityController<MainActivity> main = main(0);
        openHomeEntry(main.get(), "租房");
        FXLookHouseActivity look = next(main.get(), FXLookHouseActivity.class);
        final ListView rents = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> rows(rents).contains("3200"));
        // Scans the adapter's rows for the first one showing 3200 and clicks that position; break
        // stops at the first match.
        for (int i = 0; i < rents.getAdapter().getCount(); i++) {
            if (texts(rents.getAdapter().getView(i, null, rents)).contains("3200")) {
                shadowOf(rents).performItemClick(i);
                break;
            }
        }
        final FXRentInfoActivity info = next(look, FXRentInfoActivity.class);
        // The detail page must show the estate name before the follow tap, so the tap acts on the
        // loaded house.
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("东街花园"));
        ShadowToast.reset();
        info.findViewById(R.id.house_info_store_home).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        main.get().findViewById(R.id.main_tab_mine).performClick();
        waitFor(() -> shown(main.get().findViewById(R.id.layout_attention_fangyuan)));
        main.get().findViewById(R.id.layout_attention_fangyuan).performClick();
        FX_AttentionFangYuanActivity attention = next(main.get(), FX_AttentionFangYuanActivity.class);
        // The rent tab must be chosen before the list lookup, which then selects the list built by
        // the rental adapter.
        attention.findViewById(R.id.tv_rent_house).performClick();
        final ListView list = list(attention.findViewById(R.id.viewpager_fangyuan), FX_AttentionRentHouseAdapter.class);
        waitFor(() -> rows(list).contains("东街花园"));
        // 2室、3200 元/月
        assertTrue(rows(list), rows(list).contains("2室") && rows(list).contains("3200"));
        // The row must show formatted values, not a raw comma-joined layout array or the word null
        // from an unset field.
        assertFalse(rows(list), rows(list).contains("2,1,1,1") || rows(list).contains("null"));
    }

    @Test
    public void settingsClearCache() throws Exception {
        SettingActivity settings = openSettings(main(4));
        // A 4x4 bitmap goes into the memory cache first, so the empty key set afterwards shows the
        // clear removed it rather than the cache starting empty.
        ImageLoader.getInstance().getMemoryCache().put("pic", android.graphics.Bitmap.createBitmap(4, 4,
                android.graphics.Bitmap.Config.ARGB_8888));
        settings.findViewById(R.id.layout_clear_chche).performClick();
        // The confirm dialog's sure button, found by its text, performs the clear; the toast and
        // the cache are checked right after, with no wait.
        clickText(dialog(), settings.getString(R.string.tv_sure_clean));

        assertEquals(settings.getString(R.string.tv_is_clear), ShadowToast.getTextOfLatestToast());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
    }

    @Test
    public void messageSettingIsKept() throws Exception {
        SettingActivity settings = openSettings(main(4));
        settings.findViewById(R.id.layout_message_set).performClick();
        MessageSettingActivity messages = next(settings, MessageSettingActivity.class);
        // The voice switch starts open; one tap, closing the page and reopening it from settings
        // must show it closed, so the choice outlives the activity.
        assertEquals(R.drawable.img_switch_open, shadowOf(((android.widget.ImageView) messages
                .findViewById(R.id.btn_other_switch_voice)).getDrawable()).getCreatedFromResId());
        messages.findViewById(R.id.btn_other_switch_voice).performClick();
        messages.finish();

        settings.findViewById(R.id.layout_message_set).performClick();
        MessageSettingActivity again = next(settings, MessageSettingActivity.class);
        assertEquals(R.drawable.img_switch_close, shadowOf(((android.widget.ImageView) again
                .findViewById(R.id.btn_other_switch_voice)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void versionCheckAsksTheServer() throws Exception {
        SettingActivity settings = openSettings(main(4));
        // Reset first so that only the toast from the version tap ends the wait.
        ShadowToast.reset();
        settings.findViewById(R.id.layout_version).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // the stand-in's newest version is the installed one (versionCode 1)
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beijingConsultantCommentsAHouseHeShowed() throws Exception {
        // Stores a Beijing broker login before MainActivity starts, so the screens below open as
        // that broker.
        MyPerference.setBrokerInfoSave("B1001", "13800000001", "张伟", "broker", "", "5", "nim_b1001", "token_b1001",
                Constants.BJ_CODE, "123456");
        ActivityController<MainActivity> main = main(4);
        main.get().findViewById(R.id.layout_comment_house).performClick();
        MineHouseCommentActivity mine = next(main.get(), MineHouseCommentActivity.class);
        mine.findViewById(R.id.btn_add_house_comment).performClick();
        SearchHouseForAddActivity search = next(mine, SearchHouseForAddActivity.class);
        // Tapping the 东城 hot area runs a search; the list must show the 520 万 house before the
        // room filter is applied.
        clickText(search.findViewById(R.id.tv_hot_area), "东城");
        final ListView houses = (ListView) search.findViewById(R.id.lv_to_comment_house_sr);
        waitFor(() -> rows(houses).contains("520 万"));
        // 户型选三室：列表只留下三室的房源
        tap(search.findViewById(R.id.look_house_type));
        pickRow((ListView) search.findViewById(R.id.select_lv), "三室");
        waitFor(() -> rows(houses).contains("760 万") && !rows(houses).contains("520 万"));
        // A laid-out list is needed because the loop reads rows through getChildAt, which covers
        // only views already placed on screen.
        assertTrue(houses.getHeight() > 0);
        for (int i = 0; i < houses.getCount(); i++) {
            if (texts(houses.getChildAt(i)).contains("760 万")) {
                shadowOf(houses).performItemClick(i);
            }
        }
        AddHouseCommentActivity add = next(search, AddHouseCommentActivity.class);
        // 还没点评过：页面是“添加评论”
        waitFor(() -> add.getString(R.string.tit_add_comment).equals(((TextView) add.findViewById(R.id.nav_title)).getText().toString()));
        // 房源卡片里有这套房，点它进房源详情
        assertTrue(texts(add.findViewById(R.id.layout_comment_house)).contains("东直门花园"));
        // Opening the house card must lead to the house detail; add stays below it, so the typing
        // that follows still goes to the comment page.
        add.findViewById(R.id.layout_comment_house).performClick();
        next(add, HouseInfoActivity.class);
        type(add, R.id.et_house_comment_title, "采光好");
        type(add, R.id.et_house_comment_info, "南北通透，采光很好。");
        ShadowToast.reset();
        // Toasts are reset so the success toast, read after the page finishes, comes from this
        // submit.
        add.findViewById(R.id.btn_submit_comment).performClick();
        waitFor(add::isFinishing);
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

        // 我评价的房源里的这一行：修改评论解锁，改后再次提交
        main.get().findViewById(R.id.layout_comment_house).performClick();
        MineHouseCommentActivity again = next(main.get(), MineHouseCommentActivity.class);
        final ListView commented = list(again.getWindow().getDecorView(), CommentAdapter.class);
        waitFor(() -> rows(commented).contains("760"));
        // The edit page is the same add-comment activity, reached from the commented row and
        // filled with the saved title, which the wait below checks.
        shadowOf(commented).performItemClick(1);
        AddHouseCommentActivity edit = next(again, AddHouseCommentActivity.class);
        waitFor(() -> "采光好".equals(((EditText) edit.findViewById(R.id.et_house_comment_title)).getText().toString()));
        // Three taps follow: this one unlocks editing, the next with unchanged text gets the
        // not-modified toast, and the last, after new text is typed, is sent and finishes the
        // page.
        tap(edit.findViewById(R.id.btn_submit_or_modify));
        // 没改就再次提交：不发送，提示未做修改
        tap(edit.findViewById(R.id.btn_submit_or_modify));
        assertEquals("评论未做修改", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_house_comment_info, "南北通透，采光很好，楼下有公园。");
        tap(edit.findViewById(R.id.btn_submit_or_modify));
        waitFor(edit::isFinishing);
        assertEquals("点评已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultantSeesTheCommentsHeReceived() throws Exception {
        // a Fuzhou consultant who logged in on an earlier launch
        MyPerference.clearUserInfo();
        // The stored user is cleared first so only this Fuzhou broker's login is present; the city
        // is then switched to match before MainActivity starts.
        MyPerference.setBrokerInfoSave("B3001", "13800000031", "陈静", "broker", "", "5", "fz_b3001", "token_b3001",
                Constants.FZ_CODE, "123456");
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        ActivityController<MainActivity> main = main(4);
        main.get().findViewById(R.id.layout_mine_receive_comment).performClick();
        MyReceiveCommentActivity comments = next(main.get(), MyReceiveCommentActivity.class);
        // The adapter class picks the received-comment list among the page's views; both comments
        // must appear in it.
        final ListView list = list(comments.getWindow().getDecorView(), MyReceiveCommentActivity.MyReceiveCommentAdapter.class);
        waitFor(() -> rows(list).contains("讲解细致，推荐。"));
        assertTrue(rows(list), rows(list).contains("小区配套成熟。"));
    }
}
