/*
 * Checks MainActivity's tabs. The flags value selects the starting tab, and the look-house tab
 * lists a city's houses after a city switch made through Constants or through the home tab's city
 * popup. The shown helper identifies the visible tab page as the first fragment that is not hidden
 * and has a view.
 */
package com.galveto.maitian.activity;

import static com.galveto.maitian.LoggedInTestBase.prices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galveto.maitian.AgreedUserTestBase;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.fragment.FXLookHouseSecAndVillFragment;
import com.galveto.maitian.fragment.FX_MyFragment;

import org.junit.Test;

/**
 * 主页面：flags 选中标签；首页每次切换城市后找房标签换成该城市的找房页
 */
public class MainActivityTest extends AgreedUserTestBase {

    /** The tab's page shown (the picture loader's own fragment, which has no view, aside). */
    private static Fragment shown(MainActivity main) {
        // The first fragment in the manager's list that qualifies is returned. The result is null
        // if none does.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void flagsSelectTheTab() throws Exception {
        MainActivity main = main(4).get();
        // With flags 4, the visible page is the mine fragment and the mine radio button is
        // checked.
        waitFor(() -> shown(main) instanceof FX_MyFragment);
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_mine)).isChecked());
    }

    @Test
    public void afterSwitchingToFuzhouTheLookHouseTabListsFuzhouHouses() throws Exception {
        MainActivity main = main(1).get();
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        // The Fuzhou listing must be in SelectSecondFXDao before the city is switched, so the look
        // tab can show it.
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        main.setCity(Constants.FZ_CODE);
        main.findViewById(R.id.main_tab_home).performClick();
        // Going home and then to look makes the look tab open after the city change.
        main.findViewById(R.id.main_tab_look).performClick();
        waitFor(() -> shown(main) instanceof FXLookHouseSecAndVillFragment);
        final ListView list = (ListView) main.findViewById(R.id.look_house_sec_vill_list);
        // Exactly four Fuzhou houses are expected, in this price order.
        waitFor(() -> prices(list).size() == 4);
        assertEquals("[120, 190, 280, 460]", prices(list).toString());
    }

    @Test
    public void afterSwitchingFromFuzhouToXiamenOnTheHomeTabTheLookHouseTabListsXiamenHouses() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        // Both the Fuzhou and Xiamen listings must be cached before the main activity starts.
        waitFor(() -> SelectSecondFXDao.mResponseFz != null && SelectSecondFXDao.mResponseXm != null);
        MainActivity main = main(1).get();
        waitFor(() -> prices((ListView) main.findViewById(R.id.look_house_sec_vill_list)).size() == 4);

        main.findViewById(R.id.main_tab_home).performClick();
        waitFor(() -> main.findViewById(R.id.home_city_ll_h) != null);
        main.findViewById(R.id.home_city_ll_h).performClick();
        // The latest popup window is the city menu opened by the click above.
        ListView cities = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.city_lv);
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            // Each row is built through the adapter to read its city name. Only the row reading 厦门
            // is clicked.
            if ("厦门".equals(((TextView) cities.getAdapter().getView(i, null, cities).findViewById(R.id.menu_city_tv)).getText().toString())) {
                shadowOf(cities).performItemClick(i);
            }
        }
        main.findViewById(R.id.main_tab_look).performClick();
        waitFor(() -> main.findViewById(R.id.look_house_sec_vill_list) != null);
        final ListView list = (ListView) main.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> !prices(list).isEmpty());
        // The Xiamen prices are expected in this exact order, which is not sorted.
        assertEquals("[820, 640, 420, 560]", prices(list).toString());
    }
}
