package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;

public class FxSeePriceActivityTest extends LoggedInTestBase {

    static BaiduMap mapOf(View root) {
        if (root instanceof TextureMapView) return ((TextureMapView) root).getMap();
        if (root instanceof MapView) return ((MapView) root).getMap();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                BaiduMap m = mapOf(((android.view.ViewGroup) root).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        FxSeePriceActivity a = start(FxSeePriceActivity.class, new Intent());
        runFor(500); Thread.sleep(1500); runFor(500);
        System.out.println("[x] see " + texts(a.getWindow().getDecorView()));
        BaiduMap map = mapOf(a.getWindow().getDecorView());
        java.util.List<Marker> ms = map.getMarkersInBounds(map.getMapStatus().bound);
        System.out.println("[x] status " + map.getMapStatus().zoom + " " + map.getMapStatus().target);
        for (Marker m : ms) System.out.println("[x] marker " + m.getTitle() + " " + m.getPosition());
        if (ms.isEmpty()) return;
        map.clickMarker(ms.get(0));
        FxReStatisticMapActivity sm = next(a, FxReStatisticMapActivity.class);
        runFor(500); Thread.sleep(1500); runFor(500);
        System.out.println("[x] statmap " + texts(sm.getWindow().getDecorView()));
        BaiduMap m2 = mapOf(sm.getWindow().getDecorView());
        ms = m2.getMarkersInBounds(m2.getMapStatus().bound);
        System.out.println("[x] status2 " + m2.getMapStatus().zoom + " " + m2.getMapStatus().target);
        for (Marker m : ms) System.out.println("[x] marker2 " + m.getTitle() + " " + m.getPosition());
        if (ms.isEmpty()) return;
        m2.clickMarker(ms.get(0));
        runFor(500); Thread.sleep(1500); runFor(500);
        Intent next = shadowOf(sm).getNextStartedActivity();
        System.out.println("[x] next " + next);
        if (next == null) return;
        FxReStatisticActivity st = start(FxReStatisticActivity.class, next);
        runFor(500); Thread.sleep(1500); runFor(500);
        System.out.println("[x] stat " + texts(st.getWindow().getDecorView()));
    }
}
