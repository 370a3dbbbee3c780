/*
 * Searches Beijing stores by text, picks the first result, and checks that the map moves to it
 * with a single marker. Clicking that marker must show the store's name and address. The map
 * lookup and the marker list come from static helpers of FxSeePriceActivityTest.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;

/**
 * 网点查询（北京，首页入口）：搜索门店、地图上的门店、门店信息
 */
public class StoreActivityTest extends LoggedInTestBase {

    @Test
    public void searchedStoreShowsOnMapWithItsInfo() throws Exception {
        StoreActivity stores = start(StoreActivity.class, new Intent());
        ((EditText) stores.findViewById(R.id.store_search_et)).setText("东直门");
        final ListView result = (ListView) stores.findViewById(R.id.store_search_result_lv);
        waitFor(() -> rows(result).contains("东直门外大街10号"));

        // The first result row is the store found for the text; clicking it places the marker that
        // the wait below counts.
        shadowOf(result).performItemClick(0);
        final BaiduMap map = FxSeePriceActivityTest.mapOf(stores.getWindow().getDecorView());
        waitFor(() -> FxSeePriceActivityTest.markers(map).size() == 1);
        // The map's target latitude must equal the store's 39.94 within 1e-6.
        assertEquals(39.94, map.getMapStatus().target.latitude, 1e-6);

        map.clickMarker(FxSeePriceActivityTest.markers(map).get(0));
        assertTrue(stores.findViewById(R.id.pop_store).isShown());
        assertTrue(texts(stores.findViewById(R.id.pop_store)).startsWith("东直门店 东直门外大街10号"));
    }
}
