/*
 * Robolectric tests for the community screens, each driving the real activities from an Intent and
 * waiting on list adapters, map markers and text views that fill in asynchronously. openCommunity
 * reaches a Beijing community the way a user does: from a house detail page, through its name,
 * into BJ_CommunityInfoActivity. Fuzhou tests switch the city with Constants.changeCityByAreaKey
 * before starting CommunityInfoActivity directly. The helpers inRows and markers turn list rows
 * and map markers into views and text the assertions can check. The follow test runs a follow, a
 * logout, a login for result and a fresh open, in that order, against the same community.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.chart.CYDataLineChart;
import com.galveto.maitian.util.MyPerference;
import com.github.mikephil.charting.data.LineData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * 小区：二手房详情进入小区详情，历史成交、周边配套；小区均价走势图
 */
public class CommunityTest extends LoggedInTestBase {

    /** 列表中含有id为viewId的控件的那一行里的该控件 */
    static View inRows(ListView list, int viewId) {
        // Each row is built through getView with no recycled view, so a row that is scrolled off
        // screen can still be searched.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows without viewId give null here and the loop moves on; the first row that has it
            // wins.
            View v = adapter.getView(i, null, list).findViewById(viewId);
            if (v != null) {
                return v;
            }
        }
        // An empty adapter also ends here, so a list that has not loaded fails the test instead of
        // returning null.
        throw new AssertionError("no row with the view");
    }

    /** 地图上各气泡的标题 */
    static String markers(BaiduMap map) {
        StringBuilder sb = new StringBuilder();
        // The corners (-90,-180) and (90,180) span the whole globe, so every marker on the map is
        // collected whatever the camera shows.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        for (Marker m : map.getMarkersInBounds(all)) {
            // Each title ends with a newline, so the result is an empty string when the map has no
            // markers, and contains() checks can match one title.
            sb.append(m.getTitle()).append('\n');
        }
        return sb.toString();
    }

    private static BJ_CommunityInfoActivity openCommunity(String houseCode) throws Exception {
        // The house code travels in the "stageId" extra; the name view is clicked only after its
        // text is non-empty, because a click on an empty name would not open a community.
        final HouseInfoActivity house = start(HouseInfoActivity.class, new Intent().putExtra("stageId", houseCode));
        waitFor(() -> house.findViewById(R.id.house_info_name) != null
                && ((TextView) house.findViewById(R.id.house_info_name)).getText().length() > 0);
        house.findViewById(R.id.house_info_name).performClick();
        BJ_CommunityInfoActivity community = next(house, BJ_CommunityInfoActivity.class);
        final ListView rows = (ListView) community.findViewById(R.id.list_communityinfo);
        // The community list loads asynchronously; callers rely on at least one row being there
        // before they search it with inRows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return community;
    }

    @Test
    public void communityDetailShowsSalesAndNearbyFacilities() throws Exception {
        BJ_CommunityInfoActivity community = openCommunity("BJ0002");
        ListView rows = (ListView) community.findViewById(R.id.list_communityinfo);
        String info = rows(rows);
        assertTrue(info.contains("东直门花园"));
        // 占地、建筑面积，两笔成交，小区的专属经纪人
        assertTrue(info, info.contains("3.2万平米") && info.contains("8.6万平米") && info.contains("二环至三环"));
        // "2套" must match the two sales that the history screen lists below.
        assertEquals("2套", ((TextView) inRows(rows, R.id.xiap_qu_cheng_jiao)).getText().toString());
        assertEquals("张伟", ((TextView) inRows(rows, R.id.act_consultinfo_username)).getText().toString());

        inRows(rows, R.id.xiaoqu_detail_history).performClick();
        CommunitySalesActivity sales = next(community, CommunitySalesActivity.class);
        final ListView salesList = (ListView) sales.findViewById(R.id.xiao_qu_cheng_jiao_lv);
        // The sales list fills in after the screen opens, so the test waits for one known row
        // before asserting the other two.
        waitFor(() -> rows(salesList).contains("2室 南北"));
        assertTrue(rows(salesList), rows(salesList).contains("3室 南") && rows(salesList).contains("高楼层/共18层"));
    }

    @Test
    public void fuzhouCommunityShowsItsPicturesByType() throws Exception {
        // Switching the city must come before start(), so the activity reads the Fuzhou setting
        // when it is created.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        CommunityInfoActivity info = start(CommunityInfoActivity.class, new Intent().putExtra("communityID", "C3002"));
        final ListView rows = (ListView) info.findViewById(R.id.list_communityinfo);
        // More than one row is required, because the picture tabs and broker list sit below the
        // first row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        String tabs = texts(inRows(rows, R.id.xiao_qu_hu_xing));
        assertTrue(tabs, tabs.contains("景观图(1)") && tabs.contains("大门图(1)") && tabs.contains("户型图(2)"));
    }

    @Test
    public void fuzhouCommunityBrokerOpensThatBroker() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        CommunityInfoActivity info = start(CommunityInfoActivity.class, new Intent().putExtra("communityID", "C3002"));
        final ListView rows = (ListView) info.findViewById(R.id.list_communityinfo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        ListView brokers = (ListView) inRows(rows, R.id.community_sonsultant_list);
        assertTrue(rows(brokers), rows(brokers).contains("林峰"));
        // Row 0 is built through the adapter and passed as the clicked view; position 0 must be
        // 林峰, as the assertion above checks.
        brokers.performItemClick(brokers.getAdapter().getView(0, null, brokers), 0, 0);
        FX_ConsultantInfoActivity broker = next(info, FX_ConsultantInfoActivity.class);
        final TextView name = (TextView) broker.findViewById(R.id.act_consultinfo_username);
        waitFor(() -> "林峰".equals(name.getText().toString()));
    }

    @Test
    public void beijingHouseTypesGroupTheCommunityPictures() throws Exception {
        BJ_CommunityInfoActivity community = openCommunity("BJ0003");
        // 望京新城的户型图：1室一张、3室两张、开间（户型代码 7）一张
        String tabs = texts(inRows((ListView) community.findViewById(R.id.list_communityinfo), R.id.xiao_qu_hu_xing));
        // "6室" must be absent, so only house types that have pictures get a tab.
        assertTrue(tabs, tabs.contains("1室(1)") && tabs.contains("3室(2)") && tabs.contains("开间(1)") && !tabs.contains("6室"));
    }

    @Test
    public void pinnedRecommendTabShowsTheCommunitysHousesForSale() throws Exception {
        BJ_CommunityInfoActivity community = start(BJ_CommunityInfoActivity.class, new Intent().putExtra("communityID", "C1002"));
        final ListView rows = (ListView) community.findViewById(R.id.list_communityinfo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // 列表滚过小区信息后，顶部固定的推荐栏出现；点它的“在售房源”
        rows.setSelection(rows.getAdapter().getCount() - 1);
        final View pinned = community.findViewById(R.id.top_select);
        waitFor(() -> shown(pinned));
        // Child 1 of the pinned bar's xiao_qu_tui_jian is the tab tapped here; the houses list
        // then has to show a 望京新城 listing.
        tap(((ViewGroup) pinned.findViewById(R.id.xiao_qu_tui_jian)).getChildAt(1));
        final AdapterView<?> houses = (AdapterView<?>) community.findViewById(R.id.xiaoqu_vp_tui_jian);
        waitFor(() -> rows(houses).contains("望京新城 3室2厅"));
    }

    @Test
    public void nearbyFacilitiesListPlacesFromTheMap() throws Exception {
        BJ_CommunityInfoActivity community = openCommunity("BJ0003");
        ListView rows = (ListView) community.findViewById(R.id.list_communityinfo);
        inRows(rows, R.id.garden_circum).performClick();
        GardenCircumActivity circum = next(community, GardenCircumActivity.class);
        BaiduMap map = ((MapView) circum.findViewById(R.id.bmapView)).getMap();
        // 默认第一类（交通）
        assertTrue(markers(map), markers(map).contains("望京站"));
        // After the tap the school markers replace the traffic ones, so 望京站 must be gone rather
        // than joined by 北京中学.
        circum.findViewById(R.id.circum_school).performClick();
        assertTrue(markers(map).contains("北京中学"));
        assertFalse(markers(map).contains("望京站"));
    }

    @Test
    public void onlyTheTappedNearbyTabIsRed() throws Exception {
        BJ_CommunityInfoActivity community = openCommunity("BJ0003");
        inRows((ListView) community.findViewById(R.id.list_communityinfo), R.id.garden_circum).performClick();
        GardenCircumActivity circum = next(community, GardenCircumActivity.class);
        // The expected red comes from the app's own tab_red resource, so the check follows any
        // change to that colour.
        int red = circum.getResources().getColor(R.color.tab_red);
        // 默认第一类（交通）是红字；点“教育”后只有它是红字
        assertEquals(red, ((TextView) circum.findViewById(R.id.circum_traffic_text)).getCurrentTextColor());
        circum.findViewById(R.id.circum_school).performClick();
        assertEquals(red, ((TextView) circum.findViewById(R.id.circum_school_text)).getCurrentTextColor());
        // The traffic tab must lose the red once school is picked: only one tab is red at a time.
        assertTrue(red != ((TextView) circum.findViewById(R.id.circum_traffic_text)).getCurrentTextColor());
    }

    @Test
    public void priceChartGetsTheMonthlyPrices() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        CommunityInfoActivity info = start(CommunityInfoActivity.class, new Intent().putExtra("communityID", "C3001"));
        final ListView rows = (ListView) info.findViewById(R.id.list_communityinfo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        CYDataLineChart chart = (CYDataLineChart) inRows(rows, R.id.chart);
        // The chart's LineData is read from its field "data" through reflection, since the test
        // reads the values straight from the chart view.
        LineData data = ReflectionHelpers.getField(chart, "data");
        // 近半年 6 个月的小区均价，旧的在左
        assertEquals(6, data.getXValCount());
        assertEquals("1月", data.getXVals().get(0));
        assertEquals(34800f, data.getDataSetByIndex(0).getEntryForIndex(0).getVal(), 0.1f);
        assertEquals(36600f, data.getDataSetByIndex(0).getEntryForIndex(5).getVal(), 0.1f);
        // 东街花园：建筑面积、占地面积，数值后带㎡
        String areas = ((TextView) inRows(rows, R.id.xiaoqu_info_build_area)).getText() + " " + ((TextView) inRows(rows, R.id.xiaoqu_info_area_all)).getText();
        // Each value must be digits and dots followed directly by ㎡, for example "3.2㎡ 8.6㎡"; a
        // missing unit or an empty value fails the match.
        assertTrue(areas, areas.matches("[0-9.]+㎡ [0-9.]+㎡"));
    }

    /** The follow button's text on the community screen, once its list is shown. */
    private static TextView followText(BJ_CommunityInfoActivity community) throws Exception {
        // Unlike inRows, this searches the list's own laid-out children, so the waits on the
        // returned view see the text the screen shows as it changes.
        final ListView rows = (ListView) community.findViewById(R.id.list_communityinfo);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1
                && rows.findViewById(R.id.house_info_attention_text) != null);
        return (TextView) rows.findViewById(R.id.house_info_attention_text);
    }

    @Test
    public void loggingInToFollowKeepsACommunityTheAccountAlreadyFollows() throws Exception {
        BJ_CommunityInfoActivity first = start(BJ_CommunityInfoActivity.class, new Intent().putExtra("communityID", "C1002"));
        final TextView followed = followText(first);
        // The first open runs as the logged-in account, so one tap follows the community and the
        // label turns to 取消关注.
        first.findViewById(R.id.xiaoqu_info_store_xiaoqu).performClick();
        waitFor(() -> "取消关注".equals(followed.getText().toString()));

        // 小王 logs out, opens the community again and taps 关注小区, which asks him to log in
        MyPerference.clearUserInfo();
        // Runs the looper for a while after the logout so pending work finishes before the screen
        // opens again.
        runFor(1000);
        final BJ_CommunityInfoActivity again = start(BJ_CommunityInfoActivity.class, new Intent().putExtra("communityID", "C1002"));
        final TextView follow = followText(again);
        again.findViewById(R.id.xiaoqu_info_store_xiaoqu).performClick();
        // With no user, the follow tap starts a login for result instead of following; its Intent
        // is replayed below to open the login screen.
        ShadowActivity.IntentForResult asked = shadowOf(again).getNextStartedActivityForResult();
        final FX_LoginActivity login = start(FX_LoginActivity.class, asked.intent);
        ((EditText) login.findViewById(R.id.act_user_phone)).setText("13900000001");
        ((EditText) login.findViewById(R.id.act_user_pwd)).setText("123456");
        // The agreement box is ticked before submitting, as the login form expects.
        login.findViewById(R.id.img_agreement).performClick();
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(login::isFinishing);
        // Feeding the login's result code and Intent back to the waiting community screen is what
        // lets it finish the follow it asked for.
        shadowOf(again).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The label must still read 取消关注 after login: the already followed community is kept, not
        // toggled off.
        waitFor(() -> "取消关注".equals(follow.getText().toString()));

        // the community is still followed when he opens it next time
        final TextView later = followText(start(BJ_CommunityInfoActivity.class, new Intent().putExtra("communityID", "C1002")));
        waitFor(() -> "取消关注".equals(later.getText().toString()));
    }
}
