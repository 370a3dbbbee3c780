/*
 * Drives the Fuzhou second-hand and villa house screen in Robolectric. fuzhou() switches the city,
 * waits for the Fuzhou data, starts the screen from a news-link entry and waits until prices fill
 * its list, and the map tests build on that. The map tests tap the map toggle, then read either
 * the newest popup or the Baidu map's markers, counting own-place markers by their title.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.dao.SelectSecondFXDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * 找房（福州、厦门）的二手房/别墅页（FX_LookHouseSecAndVillActivity，首页资讯里的找房链接打开）：地图
 */
public class LookHouseSecAndVillFragmentTest extends LoggedInTestBase {

    /** Fuzhou's second-hand screen, as a home news link to the house list opens it, with its list loaded. */
    private static FX_LookHouseSecAndVillActivity fuzhou() throws Exception {
        // Switching the city and waiting for the Fuzhou response must both happen before start, so
        // the screen opens against data that is already loaded.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        FX_LookHouseSecAndVillActivity look = start(FX_LookHouseSecAndVillActivity.class,
                new Intent().putExtra("arg_entry", 241));
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // The helper returns only after the list shows at least one price, so callers act on a
        // filled screen.
        waitFor(() -> !prices(list).isEmpty());
        return look;
    }

    @Test
    public void boutiqueWithOnlyALowerBoundListsHousesAndVillas() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        // a home news link (241) and boutique villa entry (242) of Fuzhou: 300万以上
        for (int entry : new int[]{241, 242}) {
            // Each entry starts its own screen with the lower-bound-only boutique filter; the test
            // has no assertion of its own, so it passes only if waitFor sees a price in both
            // lists.
            FX_LookHouseSecAndVillActivity look = start(FX_LookHouseSecAndVillActivity.class,
                    new Intent().putExtra("SIFTING_BOUTIQUE", "SB=300").putExtra("arg_entry", entry));
            waitFor(() -> !prices((ListView) look.findViewById(R.id.look_house_sec_vill_list)).isEmpty());
        }
    }

    @Test
    public void firstMapTapShowsTheMapTip() throws Exception {
        FX_LookHouseSecAndVillActivity look = fuzhou();
        look.findViewById(R.id.look_map).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The know button inside the popup's content is what marks it as the map tip and not some
        // other popup.
        assertTrue(tip != null && tip.isShowing() && tip.getContentView().findViewById(R.id.know) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapShowsOneMarkerForTheUsersPlace() throws Exception {
        System.setProperty("maitian.location.city", "福州");
        FX_LookHouseSecAndVillActivity look = fuzhou();
        look.findViewById(R.id.look_map).performClick();
        final BaiduMap map = ((TextureMapView) look.findViewById(R.id.bmapView)).getMap();
        // Waiting for a first marker and then running 500 more lets a late second marker appear,
        // so the count of exactly one catches duplicates.
        waitFor(() -> ownPlace(map) > 0);
        runFor(500);
        assertEquals(1, ownPlace(map));
    }

    /** The markers of the user's own place ("我的位置") on the whole map. */
    private static int ownPlace(BaiduMap map) {
        // A box from (-90,-180) to (90,180) covers the whole globe, so markers count even outside
        // the visible area, unlike RentListTest.devices.
        LatLngBounds all = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        int n = 0;
        for (Marker m : map.getMarkersInBounds(all)) {
            if ("index".equals(m.getTitle())) {
                n++;
            }
        }
        return n;
    }
}
