package com.galveto.maitian.activity;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter;

import org.junit.Test;

/**
 * 委托：卖房委托提交后出现在“我的委托”里
 */
public class EntrustTest extends LoggedInTestBase {

    @Test
    public void sellEntrustIsSubmittedAndListedInMyEntrusts() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, "我要委托");
        FX_MeToEntrustChooseActivity choose = next(main, FX_MeToEntrustChooseActivity.class);
        choose.findViewById(R.id.btn_sell_entrust).performClick();
        FX_B_SellHouseEntrustActivity sell = next(choose, FX_B_SellHouseEntrustActivity.class);

        pick(sell, R.id.layout_sell_city, R.id.listview, "北京");
        sell.findViewById(R.id.layout_sell_area).performClick();
        runFor(300);
        pickIn(R.id.address_center_lv, "朝阳");
        pickIn(R.id.address_right_lv, "望京");
        pick(sell, R.id.layout_sell_housetype, R.id.listview, "二室");
        type(sell, R.id.et_sell_villagename, "望京花园");
        type(sell, R.id.et_sell_expectedprice, "520");
        type(sell, R.id.et_sell_yourname, "小王");
        type(sell, R.id.et_sell_phonenumber, "13900000001");
        waitFor(() -> printed("picture code") != null);
        type(sell, R.id.et_img_vcode, printed("picture code"));
        sell.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000001") != null);
        type(sell, R.id.et_sell_code, printed("SMS code for 13900000001"));
        sell.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(sell::isFinishing);

        MainActivity mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        mine.findViewById(R.id.layout_about_house).performClick();
        FX_MyEntrustHouseActivity entrusts = next(mine, FX_MyEntrustHouseActivity.class);
        ListView sold = list(entrusts.getWindow().getDecorView(), FX_MyEntrustAdapter.class);
        waitFor(() -> rows(sold).contains("望京花园"));
    }
}
