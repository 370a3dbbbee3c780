/*
 * Covers the new-house list and the stage detail screens. openNewHouses starts a fresh
 * MainActivity and clicks the home grid entry whose label matches; openStage clicks the list row
 * that names a stage and waits for its detail. Both are static and shared with the booking and
 * broker tests. Filter tests wait for a known stage to drop out of the list after a pick, and
 * again after the filter is cleared. Recursive view walks (loading, onScreen) and markers read
 * state that no single view id exposes. The @Before method resets the static FINISH flag so that
 * every filter panel starts idle.
 */
package com.galveto.maitian.activity.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.adapter.HomeFunctionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 新房：首页入口打开新盘列表，筛选居室后列表只剩符合的楼盘
 */
public class NewHouseTest extends LoggedInTestBase {

    /** 首页功能入口中点击名为label的一项 */
    static void openHomeEntry(MainActivity main, int label) throws Exception {
        // Home list row 1 is rendered on its own just to reach the function grid inside it.
        ListView home = (ListView) main.findViewById(R.id.layout_listview);
        GridView grid = (GridView) home.getAdapter().getView(1, null, home).findViewById(R.id.home_function_gv);
        // The entry's position is the index of the label text in the adapter's strRid list, so the
        // text must match exactly; -1 means the entry is missing and fails the next assert.
        int position = ((HomeFunctionAdapter) grid.getAdapter()).strRid.indexOf(main.getString(label));
        assertTrue(position >= 0);
        grid.performItemClick(null, position, position);
    }

    static NewHouseActivity openNewHouses() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, R.string.home_enter_new_house);
        return next(main, NewHouseActivity.class);
    }

    @Test
    public void listFromHomeFilteredByRooms() throws Exception {
        NewHouseActivity act = openNewHouses();
        final ListView list = (ListView) act.findViewById(R.id.new_house_list);
        // 海淀云境 is the stage that the four-room filter must later remove, so the test waits for it
        // to load first.
        waitFor(() -> rows(list).contains("海淀云境"));
        assertTrue(rows(list).contains("朝阳壹号院"));
        // 轮播图显示楼盘的图片，不是占位图
        ViewGroup banner = (ViewGroup) act.findViewById(R.id.viewPager);
        // The first banner image must be loaded and must not share its constant state with the
        // defalut_counselor placeholder, which would mean the placeholder is still shown.
        waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null && ((ImageView) banner.getChildAt(0))
                .getDrawable().getConstantState() != act.getResources().getDrawable(R.drawable.defalut_counselor).getConstantState());

        act.findViewById(R.id.look_house_type).performClick();
        ListView rooms = (ListView) act.findViewById(R.id.address_right_lv);
        // Scans every room option for 四居; if several match the last one wins, and four stays -1 if
        // none does.
        int four = -1;
        for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
            if (texts(rooms.getAdapter().getView(i, null, rooms)).contains("四居")) {
                four = i;
            }
        }
        shadowOf(rooms).performItemClick(four);
        waitFor(() -> !rows(list).contains("海淀云境"));
        assertTrue(rows(list).contains("朝阳壹号院"));
        // After a pick the tab label shows the chosen room count followed by an ellipsis.
        assertEquals("四居及...", ((android.widget.TextView) act.findViewById(R.id.look_tv_house_type)).getText().toString());
    }

    /** 新盘列表中点击第row个楼盘（第0行是下拉刷新的头部），打开详情 */
    static NewHouseInfoActivity openStage(NewHouseActivity act, String name) throws Exception {
        final ListView list = (ListView) act.findViewById(R.id.new_house_list);
        waitFor(() -> rows(list).contains(name));
        // Finds the first joined row line that contains name and uses its index as the list
        // position. The waitFor above guarantees a match, so the loop stops in range.
        String[] lines = rows(list).split("\n");
        int row = 0;
        while (!lines[row].contains(name)) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        final NewHouseInfoActivity info = next(act, NewHouseInfoActivity.class);
        // The detail loads asynchronously, so a title equal to name confirms that the right stage
        // arrived.
        waitFor(() -> name.equals(((TextView) info.findViewById(R.id.tv_house_name)).getText().toString()));
        return info;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailShowsLayoutsBuildingsAndStageNews() throws Exception {
        NewHouseInfoActivity info = openStage(openNewHouses(), "朝阳壹号院");
        android.widget.Adapter styles = ((AdapterView<?>) info.findViewById(R.id.hlv_house_style)).getAdapter();
        // All three layouts are in the horizontal list, and the count label must state 3.
        assertEquals(3, styles.getCount());
        assertTrue(((TextView) info.findViewById(R.id.tv_house_style_no)).getText().toString().contains("3"));

        info.findViewById(R.id.tv_see_all_styles).performClick();
        HouseTypeListActivity types = next(info, HouseTypeListActivity.class);
        String layouts = rows((ListView) types.findViewById(R.id.lv_hosue_type_list));
        assertTrue(layouts, layouts.contains("A户型") && layouts.contains("C户型"));

        info.findViewById(R.id.tv_building_info).performClick();
        HouseBuildingInfoActivity buildings = next(info, HouseBuildingInfoActivity.class);
        // Only the first pager page is checked; its card must show 1号楼.
        View card = ((ViewGroup) buildings.findViewById(R.id.vp_pager)).getChildAt(0);
        waitFor(() -> onScreen(card, "1号楼"));
        // 1号楼自己的户数，不是全盘的 1200 户
        assertTrue(texts(buildings.getWindow().getDecorView()), texts(buildings.getWindow().getDecorView()).contains("总户数：72户"));
        // 楼栋的信息之后是它的户型，划到底看得到最后一个
        card.scrollBy(0, card.getHeight() * 3);
        waitFor(() -> onScreen(card, "C户型"));

        info.findViewById(R.id.tv_open_selling).performClick();
        StageDynamicActivity news = next(info, StageDynamicActivity.class);
        waitFor(() -> texts(news.getWindow().getDecorView()).contains("一期开盘"));
        // The news text must not repeat the period character, as in 期期.
        assertFalse(texts(news.getWindow().getDecorView()), texts(news.getWindow().getDecorView()).contains("期期"));
    }

    private static boolean loading(View v) {
        // isShown is true only when the view and every ancestor are visible, so a hidden loading
        // overlay does not count.
        if (v instanceof ProgressBar && v.isShown()) {
            return true;
        }
        // Depth-first over every child; the first visible ProgressBar found ends the search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (loading(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void projectDetailOpensWithItsFields() throws Exception {
        NewHouseInfoActivity info = openStage(openNewHouses(), "朝阳壹号院");
        // 加载视图只设了白底，没有盖住详情
        assertFalse(loading(info.getWindow().getDecorView()));
        // 活动横幅是活动的标题，不是有无活动的 true
        assertEquals("认筹优惠", ((TextView) info.findViewById(R.id.tv_market)).getText().toString());
        // 项目的值带着名目，价格一行也是
        assertEquals("均价", ((TextView) info.findViewById(R.id.tv_price_key)).getText().toString());
        // Reads the whole row that holds the developer field, so the key and the value are checked
        // together.
        assertEquals("开发商 朝阳地产 ", texts((View) info.findViewById(R.id.tv_property_developer).getParent()));
        info.findViewById(R.id.tv_see_more_house_info).performClick();
        ProrertyDetailInfoActivity detail = next(info, ProrertyDetailInfoActivity.class);
        // 楼盘地址：区域名和地址拼在一起
        assertEquals("朝阳 朝阳北路100号", ((TextView) detail.findViewById(R.id.tv_property_address)).getText().toString());
        // 价格一行有名目，产权年限是年数
        assertEquals("参考均价", ((TextView) detail.findViewById(R.id.tv_referance_price_key)).getText().toString());
        // The property term must be shown as a number of years.
        assertEquals("70年", ((TextView) detail.findViewById(R.id.tv_property_valid_years)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saleStatusAndTotalPriceFilterAndClear() throws Exception {
        NewHouseActivity act = openNewHouses();
        final ListView list = (ListView) act.findViewById(R.id.new_house_list);
        // The list must hold both stages before filtering, or a missing stage would pass the
        // removal check for the wrong reason.
        waitFor(() -> rows(list).contains("海淀云境") && rows(list).contains("朝阳壹号院"));

        // 更多：在售、已开盘（海淀云境待售），手机上点得到确定
        act.findViewById(R.id.look_more).performClick();
        // Sale state 在售 and opening time 已开盘 are picked together, and 海淀云境 must fail at least one
        // of them.
        pickRow((GridView) act.findViewById(R.id.select_more_sold_in_state), "在售");
        GridView times = (GridView) act.findViewById(R.id.select_more_opening_time);
        pickRow(times, "已开盘");
        // 选中的“已开盘”随字伸展：高是字和边距的高，不是一张固定的图
        TextView[] chosen = new TextView[1];
        // chosen is a one-slot array so the lambda can store the cell it reads; the cell at child
        // 1 counts as selected when its text turns white.
        waitFor(() -> (chosen[0] = times.getChildAt(1).findViewById(R.id.more_tv)).getCurrentTextColor() == Color.WHITE);
        // Height must equal padding plus text layout height; for example, 8 and 8 padding around a
        // 20px layout gives 36. This needs native graphics for real text measurement.
        assertEquals(chosen[0].getPaddingTop() + chosen[0].getLayout().getHeight() + chosen[0].getPaddingBottom(), chosen[0].getHeight());
        tap(act.findViewById(R.id.more_confirm));
        waitFor(() -> !rows(list).contains("海淀云境"));
        assertTrue(rows(list).contains("朝阳壹号院"));

        // 总价 200-500万：朝阳壹号院的户型都在 694 万以上
        act.findViewById(R.id.look_money).performClick();
        // A total price of 200-500万 must remove 朝阳壹号院.
        pickRow((ListView) act.findViewById(R.id.address_right_lv), "200-500万");
        waitFor(() -> !rows(list).contains("朝阳壹号院"));

        // 第一项“不限”清掉总价
        act.findViewById(R.id.look_money).performClick();
        ListView prices = (ListView) act.findViewById(R.id.address_right_lv);
        // Price row 0 must be the "不限" option; choosing it clears the price filter.
        assertEquals("不限", texts(prices.getAdapter().getView(0, null, prices)).trim());
        pickRow(prices, "不限");
        waitFor(() -> rows(list).contains("朝阳壹号院"));
    }

    /** 文字为 text 的视图在窗口里看得见 */
    private static boolean onScreen(View v, String text) {
        // A matching TextView counts only when its top is at or below the window top and its
        // bottom is within the root height; horizontal position is not checked.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            return at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
        }
        // The search descends into every child, and the first visible match ends it.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void albumListsCategoriesAndJumpsToThePickedPicture() throws Exception {
        NewHouseInfoActivity info = openStage(openNewHouses(), "朝阳壹号院");
        final ViewGroup pager = (ViewGroup) info.findViewById(R.id.vp_house_images);
        waitFor(() -> pager.getChildCount() > 0);
        // Clicking the first image in the pager opens the photo viewer, and its title names the
        // first category.
        pager.getChildAt(0).findViewById(R.id.iv).performClick();
        PhotoActivity photos = next(info, PhotoActivity.class);
        TextView title = (TextView) photos.findViewById(R.id.nav_title);
        assertEquals("效果图", title.getText().toString());

        photos.findViewById(R.id.hf_base_btn_right).performClick();
        HouseAlbumActivity album = next(photos, HouseAlbumActivity.class);
        ListView categories = (ListView) album.findViewById(R.id.lv_photos);
        assertTrue(rows(categories).contains("户型图"));
        // Category row 1 is rendered on its own to reach its grid of three layout pictures.
        GridView layoutPics = (GridView) categories.getAdapter().getView(1, null, categories).findViewById(R.id.more_type_photo);
        assertEquals(3, layoutPics.getAdapter().getCount());
        layoutPics.performItemClick(null, 1, 1);
        // Picking a thumbnail must finish the album with a result.
        assertTrue(album.isFinishing());

        // The album's result code and intent are handed to the photo screen directly, and the
        // title must then switch to the picked category.
        photos.onActivityResult(PhotoActivity.CODE_REQ, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        runFor(100);
        assertEquals("户型图", title.getText().toString());
    }

    /** 服务器上已没有的楼盘：详情藏起，换上空页 */
    @Test
    public void missingStageShowsTheEmptyView() throws Exception {
        // The detail is started directly with a stage id the server does not have.
        NewHouseInfoActivity info = start(NewHouseInfoActivity.class, new Intent().putExtra("stageId", "NH999"));
        ViewGroup root = (ViewGroup) info.findViewById(R.id.rl_new_house_root);
        waitFor(() -> !info.findViewById(R.id.sv_root).isShown());
        // The root must end with two children, and only the second, the empty page, is visible.
        assertEquals(2, root.getChildCount());
        assertTrue(root.getChildAt(1).isShown());
    }

    /** 地图上各气泡的标题 */
    private static String markers(BaiduMap map) {
        StringBuilder sb = new StringBuilder();
        // These bounds cover all latitudes and longitudes, so every marker on the map is returned.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        for (Marker m : map.getMarkersInBounds(all)) {
            sb.append(m.getTitle()).append('\n');
        }
        return sb.toString();
    }

    /** 北京楼盘的“找顾问”列表开着时转屏：重建的列表仍列出这个楼盘的顾问 */
    @Test
    public void adviserDialogKeepsItsAdvisersAcrossRotation() throws Exception {
        Intent stage = openStage(openNewHouses(), "朝阳壹号院").getIntent();
        // A second detail is built from the same intent through a controller so that it can be
        // recreated while the dialog is open.
        ActivityController<NewHouseInfoActivity> controller = Robolectric.buildActivity(NewHouseInfoActivity.class, stage).setup();
        final View seek = controller.get().findViewById(R.id.bt_seek_broker);
        waitFor(() -> seek.isShown());
        seek.performClick();
        // advisers returns null until the fragment tagged NhSeekBrokerDialog has a view, so the
        // wait covers both the dialog opening and its list filling.
        waitFor(() -> advisers(controller.get()) != null && advisers(controller.get()).getCount() > 0);

        controller.recreate();
        // After recreate the restored dialog must list the stage's advisers again, not an empty
        // list.
        waitFor(() -> advisers(controller.get()) != null && advisers(controller.get()).getCount() > 0);
    }

    private static android.widget.Adapter advisers(NewHouseInfoActivity info) {
        android.app.Fragment dialog = info.getFragmentManager().findFragmentByTag("NhSeekBrokerDialog");
        // Null when the fragment or its view is missing, which the waits above treat as not ready.
        return dialog == null || dialog.getView() == null ? null
                : ((ListView) dialog.getView().findViewById(R.id.lv_seek_broker)).getAdapter();
    }

    @Test
    public void locationTabsShowNearbyPlaces() throws Exception {
        // Switching to Fuzhou is needed because 闽江府 is listed only there.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        NewHouseInfoActivity info = openStage(openNewHouses(), "闽江府");
        info.findViewById(R.id.tv_location_n_nearby).performClick();
        HouseLoacationActivity location = next(info, HouseLoacationActivity.class);
        final BaiduMap map = ((MapView) location.findViewById(R.id.mv)).getMap();
        // 默认交通
        waitFor(() -> markers(map).contains("达道站"));

        // For the school tab, the traffic markers must be cleared and a no-data toast shown.
        location.findViewById(R.id.circum_school).performClick();
        runFor(100);
        assertFalse(markers(map).contains("达道站"));
        assertEquals(location.getString(R.string.msg_map_search_no_data), ShadowToast.getTextOfLatestToast());
    }

    /** 筛选面板的动画标志是静态的：上一个测试收起一半的面板不留给下一个（每个测试是一次新启动） */
    @Before
    public void panelsIdle() {
        // FINISH is static, so a value left over by an earlier test would otherwise carry into
        // this one.
        Constants.FINISH = true;
    }
}
