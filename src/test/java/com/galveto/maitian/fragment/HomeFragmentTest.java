/*
 * Robolectric tests that start MainActivity on its home tab, wait for its loaded content, then
 * click into it and check the resulting text, intents, URLs and global city state. Helpers row and
 * community build list rows through the adapter instead of reading laid-out children, so any
 * position can be inspected without scrolling. Row counts follow one pattern: 4 fixed rows, then
 * one row per house, then a footer, which gives 11 for Beijing and 9 for Fuzhou. Tests that need
 * another city call Constants.changeCityByAreaKey before start, because the current city lives in
 * Constants, not in the activity. advert and texts reach the floating advert popup and flatten a
 * view tree's text for contains checks.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import androidx.viewpager.widget.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.galveto.maitian.AgreedUserTestBase;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.CommunityServiceActivity;
import com.galveto.maitian.activity.HomeNewsInfoActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.util.SystemUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * 首页：推荐房源、切换城市、资讯头条
 */
public class HomeFragmentTest extends AgreedUserTestBase {

    /** 首页列表第 position 行（0 头图，1 功能入口，2 头条，3 精品，4 起为房源） */
    private static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter build the row anew, so rows that are not
        // on screen can be read as well.
        return list.getAdapter().getView(position, null, list);
    }

    private static String community(ListView list, int house) {
        // House indexes are shifted past the 4 fixed rows: house 0 is list position 4 and house 5
        // is position 9.
        return ((TextView) row(list, 4 + house).findViewById(R.id.look_community)).getText().toString();
    }

    @Test
    public void homeTabShowsRecommendedHouses() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        final ListView list = (ListView) main.findViewById(R.id.layout_listview);
        // 4 fixed rows, 6 Beijing houses that are not villas, the licence footer
        waitFor(() -> list.getAdapter().getCount() == 11);
        // newest listing first
        assertEquals("国贸公寓", community(list, 0));
        // With 6 houses at positions 4 to 9 and the footer at 10, house 5 is the last and oldest
        // listing.
        assertEquals("中关村小区", community(list, 5));
    }

    @Test
    public void switchingCityReloadsHouses() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        final ListView list = (ListView) main.findViewById(R.id.layout_listview);
        waitFor(() -> list.getAdapter().getCount() == 11);

        // The city picker opens as a popup, reached below through the shadow application's latest
        // popup window.
        main.findViewById(R.id.home_city_ll_h).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        ListView cities = (ListView) popup.getContentView().findViewById(R.id.city_lv);
        // fz stays -1 if no row shows 福州; the city is found by its text so the test does not
        // depend on the picker's order.
        int fz = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("福州".equals(((TextView) cities.getAdapter().getView(i, null, cities)
                    .findViewById(R.id.menu_city_tv)).getText().toString())) {
                fz = i;
            }
        }
        shadowOf(cities).performItemClick(fz);

        // Picking a city changes the global current city code in Constants as well as the header
        // label.
        assertEquals(Constants.FZ_CODE, Constants.CITY_CODE_CURRENT);
        assertEquals("福州", ((TextView) main.findViewById(R.id.home_city_tv_h)).getText().toString());
        // 4 Fuzhou houses that are not villas
        waitFor(() -> list.getAdapter().getCount() == 9);
        assertTrue(community(list, 0).startsWith("万达华府"));
    }

    @Test
    public void fuzhouHomeListShowsItsVipHouse() throws Exception {
        // The city is switched before the activity starts so that its first load is already for
        // Fuzhou.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        final ListView list = (ListView) main.findViewById(R.id.layout_listview);
        waitFor(() -> list.getAdapter().getCount() == 9);
        // the second newest Fuzhou house carries the VIP tag
        assertTrue(community(list, 1).startsWith("东街花园"));
        // Position 5 is house 1 (5 - 4); texts joins every TextView of the row, so the tag is
        // found wherever it sits.
        assertTrue(texts(row(list, 5)).contains("VIP"));
    }

    @Test
    public void fuzhouVipHouseTitleStartsWithTheVipIcon() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        final ListView list = (ListView) main.findViewById(R.id.layout_listview);
        waitFor(() -> list.getAdapter().getCount() == 9);
        CharSequence title = ((TextView) row(list, 5).findViewById(R.id.look_description)).getText();
        // Exactly one ImageSpan must cover the first character, which means the icon is drawn
        // inline at the start of the title text.
        assertTrue(title instanceof Spanned && ((Spanned) title).getSpans(0, 1, ImageSpan.class).length == 1);
    }

    @Test
    public void headlineOpensNewsPage() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = (ListView) main.findViewById(R.id.layout_listview);
        final TextSwitcher headline = (TextSwitcher) row(list, 2).findViewById(R.id.textview_auto_roll);
        // Headlines arrive asynchronously; an empty current view means none has been set yet.
        waitFor(() -> ((TextView) headline.getCurrentView()).getText().length() > 0);
        assertEquals("楼市资讯", ((TextView) headline.getCurrentView()).getText().toString());

        headline.performClick();
        HomeNewsInfoActivity news = next(main, HomeNewsInfoActivity.class);
        String url = shadowOf((android.webkit.WebView) news.findViewById(R.id.webview_app)).getLastLoadedUrl();
        // The news page's WebView URL ends with the headline's page, so this shows which item the
        // click opened.
        assertTrue(url, url.endsWith("news/1-3.html"));
    }

    @Test
    public void headerShowsTheCitysHeadBanner() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = (ListView) main.findViewById(R.id.layout_listview);
        final View header = row(list, 0);
        final ViewPager banners = (ViewPager) header.findViewById(R.id.viewPager);
        // Beijing has one head banner (ImageType 2) among its banners, so no dots
        // the plain background gives way to the banner pager
        waitFor(() -> header.findViewById(R.id.home_header_background).getVisibility() == View.GONE);
        assertTrue(banners.getAdapter().getCount() > 0);
        assertEquals(View.GONE, header.findViewById(R.id.circIndicator).getVisibility());
        assertEquals("北京", ((TextView) header.findViewById(R.id.home_city_tv)).getText().toString());
    }

    @Test
    public void boutiqueRowOpensTheHouseList() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = (ListView) main.findViewById(R.id.layout_listview);
        final GridView boutique = (GridView) row(list, 3).findViewById(R.id.home_boutique);
        waitFor(() -> boutique.getAdapter().getCount() == 2);
        assertTrue(texts(boutique.getAdapter().getView(0, null, boutique)).contains("业主急售，满五唯一"));

        shadowOf(boutique).performItemClick(0);
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(LookHouseActivity.class.getName(), look.getComponent().getClassName());
        // LookHouseActivity receives 241 as arg_entry; the boutique test in LookHouseFragmentTest
        // starts it with the same value.
        assertEquals(241, look.getIntExtra("arg_entry", 0));
    }

    @Test
    public void hotlineCallGoesOnOnceThePhonePermissionIsGiven() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView list = (ListView) main.findViewById(R.id.layout_listview);
        waitFor(() -> list.getAdapter().getCount() == 11);
        // The hotline first asks for the phone permission, so the request code is checked before
        // any call is made.
        tap(list.findViewById(R.id.home_tel_rl));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(SystemUtils.RC_CALL_PHONE, asked.requestCode);
        // the user allows the call in the system's dialog
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A confirmation dialog follows the grant; only its confirm button starts the call.
        clickText(dialog(), main.getString(R.string.tv_sure));
        // The dial intent's data is tel: followed by the current city's phone number.
        assertEquals("tel:" + Constants.CITY_PHONE_CURRENT, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void floatingAdvertOpensItsPage() throws Exception {
        Constants.CAN_SHOW_SUSPENSION_PIC = true; // as on a fresh launch
        MainActivity main = start(MainActivity.class, new Intent());
        // the window shows 100 ms after the banners have come
        waitFor(() -> {
            // Each poll runs for 50 ms, so the 100 ms delay passes after about two polls.
            runFor(50);
            return advert(main) != null && advert(main).getChildCount() > 0;
        });
        advert(main).getChildAt(0).performClick();
        CommunityServiceActivity page = next(main, CommunityServiceActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("banners/activity/1-4.html"));
    }

    /** The pager of the floating advert (ImageType 3) when its window shows. */
    private static ViewGroup advert(MainActivity main) {
        PopupWindow p = shadowOf(main.getApplication()).getLatestPopupWindow();
        // Returns null both when no popup exists and when it has been dismissed, so the wait above
        // checks for null before getChildCount.
        return p == null || !p.isShowing() ? null : (ViewGroup) p.getContentView().findViewById(R.id.roll_vp);
    }

    private static String texts(View v) {
        // Leaf TextViews, including buttons and edit fields, give their text plus a space; a row
        // with TextViews "A" and "B" yields "A B ".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        // The instanceof test in the loop condition makes any view that is neither a TextView nor
        // a ViewGroup, such as an ImageView, give an empty string.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
