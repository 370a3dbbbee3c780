/*
 * Robolectric tests for MainActivity's look-house tab in Beijing and the screens it opens: the
 * second-hand and rent lists, price, area, orientation and rent-type filters, sorting, the nearby
 * filter, keyword search, house detail with photos, map mode and the empty-result row. Most tests
 * begin with houseList(), which waits for SelectSecondDao's static response, starts MainActivity
 * on flags 1, stores it in main and returns the second-hand list found by its adapter type. Later
 * steps act on main's views and then wait for the price list to reach an expected content,
 * compared as a string so result order is checked too. Location tests set system properties and
 * grant the location permission before any activity starts.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.App;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.HouseInfoActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.PhotoActivity;
import com.galveto.maitian.activity.WelcomeActivity;
import com.galveto.maitian.adapter.ListNullGoCounselorAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.adapter.RentNewAdapter;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.dao.SelectSecondDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房标签（北京）：二手房列表、价格筛选、排序、关键字搜索、详情与图片、地图找房
 */
public class LookHouseFragmentTest extends LoggedInTestBase {

    /**
     * Set by houseList(); search() and the tests read it, so houseList() must run first in every
     * test that uses it.
     */
    private MainActivity main;

    /** The look-house tab with its second-hand list loaded from the stand-in. */
    private ListView houseList() throws Exception {
        // A SelectSecondDao is built and the test waits for its static mResponse, so the activity
        // starts with that response already present.
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        main = start(MainActivity.class, new Intent().putExtra("flags", 1));
        ViewPager pager = (ViewPager) main.findViewById(R.id.look_vp);
        // Pager children are found by their wrapped adapter type, not by index; each ListView's
        // adapter is a HeaderViewListAdapter, so the real adapter is unwrapped first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            final ListView list = (ListView) pager.getChildAt(i);
            if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof LookHouseScoreNewAdapter) {
                // Returns only once at least one price is shown.
                waitFor(() -> !prices(list).isEmpty());
                return list;
            }
        }
        // Reached when no pager child holds the second-hand adapter.
        throw new AssertionError("no second-hand list");
    }

    @Test
    public void lookTabListsSecondHandHouses() throws Exception {
        ListView list = houseList();
        // Beijing's 6 second-hand houses (villas apart), newest listing first
        assertEquals("[1450, 980, 760, 520, 310, 610]", prices(list).toString());
        assertTrue(rows(list).contains("国贸公寓 4室2厅 南北"));
        // the title bar's back, with search beside it (not over it), leaves the list
        tap(main.findViewById(R.id.nav_back));
        // Back finishes the activity itself, which shows that search beside it did not catch the
        // tap.
        assertTrue(main.isFinishing());
    }

    @Test
    public void boutiqueWithOnlyALowerBoundListsTheHouses() throws Exception {
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        // a home boutique entry of Beijing: 300万以上, or 90㎡以上
        for (String filter : new String[]{"SB=300", "AB=90"}) {
            // Each filter starts its own LookHouseActivity with entry 241, as the home boutique
            // click does; with only a lower bound, all 6 Beijing houses must still appear.
            LookHouseActivity look = start(LookHouseActivity.class,
                    new Intent().putExtra("SIFTING_BOUTIQUE", filter).putExtra("arg_entry", 241));
            final ListView list = list(look.getWindow().getDecorView(), LookHouseScoreNewAdapter.class);
            waitFor(() -> prices(list).size() == 6);
        }
    }

    @Test
    public void priceFilterNarrowsListAndUnlimitedClearsIt() throws Exception {
        final ListView list = houseList();
        main.findViewById(R.id.look_money).performClick();
        ListView choices = (ListView) main.findViewById(R.id.select_lv);
        // Position 4 of the price menu is 500-800万; the same choices view is used again after the
        // menu is reopened.
        assertEquals("500-800万", ((TextView) choices.getAdapter().getView(4, null, choices)
                .findViewById(R.id.select_tv)).getText().toString());
        shadowOf(choices).performItemClick(4);
        waitFor(() -> prices(list).size() == 3);
        // 760, 520 and 610 are the only prices from 500 to 800, kept in listing order.
        assertEquals("[760, 520, 610]", prices(list).toString());

        main.findViewById(R.id.look_money).performClick();
        assertEquals("不限", ((TextView) choices.getAdapter().getView(0, null, choices)
                .findViewById(R.id.select_tv)).getText().toString());
        shadowOf(choices).performItemClick(0);
        // 不限 at position 0 brings back all 6 houses.
        waitFor(() -> prices(list).size() == 6);
    }

    @Test
    public void moreAreaRangeNarrowsList() throws Exception {
        final ListView list = houseList();
        main.findViewById(R.id.look_more).performClick();
        ((EditText) main.findViewById(R.id.money_low)).setText("60");
        ((EditText) main.findViewById(R.id.money_tall)).setText("100");
        main.findViewById(R.id.more_confirm).performClick();
        // 东直门花园 98㎡ and 68.5㎡
        waitFor(() -> prices(list).size() == 2);
        assertEquals("[760, 520]", prices(list).toString());
    }

    @Test
    public void moreOrientationNarrowsListAndUnlimitedClearsIt() throws Exception {
        final ListView list = houseList();
        main.findViewById(R.id.look_more).performClick();
        pickRow((android.widget.GridView) main.findViewById(R.id.more_chao_xiang), "南北");
        main.findViewById(R.id.more_confirm).performClick();
        waitFor(() -> prices(list).size() == 3);
        // Three of the six houses face 南北; listing order is kept.
        assertEquals("[1450, 520, 610]", prices(list).toString());

        main.findViewById(R.id.look_more).performClick();
        pickRow((android.widget.GridView) main.findViewById(R.id.more_chao_xiang), "不限");
        main.findViewById(R.id.more_confirm).performClick();
        waitFor(() -> prices(list).size() == 6);
    }

    @Test
    public void rentMoreSharedRentNarrowsRentList() throws Exception {
        houseList();
        ViewPager pager = (ViewPager) main.findViewById(R.id.look_vp);
        // The rent list is any child whose adapter is not the second-hand one; if several match,
        // the last one found is used.
        pager.setCurrentItem(1);
        ListView rentList = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (!(((HeaderViewListAdapter) ((ListView) pager.getChildAt(i)).getAdapter()).getWrappedAdapter() instanceof LookHouseScoreNewAdapter)) {
                rentList = (ListView) pager.getChildAt(i);
            }
        }
        final ListView rents = rentList;
        // 7800 appearing in the rows shows that the rent data has loaded.
        waitFor(() -> rows(rents).contains("7800"));
        main.findViewById(R.id.look_more).performClick();
        android.widget.GridView modes = (android.widget.GridView) main.findViewById(R.id.more_rent_type);
        assertEquals("不限", texts(modes.getAdapter().getView(0, null, modes)).trim());
        pickRow(modes, "合租");
        main.findViewById(R.id.more_confirm).performClick();
        // Only the 合租 rent at 2600 is left.
        waitFor(() -> prices(rents).size() == 1);
        assertEquals("[2600]", prices(rents).toString());
        // the row reads its rent type as a word
        assertTrue(rows(rents), rows(rents).contains("合租"));

        // 不限 clears the pick
        main.findViewById(R.id.look_more).performClick();
        pickRow((android.widget.GridView) main.findViewById(R.id.more_rent_type), "不限");
        main.findViewById(R.id.more_confirm).performClick();
        // Clearing the pick brings back all 4 rents.
        waitFor(() -> prices(rents).size() == 4);
    }

    @Test
    public void rentRangeBeyondANumberAsksForTheRange() throws Exception {
        houseList();
        ((ViewPager) main.findViewById(R.id.look_vp)).setCurrentItem(1);
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647); the test expects the
        // money_info toast for it.
        enterPriceRange(main, "1000", "99999999999");
        assertEquals(main.getString(R.string.money_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyFilterMeasuresFromTheDevice() throws Exception {
        // the device at 望京新城: its two houses are within 1 km, the others farther
        System.setProperty("maitian.location", "39.998,116.472");
        System.setProperty("maitian.location.city", "北京");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.galveto.maitian.Constants.LOCATION_PERM);
        // from the program's start, home search's result page offers 附近 too: 1公里 lists those two, the others as recommended
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        // Running 3000 ms lets the welcome screen go on to MainActivity.
        runFor(3000);
        MainActivity home = next(welcome, MainActivity.class);
        home.findViewById(R.id.tv_search_field).performClick();
        HouseSeekActivity seek = next(home, HouseSeekActivity.class);
        clickText(seek.findViewById(R.id.act_send_house_tv_hot_area), "东城");
        ListView result = (ListView) seek.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> !prices(result).isEmpty());
        tap(seek.findViewById(R.id.look_address));
        pickRow((ListView) seek.findViewById(R.id.address_left_lv), "附近");
        pickRow((ListView) seek.findViewById(R.id.address_center_lv), "1公里");
        // The two houses within 1 km come first (980, 310), then the three others as
        // recommendations.
        waitFor(() -> prices(result).toString().equals("[980, 310, 1450, 760, 520]"));
        // houseList() starts a fresh MainActivity and replaces main.
        final ListView list = houseList();
        main.findViewById(R.id.look_address).performClick();
        // 区域, 地铁, 附近 once the device has its location
        waitFor(() -> main.findViewById(R.id.address_left_lv) != null
                && ((ListView) main.findViewById(R.id.address_left_lv)).getAdapter().getCount() == 3);
        // Index 2 is 附近, present only once the device has its location.
        shadowOf((ListView) main.findViewById(R.id.address_left_lv)).performItemClick(2);
        ListView near = (ListView) main.findViewById(R.id.address_center_lv);
        // Index 0 is the first distance choice, 1公里 as picked by name on the search page above.
        shadowOf(near).performItemClick(0);
        waitFor(() -> prices(list).size() == 2);
        // Unlike the search page, this list holds only the two nearby houses, with no
        // recommendations after them.
        assertEquals("[980, 310]", prices(list).toString());
    }

    @Test
    public void rentTypeIsRedOnlyOnSharedRentsWhenScrolled() throws Exception {
        houseList();
        ViewPager pager = (ViewPager) main.findViewById(R.id.look_vp);
        pager.setCurrentItem(1);
        final ListView rents = list(pager, RentNewAdapter.class);
        waitFor(() -> shownRows(rents).contains("2600"));
        // cheapest first: the 合租 at 2600 is on top, then the list is scrolled to its end
        main.findViewById(R.id.main_select_sort).performClick();
        // getLatestDialog is the sort dialog opened by the click above.
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_money_low_tall).performClick();
        // The trailing space matches shownRows' format, so a price such as 26000 cannot pass as
        // 2600.
        waitFor(() -> shownRows(rents).startsWith("2600 "));
        // Scrolls 100 px per poll until the 18000 row is laid out; scrolling makes the list reuse
        // row views, so a red colour left on a reused row would show up.
        waitFor(() -> {
            rents.scrollListBy(100);
            return shownRows(rents).contains("18000");
        });
        // The colour resource is read as its string form and parsed, giving the same int that
        // getCurrentTextColor returns.
        int red = Color.parseColor(main.getString(R.color.tab_red));
        for (int i = 0; i < rents.getChildCount(); i++) {
            TextView type = (TextView) rents.getChildAt(i).findViewById(R.id.look_rent_type);
            // Children without a rent-type view, such as header rows, are skipped.
            if (type != null) {
                // On every laid-out row the text is red exactly when it reads 合租; the text is the
                // failure message.
                assertEquals(type.getText().toString(), "合租".equals(type.getText().toString()), type.getCurrentTextColor() == red);
            }
        }
    }

    /** The prices of the rows laid out on screen, in order. */
    private static String shownRows(ListView list) {
        // Reads only laid-out children, unlike the adapter-built rows elsewhere, so it reflects
        // what is visible after scrolling; each price is followed by a space.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = (TextView) list.getChildAt(i).findViewById(R.id.look_money);
            if (money != null) {
                sb.append(money.getText()).append(' ');
            }
        }
        return sb.toString();
    }

    @Test
    public void sortByPriceFromLowToHigh() throws Exception {
        final ListView list = houseList();
        main.findViewById(R.id.main_select_sort).performClick();
        // no saved demand: the dialog offers to add one
        assertEquals("添加需求", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sort_need_change)).getText().toString());
        // no 最新发布 row: this list has no such order
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.sort_money_low_tall).isShown()
                && !ShadowDialog.getLatestDialog().findViewById(R.id.sort_time_tall_low).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_money_low_tall).performClick();
        // 310 is the cheapest Beijing house, so it coming first shows the sort has been applied.
        waitFor(() -> prices(list).get(0).equals("310"));
        // All 6 prices in ascending order.
        assertEquals("[310, 520, 610, 760, 980, 1450]", prices(list).toString());
    }

    @Test
    public void keywordSearchListsMatchingHouses() throws Exception {
        houseList();
        final ListView result = search("望京");
        waitFor(() -> !prices(result).isEmpty());
        // the two houses of 望京新城, then the recommended others
        assertEquals("[980, 310, 1450, 760, 520]", prices(result).toString());
        // The result text after its first line starts with 望京新城.
        assertTrue(rows(result).startsWith(rows(result).split("\n")[0] + "\n望京新城"));
    }

    @Test
    public void communitySuggestionListsItsHouses() throws Exception {
        houseList();
        final ListView result = search("东直门花园");
        waitFor(() -> !prices(result).isEmpty());
        // the two houses of 东直门花园 first
        assertEquals("[760, 520]", prices(result).subList(0, 2).toString());
    }

    @Test
    public void rentKeywordSearchListsMatchingRentals() throws Exception {
        houseList();
        // contact_top_right switches the tab to rent before searching; running 100 ms lets the
        // switch settle.
        main.findViewById(R.id.contact_top_right).performClick();
        runFor(100);
        final ListView result = search("望京");
        // 望京新城的整租 5200 元/月
        waitFor(() -> rows(result).contains("望京新城"));
        assertTrue(rows(result), rows(result).contains("5200"));
    }

    @Test
    public void houseOpensDetailWithItsPhotos() throws Exception {
        ListView list = houseList();
        // 东直门花园 3室1厅 (BJ0002, no VR)
        shadowOf(list).performItemClick(3);
        HouseInfoActivity info = next(main, HouseInfoActivity.class);
        final TextView title = (TextView) info.findViewById(R.id.house_info_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("东直门花园 3室1厅 南", title.getText().toString());
        assertEquals("760万", ((TextView) info.findViewById(R.id.house_info_money)).getText().toString());
        // its broker, who has not commented on it, on the card
        assertEquals("张伟", ((TextView) info.findViewById(R.id.house_info_counselor_name)).getText().toString());
        // The counter reads the first of three photos.
        assertEquals("1/3", ((TextView) info.findViewById(R.id.house_info_content_sum)).getText().toString());

        ViewPager photos = (ViewPager) info.findViewById(R.id.house_info_vp_image);
        photos.getChildAt(0).findViewById(R.id.iv).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The photo screen gets all 3 pictures in one PhotoListBean extra, not just the clicked
        // one.
        PhotoListBean pictures = (PhotoListBean) intent.getSerializableExtra("list");
        assertEquals(3, pictures.getList().size());
        // The picture URL path carries the house code BJ0002.
        assertTrue(pictures.getList().get(0).getNormalPicUrl().endsWith("/pic/house/BJ0002-1.jpg"));
    }

    @Test
    public void mapShowsMarkersOfVisibleAreaAndMarkerOpensItsHouses() throws Exception {
        houseList();
        main.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
        // city level: one marker per district with houses
        waitFor(() -> map.getMarkersInBounds(map.getMapStatus().bound).size() == 3);
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkersInBounds(map.getMapStatus().bound)) {
            titles.add(m.getTitle());
        }
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("R101", "R102", "R103")));

        // close in over 望京: the communities in view
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.998, 116.472), 15));
        waitFor(() -> map.getMarkersInBounds(map.getMapStatus().bound).size() == 1
                && "C1002".equals(map.getMarkersInBounds(map.getMapStatus().bound).get(0).getTitle()));
        // Clicking the community marker shows the community panel with its two houses.
        map.clickMarker(map.getMarkersInBounds(map.getMapStatus().bound).get(0));
        final ListView houses = (ListView) main.findViewById(R.id.look_garden_house_list);
        waitFor(() -> prices(houses).size() == 2);
        assertTrue(main.findViewById(R.id.rl_garden_view).isShown());
        assertEquals("[980, 310]", prices(houses).toString());
        // the community card shows the community's picture, not the no-picture box
        ImageView card = (ImageView) main.findViewById(R.id.headview_map_garden_photo);
        // Drawables are compared by constant state, because each getDrawable call returns a new
        // object even for the same resource.
        waitFor(() -> card.getDrawable() != null
                && card.getDrawable().getConstantState() != main.getResources().getDrawable(R.drawable.no_pic).getConstantState());
        // its houses on screen, below the community's header
        waitFor(() -> {
            int n = 0;
            for (int i = 0; i < houses.getChildCount(); i++) {
                n += shown(houses.getChildAt(i).findViewById(R.id.look_money)) ? 1 : 0;
            }
            return n > 0;
        });
        // the pull-to-refresh header above them opens nothing; a house opens its detail
        shadowOf(main).clearNextStartedActivities();
        shadowOf(houses).performItemClick(0);
        // Position 0 is the pull-to-refresh header; nothing must start.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Position 1 is the first house of the community, 980万.
        shadowOf(houses).performItemClick(1);
        final TextView money = (TextView) next(main, HouseInfoActivity.class).findViewById(R.id.house_info_money);
        waitFor(() -> "980万".equals(money.getText().toString()));
    }

    @Test
    public void drawModeKeepsTheLocationMarkerOnTheDevice() throws Exception {
        System.setProperty("maitian.location", "39.998,116.472");
        System.setProperty("maitian.location.city", "北京");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(com.galveto.maitian.Constants.LOCATION_PERM);
        houseList();
        main.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) main.findViewById(R.id.bmapView)).getMap();
        // the user moves the map to where they stand: "my location" is there
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.998, 116.472), 15));
        waitFor(() -> RentListTest.devices(map) == 1);
        // entering draw mode clears the map and puts the marker back
        tap(main.findViewById(R.id.map_draw));
        // Draw mode shows the path view, and the location marker count is still 1 after the map is
        // cleared.
        assertTrue(main.findViewById(R.id.pathview).isShown());
        assertEquals(1, RentListTest.devices(map));
    }

    @Test
    public void emptyFilterResultOffersTheBrokerTab() throws Exception {
        final ListView list = houseList();
        main.findViewById(R.id.look_money).performClick();
        ListView choices = (ListView) main.findViewById(R.id.select_lv);
        // 200万以下: no house of Beijing
        shadowOf(choices).performItemClick(1);
        // An empty result swaps the wrapped adapter for ListNullGoCounselorAdapter instead of
        // showing an empty list.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ListNullGoCounselorAdapter);
        // Position 1 is the first row after the header.
        android.view.View empty = list.getAdapter().getView(1, null, list);
        // the row says so, and its button says what it does
        assertEquals("没有找到相关结果 找顾问 ", texts(empty));
        assertTrue(empty.findViewById(R.id.btn_tohouse_consultant).getVisibility() == android.view.View.VISIBLE);

        empty.findViewById(R.id.btn_tohouse_consultant).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The button restarts MainActivity with flags 2, another tab than the look-house one
        // (flags 1).
        assertEquals(2, intent.getIntExtra("flags", 0));
    }

    /** The title bar's search: types the keyword and takes the first suggestion; the result list. */
    private ListView search(String keyword) throws Exception {
        // The title bar's search button opens HouseSeekActivity, where typing fills the
        // suggestions list asynchronously.
        main.findViewById(R.id.base_right_seek).performClick();
        HouseSeekActivity seek = next(main, HouseSeekActivity.class);
        ((EditText) seek.findViewById(R.id.title_search_edittext)).setText(keyword);
        final ListView suggestions = (ListView) seek.findViewById(R.id.listview_search);
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        // The first suggestion is taken; the returned result list belongs to the search activity,
        // not to main.
        shadowOf(suggestions).performItemClick(0);
        return (ListView) seek.findViewById(R.id.act_house_seek_lv);
    }
}
