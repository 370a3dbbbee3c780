package com.galveto.maitian.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.MainActivity;

import org.junit.Test;

/**
 * 租房列表（福州）：按租金筛选
 */
public class RentListTest extends LoggedInTestBase {

    @Test
    public void rentListIsFilteredByRent() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, "租房");
        FXLookHouseActivity look = next(main, FXLookHouseActivity.class);
        ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> rows(list).contains("3200") && rows(list).contains("1200") && rows(list).contains("5600"));

        look.findViewById(R.id.look_money).performClick();
        ListView prices = (ListView) look.findViewById(R.id.select_lv);
        for (int i = 0; i < prices.getAdapter().getCount(); i++) {
            if (texts(prices.getAdapter().getView(i, null, prices)).contains("2000-4000元")) {
                shadowOf(prices).performItemClick(i);
            }
        }
        waitFor(() -> !rows(list).contains("1200"));
        assertTrue(rows(list), rows(list).contains("3200"));
        assertFalse(rows(list), rows(list).contains("5600"));
    }
}
