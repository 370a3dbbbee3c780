/*
 * Checks the Fuzhou and Xiamen look-house screens under Robolectric. Each test switches the city
 * with Constants.changeCityByAreaKey, waits for the matching static response of SelectSecondFXDao,
 * then starts a look-house activity with intent extras and waits on the listed prices. From there
 * the tests drive the price, state and boutique filters, the sort dialog, the house and villa
 * detail screens, keyword and hot-area search, and the Baidu map, where zooming onto a community
 * leaves one marker whose click fills the garden house list. The private helpers fuzhou, markers,
 * searchFor and priceOnScreen hold the steps several tests share.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.adapter.RentFXAdapter;
import com.galveto.maitian.dao.SelectSecondFXDao;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 找房（福州、厦门）：二手房列表与详情
 */
public class FXLookHouseSecAndVillFragmentTest extends LoggedInTestBase {

    /** Fuzhou's look-house screen, as the home page's "二手房" entry opens it, with its list loaded. */
    private FXLookHouseActivity fuzhou() throws Exception {
        // The city switch comes before the wait and the start, so the response waited on and the
        // screen opened are both Fuzhou's.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        FXLookHouseActivity look = start(FXLookHouseActivity.class,
                new Intent().putExtra("arg_entry", 241).putExtra("from", 245));
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // Returning only once four prices are listed lets each caller assert on the full list
        // straight away.
        waitFor(() -> prices(list).size() == 4);
        return look;
    }

    @Test
    public void fuzhouListOpensHouseDetail() throws Exception {
        FXLookHouseActivity look = fuzhou();
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // Fuzhou's second-hand houses (its villa apart), newest listing first
        assertEquals("[120, 190, 280, 460]", prices(list).toString());
        // the sort dialog offers no 最新发布 row: this list has no such order
        look.findViewById(R.id.main_select_sort).performClick();
        // In the same dialog sort_house_new must be shown and sort_time_tall_low hidden.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sort_house_new).isShown()
                && !ShadowDialog.getLatestDialog().findViewById(R.id.sort_time_tall_low).isShown());
        ShadowDialog.getLatestDialog().dismiss();

        // Position 1 opens the 120万 house, the first of [120, 190, 280, 460], so position 0 of
        // this list is not a house row.
        shadowOf(list).performItemClick(1);
        FX_HouseInfoSecondActivity info = next(look, FX_HouseInfoSecondActivity.class);
        final ListView detail = (ListView) info.findViewById(R.id.house_info_lv_house);
        waitFor(() -> rows(detail).contains("万达华府 1室1厅 南"));
        assertTrue(rows(detail).contains("120万"));
        assertTrue(rows(detail).contains("42㎡(建筑面积)"));
        // the community block's values carry their labels
        assertTrue(rows(detail), rows(detail).contains("建成年代 2014年 物业费 3.0元/㎡·月"));
        // nearby houses under their heading: the other second-hand house of 万达华府 (its villa apart)
        detail.setSelection(detail.getAdapter().getCount() - 1);
        // The detail list is scrolled to its last row first, and the nearby list is then looked up
        // by id until it is found.
        waitFor(() -> info.findViewById(R.id.house_info_near) != null);
        // Of 万达华府's second-hand houses, 120 is the one opened, so 460 alone remains as nearby.
        assertEquals("[460]", prices((ListView) info.findViewById(R.id.house_info_near)).toString());
        assertTrue(rows(detail), rows(detail).contains("相似房源"));
    }

    @Test
    public void boutiqueWithOnlyALowerBoundListsHousesAndRents() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        // Unlike fuzhou(), this waits for both the Fuzhou and the Xiamen responses.
        waitFor(() -> SelectSecondFXDao.mResponseFz != null && SelectSecondFXDao.mResponseXm != null);
        // a home boutique entry of Fuzhou: 300万以上
        FXLookHouseActivity look = start(FXLookHouseActivity.class, new Intent()
                .putExtra("SIFTING_BOUTIQUE", "SB=300").putExtra("arg_entry", 241).putExtra("from", 245));
        // The sale tab loads its four rows before the rent tab is opened.
        waitFor(() -> prices((ListView) look.findViewById(R.id.look_house_sec_vill_list)).size() == 4);
        // its 租房 tab reads the same filter
        tap(look.findViewById(R.id.contact_top_right));
        // The rent list is found under ll_content by its RentFXAdapter type, and the wait passes
        // once a rent of 3200 is shown there.
        waitFor(() -> rows(list(look.findViewById(R.id.ll_content), RentFXAdapter.class)).contains("3200"));
    }

    @Test
    public void priceFilterNarrowsListAndUnlimitedClearsIt() throws Exception {
        FXLookHouseActivity look = fuzhou();
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        look.findViewById(R.id.look_money).performClick();
        // The choices list is looked up once and clicked again after the filter is reopened, which
        // relies on the same ListView being reused.
        ListView choices = (ListView) look.findViewById(R.id.select_lv);
        // 200万以下
        shadowOf(choices).performItemClick(1);
        // Of 120, 190, 280 and 460 only 120 and 190 are under 200, so two rows remain in their
        // earlier order.
        waitFor(() -> prices(list).size() == 2);
        assertEquals("[120, 190]", prices(list).toString());

        look.findViewById(R.id.look_money).performClick();
        // Row 0 is the unlimited choice; picking it brings back all four houses.
        shadowOf(choices).performItemClick(0);
        waitFor(() -> prices(list).size() == 4);
    }

    @Test
    public void houseStateFiltersTheList() throws Exception {
        FXLookHouseActivity look = fuzhou();
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        look.findViewById(R.id.look_more).performClick();
        // 房屋状态 满两年: 东街花园 2室 190万
        pickRow((android.widget.GridView) look.findViewById(R.id.more_level), "满两年");
        look.findViewById(R.id.more_confirm).performClick();
        waitFor(() -> prices(list).size() == 1);
        assertEquals("[190]", prices(list).toString());
    }

    @Test
    public void villaOpensItsDetail() throws Exception {
        // Xiamen's villas, as the home page's "别墅" entry opens them
        Constants.changeCityByAreaKey(Constants.XM_CODE);
        // Xiamen's response is the one awaited, since the city was switched to XM_CODE.
        waitFor(() -> SelectSecondFXDao.mResponseXm != null);
        FX_LookHouseSecAndVillActivity look = start(FX_LookHouseSecAndVillActivity.class,
                new Intent().putExtra("arg_entry", 242));
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> prices(list).size() == 1);
        // As in the Fuzhou list, position 1 is the first house; this villa list holds one.
        shadowOf(list).performItemClick(1);
        FX_HouseInfoSecondActivity info = next(look, FX_HouseInfoSecondActivity.class);
        final ListView detail = (ListView) info.findViewById(R.id.house_info_lv_house);
        waitFor(() -> rows(detail).contains("2200万"));
        // its type (not a code), garden, floors above ground and parking
        assertTrue(rows(list).contains("独栋"));
        String shown = rows(detail);
        // 5 rooms, 3 halls, 4 toilets (and 1 kitchen)
        for (String text : new String[]{"户型 独栋5室3厅4卫", "花园面积 180㎡", "地上层数 3层", "车位 2"}) {
            // Each failure message carries the full detail text, so a missing field shows what was
            // rendered instead.
            assertTrue(shown, shown.contains(text));
        }
    }

    /**
     * Runs on a 360 by 640 dp screen with native graphics, like the rent map test, since it checks
     * how much of a price view is on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapShowsCommunitiesInViewAndMarkerListsTheirHouses() throws Exception {
        FXLookHouseActivity look = fuzhou();
        look.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) look.findViewById(R.id.bmapView)).getMap();
        // district level: 鼓楼 with its 2 houses
        waitFor(() -> !markers(map).isEmpty());
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Marker m : markers(map)) {
            titles.add(m.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("301,2,119.296,26.082"));

        // close in on 东街花园
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(26.087, 119.298), 18));
        // Zoom 18 over 东街花园 must leave exactly one marker in bounds, titled C3001, and clicking it
        // fills the garden list.
        waitFor(() -> markers(map).size() == 1 && "C3001".equals(markers(map).get(0).getTitle()));
        map.clickMarker(markers(map).get(0));
        final ListView houses = (ListView) look.findViewById(R.id.look_garden_house_list);
        waitFor(() -> prices(houses).size() == 2);
        // The garden panel rl_garden_view must be on screen once the list holds the community's
        // two houses.
        assertTrue(look.findViewById(R.id.rl_garden_view).isShown());
        assertEquals("[190, 280]", prices(houses).toString());
        // a house's price wholly on screen, below the community's header
        waitFor(() -> priceOnScreen(houses));

        // 万达华府: its second-hand houses, not its villa
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(26.052, 119.34), 18));
        waitFor(() -> markers(map).size() == 1 && "C3002".equals(markers(map).get(0).getTitle()));
        map.clickMarker(markers(map).get(0));
        // Excluding 190 makes sure the list shows 万达华府's houses and not 东街花园's earlier rows, since
        // both communities list two.
        waitFor(() -> prices(houses).size() == 2 && !prices(houses).contains("190"));
        // A further 500 ms passes before the exact order [120, 460] is asserted.
        runFor(500);
        assertEquals("[120, 460]", prices(houses).toString());
    }

    /** A house's price in the list wholly on screen. */
    private static boolean priceOnScreen(ListView houses) {
        // Only rows currently laid out as children are checked; a row's look_money view counts
        // when getGlobalVisibleRect finds part of it visible and that part is as tall as the view,
        // so a price cut off at the top or bottom does not count.
        Rect seen = new Rect();
        for (int i = 0; i < houses.getChildCount(); i++) {
            View money = houses.getChildAt(i).findViewById(R.id.look_money);
            if (money != null && money.getGlobalVisibleRect(seen) && seen.height() == money.getHeight()) {
                // The first fully visible price is enough; with no children, or none fully
                // visible, the method returns false.
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rentMapCommunityShowsItsRentalsBelowItsHeader() throws Exception {
        // 首页 → 租房, then the map: 东街花园 and its rental on screen below the community's header
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        // This start differs from fuzhou() in the from extra, and the map is opened without
        // waiting for the list.
        FXLookHouseActivity look = start(FXLookHouseActivity.class, new Intent().putExtra("arg_entry", 241).putExtra("from", 246));
        look.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) look.findViewById(R.id.bmapView)).getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(26.087, 119.298), 18));
        waitFor(() -> markers(map).size() == 1 && "C3001".equals(markers(map).get(0).getTitle()));
        map.clickMarker(markers(map).get(0));
        final ListView rents = (ListView) look.findViewById(R.id.look_garden_house_list);
        // 东街花园 lists one rental, at 3200.
        waitFor(() -> prices(rents).size() == 1);
        assertEquals("[3200]", prices(rents).toString());
        waitFor(() -> priceOnScreen(rents));
    }

    @Test
    public void mainTabMapShowsItsPanelAfterTheHomeEntryWasOpened() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        MainActivity main = main(1).get();
        // The main tab's own list must be loaded before the second look-house screen is opened
        // over it.
        waitFor(() -> prices((ListView) main.findViewById(R.id.look_house_sec_vill_list)).size() == 4);
        // 首页 → 二手房 opens a second look-house screen
        fuzhou();
        // The map used is main's, not that of the screen fuzhou() just opened.
        main.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(26.087, 119.298), 18));
        waitFor(() -> markers(map).size() == 1 && "C3001".equals(markers(map).get(0).getTitle()));
        map.clickMarker(markers(map).get(0));
        // Passes only if main's garden panel shows after the other screen was opened.
        waitFor(() -> main.findViewById(R.id.rl_garden_view).isShown());
        assertEquals("[190, 280]", prices((ListView) main.findViewById(R.id.look_garden_house_list)).toString());
    }

    @Test
    public void villaSearchListsVillas() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        FX_LookHouseSecAndVillActivity look = start(FX_LookHouseSecAndVillActivity.class, new Intent().putExtra("arg_entry", 242));
        // Fuzhou's villa screen lists its one villa before search is opened.
        waitFor(() -> prices((ListView) look.findViewById(R.id.look_house_sec_vill_list)).size() == 1);
        look.findViewById(R.id.base_right_seek).performClick();
        FxHouseSeekActivity seek = next(look, FxHouseSeekActivity.class);
        // searchFor returns once any price shows, and the single 1180 villa is then expected.
        ListView result = searchFor(seek, "万达");
        // Fuzhou's villa, 万达华府 独栋
        assertEquals("[1180]", prices(result).toString());
    }

    @Test
    public void keywordSearchListsMatchingHouses() throws Exception {
        FXLookHouseActivity look = fuzhou();
        look.findViewById(R.id.img_search).performClick();
        FxHouseSeekActivity seek = next(look, FxHouseSeekActivity.class);
        // The same word from the sale list gives all four houses, 万达华府's two first.
        ListView result = searchFor(seek, "万达");
        // the two houses of 万达华府 (its villa apart), then the recommended others
        assertEquals("[120, 460, 190, 280]", prices(result).toString());
    }

    @Test
    public void hotAreaOfSearchListsItsHouses() throws Exception {
        FXLookHouseActivity look = fuzhou();
        look.findViewById(R.id.img_search).performClick();
        FxHouseSeekActivity seek = next(look, FxHouseSeekActivity.class);
        // Fuzhou's circles with second-hand houses: 东街口 and 万达
        clickText(seek.findViewById(R.id.act_send_house_tv_hot_area), "万达");
        final ListView result = (ListView) seek.findViewById(R.id.act_house_seek_lv);
        // the two houses of 万达 first, then the recommended others
        waitFor(() -> prices(result).size() == 4);
        assertEquals("[120, 460, 190, 280]", prices(result).toString());
    }

    /** The markers in the map's visible area. */
    private static java.util.List<Marker> markers(BaiduMap map) {
        // Only markers within the bound of the current map status count, so each zoom changes what
        // this returns.
        return map.getMarkersInBounds(map.getMapStatus().bound);
    }

    /** Types the word into the search screen, picks its first suggestion and waits for the listed prices. */
    private static ListView searchFor(FxHouseSeekActivity seek, String word) throws Exception {
        ((EditText) seek.findViewById(R.id.title_search_edittext)).setText(word);
        final ListView suggestions = (ListView) seek.findViewById(R.id.listview_search);
        // The adapter is null-checked before its count is read.
        waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() > 0);
        // The first suggestion is taken, whatever else is listed.
        shadowOf(suggestions).performItemClick(0);
        final ListView result = (ListView) seek.findViewById(R.id.act_house_seek_lv);
        // Returns once any price is listed; callers then assert the full list right away.
        waitFor(() -> !prices(result).isEmpty());
        return result;
    }
}
