package com.galveto.maitian.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 委托：卖房委托提交后出现在“我的委托”里；短信验证码错了，提示原因，表单留着
 */
public class EntrustTest extends LoggedInTestBase {

    @Test
    public void sellEntrustIsSubmittedAndListedInMyEntrusts() throws Exception {
        FX_B_SellHouseEntrustActivity sell = fillSellForm(true);
        sell.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(sell::isFinishing);

        MainActivity mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        mine.findViewById(R.id.layout_about_house).performClick();
        FX_MyEntrustHouseActivity entrusts = next(mine, FX_MyEntrustHouseActivity.class);
        ListView sold = list(entrusts.getWindow().getDecorView(), FX_MyEntrustAdapter.class);
        waitFor(() -> rows(sold).contains("望京花园"));
    }

    @Test
    public void aWrongSmsCodeKeepsTheFormAndShowsTheReason() throws Exception {
        FX_B_SellHouseEntrustActivity sell = fillSellForm(false);
        sell.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sell.isFinishing());
    }

    /** 首页-我要委托-卖房委托，填好表单（城市、区域、户型、小区、价格、姓名、手机、图片码、短信码） */
    private static FX_B_SellHouseEntrustActivity fillSellForm(boolean rightSmsCode) throws Exception {
        String oldPicture = printed("picture code");
        String oldSms = printed("SMS code for 13900000001");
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
        waitFor(() -> printed("picture code") != null && !printed("picture code").equals(oldPicture));
        type(sell, R.id.et_img_vcode, printed("picture code"));
        sell.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000001") != null && !printed("SMS code for 13900000001").equals(oldSms));
        String sms = printed("SMS code for 13900000001");
        type(sell, R.id.et_sell_code, rightSmsCode ? sms : (sms.startsWith("0") ? "1" : "0") + sms.substring(1));
        return sell;
    }
}
