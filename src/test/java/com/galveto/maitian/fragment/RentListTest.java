/*
 * Tests filtering and sorting of the Fuzhou rental list opened from the home rent entry.
 * openRentList() opens the screen and stores it and its list in fields that every test and order()
 * read, so each test calls it first. The three known rentals (3200, 1200, 5600) are checked
 * through the row text, and order() turns their positions into a space-separated sequence. The map
 * test counts own-place markers in the visible area.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 租房列表（福州）：按租金、房型、更多筛选，排序
 */
public class RentListTest extends LoggedInTestBase {

    @Test
    public void rentListIsFilteredByRent() throws Exception {
        openRentList();

        look.findViewById(R.id.look_money).performClick();
        ListView prices = (ListView) look.findViewById(R.id.select_lv);
        // Each price row whose view shows 2000-4000元 is clicked; rows are built through the
        // adapter's getView so their text can be read.
        for (int i = 0; i < prices.getAdapter().getCount(); i++) {
            if (texts(prices.getAdapter().getView(i, null, prices)).contains("2000-4000元")) {
                shadowOf(prices).performItemClick(i);
            }
        }
        // Waiting for 1200 to vanish marks the filter as applied; then 3200 must remain and 5600
        // be gone, since only 3200 lies within 2000-4000.
        waitFor(() -> !rows(list).contains("1200"));
        assertTrue(rows(list), rows(list).contains("3200"));
        assertFalse(rows(list), rows(list).contains("5600"));

        // 第一项“不限”清掉选过的租金
        look.findViewById(R.id.look_money).performClick();
        ListView again = (ListView) look.findViewById(R.id.select_lv);
        assertEquals("不限", texts(again.getAdapter().getView(0, null, again)).trim());
        shadowOf(again).performItemClick(0);
        // Both outside prices coming back shows the rent filter was cleared, not just changed.
        waitFor(() -> rows(list).contains("1200") && rows(list).contains("5600"));
    }

    /**
     * Set by openRentList and read by order() and the tests; they hold the screen opened by the
     * current test.
     */
    private FXLookHouseActivity look;
    private ListView list;

    /** 首页“租房”打开的福州租房列表（3套：80㎡ 3200、20㎡ 1200、120㎡ 5600） */
    private void openRentList() throws Exception {
        // The one-argument openRentList comes from the base class; this overload keeps its result
        // and waits for all three rentals, so each test starts from the full list.
        look = openRentList(Constants.FZ_CODE);
        list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> rows(list).contains("3200") && rows(list).contains("1200") && rows(list).contains("5600"));
    }

    /** 列表中各价格出现的先后 */
    private String order() {
        String r = rows(list);
        StringBuilder sb = new StringBuilder();
        // A TreeMap keyed by each price's first index in the row text gives the prices in
        // on-screen order, and absent prices are skipped; for example 5600 at 10, 3200 at 40 and
        // 1200 at 70 give "5600 3200 1200".
        java.util.TreeMap<Integer, String> at = new java.util.TreeMap<>();
        for (String p : new String[]{"1200", "3200", "5600"}) {
            if (r.contains(p)) {
                at.put(r.indexOf(p), p);
            }
        }
        for (String p : at.values()) {
            sb.append(p).append(' ');
        }
        // trim drops the trailing space; if no price is present the result is an empty string.
        return sb.toString().trim();
    }

    @Test
    public void rentsSortByAreaAndTime() throws Exception {
        openRentList();
        look.findViewById(R.id.main_select_sort).performClick();
        // 没有存过租房需求：排序框里是“添加需求”
        assertEquals("添加需求", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sort_need_change)).getText().toString());
        // The dialog is the newest one opened by the sort tap; area high to low gives 120㎡ 5600,
        // then 80㎡ 3200, then 20㎡ 1200.
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_area_tall_low).performClick();
        waitFor(() -> order().equals("5600 3200 1200"));

        look.findViewById(R.id.main_select_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_time_tall_low).performClick();
        // 最新发布在前：5600（05-07）、1200（05-06）、3200（05-05）
        waitFor(() -> order().equals("5600 1200 3200"));
    }

    @Test
    public void customRentRangeAfterPresetReplacesIt() throws Exception {
        openRentList();
        look.findViewById(R.id.look_money).performClick();
        pickRow((ListView) look.findViewById(R.id.select_lv), "2000-4000元");
        waitFor(() -> order().equals("3200"));

        // A custom range entered after a preset must replace it: 1000-2000 keeps only 1200, not
        // the 3200 left by the preset.
        enterPriceRange(look, "1000", "2000");
        waitFor(() -> order().equals("1200"));
    }

    @Test
    public void searchCustomRentRangeAfterPresetReplacesIt() throws Exception {
        openRentList();
        look.findViewById(R.id.img_search).performClick();
        FxHouseSeekActivity seek = next(look, FxHouseSeekActivity.class);
        // 万达: 120㎡ 5600 and 20㎡ 1200
        clickText(seek.findViewById(R.id.act_send_house_tv_hot_area), "万达");
        final ListView result = (ListView) seek.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> prices(result).size() == 2);
        seek.findViewById(R.id.look_money).performClick();
        pickRow((ListView) seek.findViewById(R.id.select_lv), "2000-4000元");
        // Neither search result falls within 2000-4000, so the result list empties once the preset
        // applies.
        waitFor(() -> prices(result).isEmpty());

        enterPriceRange(seek, "1000", "2000");
        waitFor(() -> prices(result).toString().equals("[1200]"));
    }

    @Test
    public void roomAndMorePanelsFilter() throws Exception {
        openRentList();
        look.findViewById(R.id.look_house_type).performClick();
        pickRow((ListView) look.findViewById(R.id.select_lv), "二室");
        waitFor(() -> order().equals("3200"));

        look.findViewById(R.id.look_house_type).performClick();
        pickRow((ListView) look.findViewById(R.id.select_lv), "三室");
        // Picking 三室 replaces 二室; its two houses may appear in either order, so both orders pass.
        waitFor(() -> order().equals("1200 5600") || order().equals("5600 1200"));

        look.findViewById(R.id.look_more).performClick();
        // The area grid's first cell is 不限; the 120㎡以上 cell is clicked through the grid itself,
        // and the filter applies only on confirm.
        GridView areas = (GridView) look.findViewById(R.id.more_mian_ji);
        assertEquals("不限", texts(areas.getAdapter().getView(0, null, areas)).trim());
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if (texts(areas.getAdapter().getView(i, null, areas)).contains("120㎡以上")) {
                areas.performItemClick(null, i, i);
            }
        }
        look.findViewById(R.id.more_confirm).performClick();
        waitFor(() -> order().equals("5600"));
    }

    @Test
    public void roomChoiceClearsAndUseFilters() throws Exception {
        openRentList();
        look.findViewById(R.id.look_house_type).performClick();
        pickRow((ListView) look.findViewById(R.id.select_lv), "二室");
        waitFor(() -> order().equals("3200"));
        look.findViewById(R.id.look_house_type).performClick();
        pickRow((ListView) look.findViewById(R.id.select_lv), "不限");
        // Three prices back means 不限 cleared the room filter.
        waitFor(() -> order().split(" ").length == 3);

        // 用途：公寓（20㎡ 1200）
        look.findViewById(R.id.look_more).performClick();
        pickRow((GridView) look.findViewById(R.id.more_level), "公寓");
        look.findViewById(R.id.more_confirm).performClick();
        waitFor(() -> order().equals("1200"));
    }

    @Test
    public void mapShowsTheDeviceOnce() throws Exception {
        // The device city is set before the list opens; the marker count is read once the find-me
        // button shows, and again after the zoom passes 15.
        System.setProperty("maitian.location.city", "福州");
        openRentList();
        look.findViewById(R.id.look_map).performClick();
        waitFor(() -> look.findViewById(R.id.map_findMe).isShown());
        BaiduMap map = ((TextureMapView) look.findViewById(R.id.bmapView)).getMap();
        assertEquals(1, devices(map));
        // 定位按钮：地图回到所在处，仍是一个“我的位置”
        look.findViewById(R.id.map_findMe).performClick();
        waitFor(() -> map.getMapStatus().zoom > 15);
        assertEquals(1, devices(map));
    }

    /** The "my location" markers (title "index") in the map's visible area. */
    static int devices(BaiduMap map) {
        int n = 0;
        // Only the map's current visible bound is searched, so a marker outside the viewport is
        // not counted.
        for (Marker m : map.getMarkersInBounds(map.getMapStatus().bound)) {
            if ("index".equals(m.getTitle())) {
                n++;
            }
        }
        return n;
    }
}
