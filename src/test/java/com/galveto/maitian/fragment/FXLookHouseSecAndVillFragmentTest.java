package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.FX_HouseInfoSecondActivity;
import com.galveto.maitian.dao.SelectSecondFXDao;

import org.junit.Test;

/**
 * 找房（福州、厦门）：二手房列表与详情
 */
public class FXLookHouseSecAndVillFragmentTest extends LoggedInTestBase {

    @Test
    public void fuzhouListOpensHouseDetail() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        waitFor(() -> SelectSecondFXDao.mResponseFz != null);
        // as the home page's "二手房" entry opens it
        FXLookHouseActivity look = start(FXLookHouseActivity.class,
                new Intent().putExtra("arg_entry", 241).putExtra("from", 245));
        final ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> LookHouseFragmentTest.prices(list).size() == 4);
        // Fuzhou's second-hand houses (its villa apart), newest listing first
        assertEquals("[120, 190, 280, 460]", LookHouseFragmentTest.prices(list).toString());

        shadowOf(list).performItemClick(1);
        FX_HouseInfoSecondActivity info = next(look, FX_HouseInfoSecondActivity.class);
        final ListView detail = (ListView) info.findViewById(R.id.house_info_lv_house);
        waitFor(() -> rows(detail).contains("万达华府 1室1厅 南"));
        assertTrue(rows(detail).contains("120万"));
        assertTrue(rows(detail).contains("42㎡(建筑面积)"));
    }
}
