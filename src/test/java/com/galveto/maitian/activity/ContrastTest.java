/*
 * Tests of the house comparison flow: a detail page's top-right menu opens a search screen where
 * candidates are searched, filtered and picked, and the recommend button opens the comparison.
 * compare and compareFifthHomeHouse reach that search screen; search, pickFilter and clickRow then
 * act on it. Candidate lists are checked through their prices in list order, and each filter step
 * waits for the exact list the previous picks should leave. The pick tests rely on at most two
 * slots, the first taken by the house whose menu was used.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 房源对比：租房详情-房源对比，选第二套（第三套选不上），对比两套房（两列，每行带名称）；二手房对比的 VR 带看在有 VR 的那套之下；福州二手房对比的搜索选售价
 */
public class ContrastTest extends LoggedInTestBase {

    @Test
    public void twoRentHousesAreCompared() throws Exception {
        RentInfoActivity info = RentComplaintTest.openBjRentInfo();
        ContrastSearchActivity search = search(compare(info, ContrastSearchActivity.class), "望京");
        ListView candidates = (ListView) search.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> rows(candidates).contains("望京"));
        // 候选房源的行画在屏上（每次等一帧）
        waitFor(() -> { runFor(16); return candidates.getLastVisiblePosition() >= 1; });
        // Position 1 is clicked as the second house; the detail house already fills the first
        // slot.
        shadowOf(candidates).performItemClick(1);
        // 再搜一套，选它做第三套：最多对比两套
        search.getTitleSearch().setText("中关村");
        search.getTitleSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(candidates).contains("中关村"));
        // With both slots taken, this third pick must be refused with the toast below and leave
        // the pair unchanged.
        shadowOf(candidates).performItemClick(1);
        assertEquals("最多只能选择两套房源进行对比", ShadowToast.getTextOfLatestToast());
        search.findViewById(R.id.btn_recommend_house).performClick();
        ContrastActivity contrast = next(search, ContrastActivity.class);
        waitFor(() -> texts(contrast.getWindow().getDecorView()).contains("望京新城"));
        String shown = texts(contrast.getWindow().getDecorView());
        // The rent row lists the first house's rent before the second's: 18000 then 5200, each
        // followed by 元/月.
        assertTrue(shown, shown.contains("国贸公寓") && shown.contains("租金 18000元/月 5200元/月"));
    }

    @Test
    public void vrTourSitsUnderTheHouseThatHasIt() throws Exception {
        ContrastSearchActivity search = search(compareFifthHomeHouse(), "望京");
        ListView candidates = (ListView) search.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> rows(candidates).contains("980"));
        // A row's position is its line index in rows(), so a "980" line at index 2 is clicked as
        // position 2.
        String[] rows = rows(candidates).split("\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains("980")) {
                shadowOf(candidates).performItemClick(i);
            }
        }
        search.findViewById(R.id.btn_recommend_house).performClick();
        ContrastActivity contrast = next(search, ContrastActivity.class);
        // 国贸公寓没有 VR，望京新城 980 万的有：看房在第二列（屏幕右半边）
        View tour = contrast.findViewById(R.id.layout_vr_take_look_2);
        waitFor(() -> shown(tour));
        int[] at = new int[2];
        tour.getLocationInWindow(at);
        // The tour must be visible in column 2 only, and its left edge must lie past half the
        // decor width, which puts it in the right column.
        assertTrue(!shown(contrast.findViewById(R.id.layout_vr_take_look_1)) && at[0] > contrast.getWindow().getDecorView().getWidth() / 2);
    }

    /** 二手房对比：选上望京新城 980 万做第二套，搜别的再搜回望京，取消它：空出的是第二格，第一套留着 */
    @Test
    public void uncheckingTheSecondPickAfterASearchFreesTheSecondSlot() throws Exception {
        ContrastSearchActivity search = search(compareFifthHomeHouse(), "望京");
        ListView candidates = (ListView) search.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> rows(candidates).contains("980"));
        clickRow(candidates, "980");
        // Both delete buttons are shown once the second slot is filled, one per picked house.
        assertTrue(shown(search.findViewById(R.id.img_delete_photo)) && shown(search.findViewById(R.id.img_delete_photo_2)));
        search(search, "中关村");
        waitFor(() -> rows(candidates).contains("中关村") && !rows(candidates).contains("980"));
        search(search, "望京");
        waitFor(() -> rows(candidates).contains("980"));
        // Clicking the same 980 listing again after the two searches unchecks it, freeing slot 2
        // and keeping the detail house in slot 1.
        clickRow(candidates, "980");
        assertTrue(shown(search.findViewById(R.id.img_delete_photo)));
        assertFalse(shown(search.findViewById(R.id.img_delete_photo_2)));
    }

    private static void clickRow(ListView list, String text) {
        // This relies on each row giving exactly one line in rows(list), since the line index is
        // used as the click position; every matching row is clicked.
        String[] rows = rows(list).split("\n");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(text)) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    /** 没网时打开福州两套租房的对比：显示无数据页，停留、离开都不闪退 */
    @Test
    public void fxRentContrastOpenedOfflineShowsTheEmptyPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the comparison cannot load
        // its two houses.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("houseCode", "R-FZ001").putExtra("contrastHouseCode", "R-FZ002");
        // setup() runs create, start and resume in one call, so the failure view is checked only
        // after the screen is fully up.
        ActivityController<FXHouseContrastActivity> contrast = Robolectric.buildActivity(FXHouseContrastActivity.class, intent).setup();
        assertTrue(shown(contrast.get().findViewById(R.id.item_failute)));
        // Running the remaining lifecycle steps checks that leaving the offline screen does not
        // crash.
        contrast.pause().stop().destroy();
    }

    /** 对比的搜索里选售价与户型：只留下合的房源；两项都选回不限，又列出全部 */
    @Test
    public void priceAndRoomPicksNarrowTheCandidates() throws Exception {
        ContrastSearchActivity search = compareFifthHomeHouse();
        ListView candidates = (ListView) search.findViewById(R.id.act_house_seek_lv);
        pickFilter(search, R.id.look_money, "500-800万");
        // The price band keeps three of the candidates; adding 二室 below narrows that to 520 and
        // 610, and resetting both to 不限 lists all six again.
        waitFor(() -> prices(candidates).toString().equals("[760, 520, 610]"));
        pickFilter(search, R.id.look_house_type, "二室");
        waitFor(() -> prices(candidates).toString().equals("[520, 610]"));
        pickFilter(search, R.id.look_money, "不限");
        pickFilter(search, R.id.look_house_type, "不限");
        waitFor(() -> prices(candidates).size() == 6);
    }

    /** 对比的搜索里点热门区域“海淀”，再把区域选回不限：又列出全部；点热门标签“满五年”，在更多里取消它：同样；地铁选望京西再选不限（不留望京西）后选户型二室：只留二室，页签读二室 */
    @Test
    public void hotChipsGiveWayToTheFilterPicks() throws Exception {
        // The location city and the permission are set before the search screen opens, so they are
        // in place when it starts.
        System.setProperty("maitian.location.city", "北京");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.LOCATION_PERM);
        ContrastSearchActivity search = compareFifthHomeHouse();
        ListView candidates = (ListView) search.findViewById(R.id.act_house_seek_lv);
        clickText(search.findViewById(R.id.tv_hot_area), "海淀");
        waitFor(() -> prices(candidates).toString().equals("[610]"));
        tap(search.findViewById(R.id.look_address));
        pickRow((ListView) search.findViewById(R.id.address_center_lv), "不限");
        // Choosing 不限 for the area must clear the 海淀 chip too: all six return and the tab label
        // goes back to 区域.
        waitFor(() -> prices(candidates).size() == 6);
        assertEquals("区域", ((TextView) search.findViewById(R.id.look_tv_address)).getText().toString());
        clickText(search.findViewById(R.id.pre_layout_hot_tag), "满五年");
        waitFor(() -> prices(candidates).toString().equals("[980, 520]"));
        tap(search.findViewById(R.id.look_more));
        pickRow((GridView) search.findViewById(R.id.more_logo), "满五年");
        tap(search.findViewById(R.id.more_confirm));
        // Removing 满五年 in the more panel clears the hot tag picked earlier, so the list widens
        // from [980, 520] back to six.
        waitFor(() -> prices(candidates).size() == 6);
        tap(search.findViewById(R.id.look_address));
        pickRow((ListView) search.findViewById(R.id.address_left_lv), "地铁");
        pickRow((ListView) search.findViewById(R.id.address_center_lv), "13号线");
        pickRow((ListView) search.findViewById(R.id.address_right_lv), "望京西");
        waitFor(() -> prices(candidates).toString().equals("[980, 310]"));
        tap(search.findViewById(R.id.look_address));
        pickRow((ListView) search.findViewById(R.id.address_center_lv), "不限");
        waitFor(() -> prices(candidates).size() == 6);
        pickFilter(search, R.id.look_house_type, "二室");
        // If 望京西 were still applied, 二室 would cut [980, 310]; getting [520, 610] shows the subway
        // pick was dropped with 不限.
        waitFor(() -> prices(candidates).toString().equals("[520, 610]"));
        assertEquals("二室", ((TextView) search.findViewById(R.id.look_tv_house_type)).getText().toString());
    }

    /** 福州首页“二手房”，第一套的详情菜单点“对比”（FxContrastSearchActivity）：选售价只留下合的房源 */
    @Test
    public void fuzhouPricePickNarrowsTheCandidates() throws Exception {
        FXLookHouseActivity look = openFxList(Constants.FZ_CODE, "二手房");
        ListView houses = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // Waiting for all four houses makes sure position 1 below is a loaded house.
        waitFor(() -> prices(houses).size() == 4);
        shadowOf(houses).performItemClick(1);
        FxContrastSearchActivity search = compare(next(look, FX_HouseInfoSecondActivity.class), FxContrastSearchActivity.class);
        pickFilter(search, R.id.look_money, "200万以下");
        // Only the houses under 200万 remain: 120 and 190.
        waitFor(() -> prices((ListView) search.findViewById(R.id.act_house_seek_lv)).toString().equals("[120, 190]"));
    }

    /**
     * Takes a plain Activity, so the same helper drives both the Beijing and the Fuzhou search
     * screens; the tab opens a dropdown whose select_lv holds the labels.
     */
    private static void pickFilter(Activity search, int tab, String label) throws Exception {
        tap(search.findViewById(tab));
        pickRow((ListView) search.findViewById(R.id.select_lv), label);
    }

    /** 详情右上角的菜单点“对比” */
    private static <T extends Activity> T compare(Activity info, Class<T> search) {
        info.findViewById(R.id.hf_base_btn_right).performClick();
        // The menu is a popup, found as the latest popup window of the app, and its "对比" entry is
        // clicked by its text.
        clickText(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "对比");
        return next(info, search);
    }

    /** 首页推荐的第五套房源，打开详情，菜单点“对比” */
    private static ContrastSearchActivity compareFifthHomeHouse() throws Exception {
        MainActivity main = main(0).get();
        ListView home = (ListView) main.findViewById(R.id.layout_listview);
        // More than five rows must be loaded before position 4, the fifth, is clicked.
        waitFor(() -> home.getAdapter().getCount() > 5);
        shadowOf(home).performItemClick(4);
        return compare(next(main, HouseInfoActivity.class), ContrastSearchActivity.class);
    }

    /** 在对比的搜索里搜 word */
    private static ContrastSearchActivity search(ContrastSearchActivity search, String word) {
        search.getTitleSearch().setText(word);
        // Setting the text alone does not search; the IME search action triggers it. The same
        // activity is returned so calls can be chained.
        search.getTitleSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }
}
