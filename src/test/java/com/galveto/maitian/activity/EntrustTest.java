/*
 * Tests of the sell and rent entrust forms, reached from the home screen's 我要委托 entry and a choice
 * screen. fillForm fills every field in order, reading the picture code and SMS code the app
 * prints, and can submit a deliberately wrong SMS code. After a successful submit, the 我的委托 screen
 * reached from MainActivity's about-house entry is checked for the new entrust, its status and the
 * city it belongs to. The community can come from a suggestion popup, which also fills the area
 * field.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter;
import com.galveto.maitian.adapter.FX_MyEntrustAdapter_Rent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 委托：卖房、出租委托提交后出现在“我的委托”里（带状态，只在委托的城市）；从联想中点选的小区带出它的区域、商圈；短信验证码错了，提示原因，表单留着
 */
public class EntrustTest extends LoggedInTestBase {

    @Test
    public void sellEntrustIsSubmittedAndListedInMyEntrusts() throws Exception {
        // A null community makes fillForm pick the area 朝阳/望京 by hand and type the community name
        // 望京花园 in full.
        Activity sell = fillForm(R.id.btn_sell_entrust, "北京", null, true);
        sell.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(sell::isFinishing);

        // MainActivity is opened with the "flags" extra set to 4 before the about-house entry is
        // clicked.
        MainActivity mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        mine.findViewById(R.id.layout_about_house).performClick();
        FX_MyEntrustHouseActivity entrusts = next(mine, FX_MyEntrustHouseActivity.class);
        // The sell list is found by its adapter class, since the screen holds both a sell and a
        // rent list.
        ListView sold = list(entrusts.getWindow().getDecorView(), FX_MyEntrustAdapter.class);
        waitFor(() -> rows(sold).contains("望京花园"));
        assertTrue(rows(sold), rows(sold).contains("望京花园 未处理"));

        // 福州的“我的委托”里没有北京的委托
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        mine.findViewById(R.id.layout_about_house).performClick();
        FX_MyEntrustHouseActivity fz = next(mine, FX_MyEntrustHouseActivity.class);
        // The empty-state text is looked up in the sell list's parent, so it is the sell page's
        // own failure view.
        View fzSellPage = (View) list(fz.getWindow().getDecorView(), FX_MyEntrustAdapter.class).getParent();
        TextView empty = (TextView) fzSellPage.findViewById(R.id.item_failute);
        waitFor(() -> fz.getString(R.string.tv_not_entrusted_fangyuan).equals(empty.getText().toString()));
        assertFalse(rows(list(fz.getWindow().getDecorView(), FX_MyEntrustAdapter.class)).contains("望京花园"));
    }

    @Test
    public void rentEntrustIsSubmittedAndListedInMyEntrusts() throws Exception {
        Activity rent = fillForm(R.id.btn_rent_entrust, "北京", "东直门花园", true);
        // The area is filled from the picked suggestion, so 东直门花园 gives "东城,东直门" without the area
        // picker.
        assertEquals("东城,东直门", ((TextView) rent.findViewById(R.id.et_sell_area_name)).getText().toString());
        rent.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(rent::isFinishing);

        MainActivity mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        mine.findViewById(R.id.layout_about_house).performClick();
        FX_MyEntrustHouseActivity entrusts = next(mine, FX_MyEntrustHouseActivity.class);
        // Switching to the rent tab builds the rent list, so the test waits for it to exist before
        // reading its rows.
        entrusts.findViewById(R.id.tv_rent_entrust).performClick();
        waitFor(() -> list(entrusts.getWindow().getDecorView(), FX_MyEntrustAdapter_Rent.class) != null);
        ListView rented = list(entrusts.getWindow().getDecorView(), FX_MyEntrustAdapter_Rent.class);
        waitFor(() -> rows(rented).contains("东直门花园"));
    }

    @Test
    public void aWrongSmsCodeKeepsTheFormAndShowsTheReason() throws Exception {
        Activity sell = fillForm(R.id.btn_sell_entrust, "福州", "东街花园", false);
        sell.findViewById(R.id.btn_submit_maitian).performClick();
        waitFor(() -> ShadowToast.showedToast("短信验证码错误"));
        // After the wrong code the form stays open and keeps the area that the community
        // suggestion filled.
        assertFalse(sell.isFinishing());
        assertEquals("鼓楼,东街口", ((TextView) sell.findViewById(R.id.et_sell_area_name)).getText().toString());
    }

    @Test
    public void aCommunityPickedLastEnablesSendingTheSmsCode() throws Exception {
        // The last printed picture code is kept so the wait below only accepts a code printed for
        // this form.
        String oldPicture = printed("picture code");
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, "我要委托");
        FX_MeToEntrustChooseActivity choose = next(main, FX_MeToEntrustChooseActivity.class);
        choose.findViewById(R.id.btn_sell_entrust).performClick();
        Activity sell = next(choose, FX_B_SellHouseEntrustActivity.class);
        pick(sell, R.id.layout_sell_city, R.id.listview, "福州");
        pick(sell, R.id.layout_sell_housetype, R.id.listview, "二室");
        type(sell, R.id.et_sell_expectedprice, "520");
        type(sell, R.id.et_sell_yourname, "小王");
        type(sell, R.id.et_sell_phonenumber, "13900000001");
        waitFor(() -> printed("picture code") != null && !printed("picture code").equals(oldPicture));
        type(sell, R.id.et_img_vcode, printed("picture code"));
        // 最后填小区：不选区域，点中联想，区域由小区带出
        type(sell, R.id.et_sell_villagename, "东街");
        waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p.isShowing() && rows((ListView) p.getContentView().findViewById(R.id.listview)).trim().equals("东街花园");
        });
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        assertEquals("鼓楼,东街口", ((TextView) sell.findViewById(R.id.et_sell_area_name)).getText().toString());
        // Picking the suggestion last must still enable the send-code button.
        assertTrue(sell.findViewById(R.id.btn_sendvcode).isEnabled());
    }

    /**
     * 首页-我要委托-卖房（出租）委托，填好表单（城市、区域、户型、出租方式、小区、价格、姓名、手机、图片码、短信码）；
     * 给了小区时不选区域，打出小区名的前两个字，点中联想（只有这个小区）
     */
    private static Activity fillForm(int entrust, String city, String community, boolean rightSmsCode) throws Exception {
        // The old codes are saved so the later waits only accept values printed after this form
        // opened.
        String oldPicture = printed("picture code");
        String oldSms = printed("SMS code for 13900000001");
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, "我要委托");
        FX_MeToEntrustChooseActivity choose = next(main, FX_MeToEntrustChooseActivity.class);
        choose.findViewById(entrust).performClick();
        // The sell button opens the sell form; any other id is treated as the rent form.
        Class<? extends Activity> form = entrust == R.id.btn_sell_entrust ? FX_B_SellHouseEntrustActivity.class
                : FX_B_BJ_RentHouseEntrustActivity.class;
        Activity sell = next(choose, form);

        pick(sell, R.id.layout_sell_city, R.id.listview, city);
        if (community == null) {
            sell.findViewById(R.id.layout_sell_area).performClick();
            // Gives the area popup time to open before its lists are picked from.
            runFor(300);
            pickIn(R.id.address_center_lv, "朝阳");
            pickIn(R.id.address_right_lv, "望京");
        }
        pick(sell, R.id.layout_sell_housetype, R.id.listview, "二室");
        // Only the rent form has the rent-type field.
        if (entrust == R.id.btn_rent_entrust) {
            pick(sell, R.id.layout_rent_type, R.id.listview, "整租");
        }
        if (community == null) {
            type(sell, R.id.et_sell_villagename, "望京花园");
        } else {
            // The first two characters are typed, so community needs at least two, e.g. "东直门花园"
            // gives "东直"; the popup must then list that community alone.
            type(sell, R.id.et_sell_villagename, community.substring(0, 2));
            waitFor(() -> {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p.isShowing() && rows((ListView) p.getContentView().findViewById(R.id.listview)).trim().equals(community);
            });
            ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
            suggestions.getAdapter().getView(0, null, suggestions).performClick();
        }
        type(sell, R.id.et_sell_expectedprice, "520");
        type(sell, R.id.et_sell_yourname, "小王");
        type(sell, R.id.et_sell_phonenumber, "13900000001");
        waitFor(() -> printed("picture code") != null && !printed("picture code").equals(oldPicture));
        type(sell, R.id.et_img_vcode, printed("picture code"));
        // The picture code is typed before sending, and the SMS code is read only once a new one
        // for 13900000001 is printed.
        sell.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000001") != null && !printed("SMS code for 13900000001").equals(oldSms));
        String sms = printed("SMS code for 13900000001");
        // A wrong code swaps only the first character: "4821" becomes "0821" and "0382" becomes
        // "1382", so it keeps its length but never matches.
        type(sell, R.id.et_sell_code, rightSmsCode ? sms : (sms.startsWith("0") ? "1" : "0") + sms.substring(1));
        return sell;
    }
}
