package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.App;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJLookVillaActivity;
import com.galveto.maitian.dao.SelectSecondDao;

import org.junit.Test;

/**
 * 别墅找房（北京，首页"别墅"入口）
 */
public class BJ_LookVillaFragmentTest extends LoggedInTestBase {

    @Test
    public void villaScreenListsBeijingVillas() throws Exception {
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        BJLookVillaActivity villas = start(BJLookVillaActivity.class, new Intent());
        final ListView list = (ListView) villas.findViewById(R.id.lv_datas);
        waitFor(() -> LookHouseFragmentTest.prices(list).size() == 2);
        assertEquals("[3500, 2680]", LookHouseFragmentTest.prices(list).toString());

        // a price range of one's own
        villas.findViewById(R.id.look_money).performClick();
        ((android.widget.EditText) villas.findViewById(R.id.money_low)).setText("3000");
        ((android.widget.EditText) villas.findViewById(R.id.money_tall)).setText("4000");
        villas.findViewById(R.id.money_confirm).performClick();
        waitFor(() -> LookHouseFragmentTest.prices(list).size() == 1);
        assertEquals("[3500]", LookHouseFragmentTest.prices(list).toString());
    }
}
