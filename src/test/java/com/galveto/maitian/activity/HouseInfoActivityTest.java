/*
 * Opens the second-hand house detail screen for a stage id and checks what it shows and where it
 * leads. It covers the similar-house list, broker feedback and its comment list, and the broker
 * dialog, including after the activity is recreated. It also covers a villa's type row, the broker
 * card photo, and dragging on the map. detail() treats a non-empty title as the sign that the
 * detail has loaded, and most tests start from it.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.PhotoListBean;
import com.baidu.mapapi.map.TextureMapView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * 二手房详情（北京）：相似房源、经纪人带看反馈、经纪人信息卡
 */
public class HouseInfoActivityTest extends LoggedInTestBase {

    /** The detail of 东直门花园 2室1厅 (BJ0001), as a list row opens it. */
    private HouseInfoActivity detail() throws Exception {
        HouseInfoActivity info = start(HouseInfoActivity.class, new Intent().putExtra("stageId", "BJ0001"));
        final TextView title = (TextView) info.findViewById(R.id.house_info_title);
        // Every later lookup assumes the detail has loaded. A non-empty title is the signal used
        // for that.
        waitFor(() -> title.getText().length() > 0);
        return info;
    }

    @Test
    public void similarHousesAreListed() throws Exception {
        HouseInfoActivity info = detail();
        info.findViewById(R.id.house_info_more_home).performClick();
        MoreSecondActivity more = next(info, MoreSecondActivity.class);
        final ListView list = (ListView) more.findViewById(R.id.mylistview);
        // 中关村小区 2室1厅 58㎡ 610万: same price band, area band, direction and rooms as 520万 68.5㎡ 2室 南北
        waitFor(() -> !prices(list).isEmpty());
        // Exactly one similar house is expected.
        assertEquals("[610]", prices(list).toString());
    }

    @Test
    public void brokerFeedbackOpensCommentList() throws Exception {
        HouseInfoActivity info = detail();
        // the house's own broker (张伟) is shown on the card, the other broker's feedback in the list
        waitFor(() -> texts(info.findViewById(R.id.house_info_lv_house)).contains("楼层适中"));
        assertEquals("张伟", ((TextView) info.findViewById(R.id.house_info_counselor_name)).getText().toString());

        // Clicking the feedback title opens the full comment list in a new activity.
        info.findViewById(R.id.ll_comment_title).performClick();
        final CommentActivity comments = next(info, CommentActivity.class);
        waitFor(() -> texts(comments.getWindow().getDecorView()).contains("楼层适中，业主换房诚心卖。"));
        assertTrue(texts(comments.getWindow().getDecorView()).contains("李娜"));
    }

    @Test
    public void brokerDialogReadsEachBrokersYears() throws Exception {
        HouseInfoActivity info = detail();
        info.findViewById(R.id.house_seek_broker).performClick();
        // The dialog fragment and its view appear at different times. Both are waited for before
        // reaching into the view.
        waitFor(() -> info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog") != null
                && info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog").getView() != null);
        final ListView brokers = (ListView) info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog").getView().findViewById(R.id.lv_seek_broker);
        waitFor(() -> brokers.getAdapter() != null && brokers.getAdapter().getCount() > 0);
        // The first row joins the broker's name, title and years in practice, separated by spaces.
        assertTrue(rows(brokers), rows(brokers).startsWith("张伟 高级经纪人 从业年限5年"));
    }

    /** 经纪人列表开着时转屏：重建的列表仍是这套房的经纪人 */
    @Test
    public void brokerDialogKeepsItsHouseAcrossRotation() throws Exception {
        // The activity is built through a controller instead of start, so that recreate() is
        // available.
        ActivityController<HouseInfoActivity> controller = Robolectric.buildActivity(HouseInfoActivity.class,
                new Intent().putExtra("stageId", "BJ0001")).setup();
        final TextView title = (TextView) controller.get().findViewById(R.id.house_info_title);
        waitFor(() -> title.getText().length() > 0);
        controller.get().findViewById(R.id.house_seek_broker).performClick();
        waitFor(() -> controller.get().getFragmentManager().findFragmentByTag("BJSeekBrokerDialog") != null);

        // recreate() gives a new activity instance. References taken from the old one no longer
        // apply.
        controller.recreate();
        HouseInfoActivity info = controller.get();
        // After recreation, the dialog must be restored under the same tag in the new activity.
        waitFor(() -> info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog") != null
                && info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog").getView() != null);
        final ListView brokers = (ListView) info.getFragmentManager().findFragmentByTag("BJSeekBrokerDialog").getView().findViewById(R.id.lv_seek_broker);
        waitFor(() -> brokers.getAdapter() != null && brokers.getAdapter().getCount() > 0);
        // The restored dialog must still list this house's broker.
        assertTrue(rows(brokers), rows(brokers).startsWith("张伟 高级经纪人"));
    }

    @Test
    public void villaDetailShowsItsType() throws Exception {
        // BJ0101 is a villa. The floor row changes its key and value for it.
        HouseInfoActivity info = start(HouseInfoActivity.class, new Intent().putExtra("stageId", "BJ0101"));
        final TextView type = (TextView) info.findViewById(R.id.house_info_lou_ceng);
        waitFor(() -> type.getText().length() > 0);
        // For a villa, the row's key reads 类型 instead of a floor label.
        assertEquals("类型", ((TextView) info.findViewById(R.id.house_info_lou_ceng_key)).getText().toString());
        assertEquals("独栋", type.getText().toString());
        // 这套别墅有 VR，没有 VR 带看
        assertEquals(View.GONE, info.findViewById(R.id.rl_vr_look).getVisibility());
    }

    @Test
    public void brokerIdCardOpensPhoto() throws Exception {
        HouseInfoActivity info = detail();
        // the card of the header (the feedback rows have cards of their own)
        ViewGroup header = (ViewGroup) ((ListView) info.findViewById(R.id.house_info_lv_house)).getChildAt(0);
        for (int i = 0; i < header.getChildCount(); i++) {
            if (header.getChildAt(i).getId() == R.id.iv_info_card) {
                header.getChildAt(i).performClick();
            }
        }
        PhotoBJActivity photo = next(info, PhotoBJActivity.class);
        // a full-screen picture that a tap closes: no title bar with a back or ≡ that does nothing
        assertFalse(shown(photo.findViewById(R.id.nav_back)) || shown(photo.findViewById(R.id.hf_base_btn_right)));
        // The photo activity receives its pictures as a serializable extra named list. The first
        // one is the broker's card.
        PhotoListBean pictures = (PhotoListBean) photo.getIntent().getSerializableExtra("list");
        assertTrue(pictures.getList().get(0).getPicFullUrl().endsWith("/pic/broker/B1001-card.jpg"));
    }

    /** 页面滑到地图处，在地图上竖着拖：拖动的是地图，页面不跟着滚 */
    @Test
    public void dragOnTheMapPansTheMapNotThePage() throws Exception {
        HouseInfoActivity info = detail();
        final ListView page = (ListView) info.findViewById(R.id.house_info_lv_house);
        final TextureMapView map = (TextureMapView) info.findViewById(R.id.bmapView);
        // the user scrolls the page until the map is on screen
        page.setSelectionFromTop(0, -map.getTop());
        waitFor(() -> map.isShown() && map.getHeight() > 0);
        int[] at = new int[2];
        map.getLocationInWindow(at);
        // The map's window y-position before the drag is kept. If it is unchanged afterwards, the
        // page did not scroll.
        final int mapY = at[1];
        // The map centre's latitude before the drag. A vertical drag on the map should change it.
        final double latitude = map.getMap().getMapStatus().target.latitude;
        View root = map.getRootView();
        float x = at[0] + map.getWidth() / 2f;
        // The drag starts at the map's horizontal middle, three quarters of the way down, leaving
        // room to move up.
        float y = mapY + map.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are eight moves, 10 px up and 20 ms apart each: 80 px over 160 ms, ending where
        // the up event at 200 ms lands.
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 10 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y - 80, 0));
        // Running 500 ms lets the map apply the drag before its state is read.
        runFor(500);
        map.getLocationInWindow(at);
        assertEquals(mapY, at[1]);
        assertTrue(latitude != map.getMap().getMapStatus().target.latitude);
    }
}
