/*
 * Tests of Fuzhou's price screens, from the city statistics through the district map to one
 * community's statistics. mapOf finds the Baidu map inside any screen's view tree, and markers
 * lists the markers visible in the map's current bounds. The test clicks a district marker, zooms
 * the next map onto one community, then clicks its marker.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;

import org.junit.Test;

import java.util.List;

/**
 * 查房价（福州）：城市成交统计、各区均价地图、小区成交统计
 */
public class FxSeePriceActivityTest extends LoggedInTestBase {

    static BaiduMap mapOf(View view) {
        if (view instanceof TextureMapView) {
            return ((TextureMapView) view).getMap();
        }
        // Depth-first: the first TextureMapView in child order wins, and null means the tree holds
        // none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BaiduMap map = mapOf(((ViewGroup) view).getChildAt(i));
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    static List<Marker> markers(BaiduMap map) {
        // Only markers inside the current visible bounds count, so moving or zooming the camera
        // changes the result.
        return map.getMarkersInBounds(map.getMapStatus().bound);
    }

    @Test
    public void districtPricesLeadToCommunityStatistic() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        final FxSeePriceActivity prices = start(FxSeePriceActivity.class, new Intent());
        waitFor(() -> texts(prices.getWindow().getDecorView()).contains("04月成交均价"));
        String texts = texts(prices.getWindow().getDecorView());
        // April's sale in 鼓楼 (24259 元/㎡) against March's in 台江 (28049 元/㎡)
        assertTrue(texts, texts.contains("环比上月13.5%") && texts.contains("鼓楼 24259元/㎡"));

        BaiduMap districts = mapOf(prices.getWindow().getDecorView());
        assertEquals("0", markers(districts).get(0).getTitle());
        districts.clickMarker(markers(districts).get(0));
        FxReStatisticMapActivity map = next(prices, FxReStatisticMapActivity.class);

        // close in on 东街花园, a community of 鼓楼
        final BaiduMap communities = mapOf(map.getWindow().getDecorView());
        // The map screen is left to show its toast first, before the camera is moved.
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // Zoom 18 at this point leaves exactly one community marker in view, whose title is the
        // community ID C3001.
        communities.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(26.087, 119.298), 18));
        waitFor(() -> markers(communities).size() == 1);
        assertEquals("C3001", markers(communities).get(0).getTitle());

        communities.clickMarker(markers(communities).get(0));
        final FxReStatisticActivity statistic = next(map, FxReStatisticActivity.class);
        waitFor(() -> texts(statistic.getWindow().getDecorView()).contains("东街花园"));
        assertTrue(texts(statistic.getWindow().getDecorView()).contains("04月成交均价 24259"));
    }
}
