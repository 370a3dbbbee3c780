/*
 * Drives the broker side of a new-house stage under Robolectric. Each test opens the 朝阳壹号院 detail
 * through NewHouseTest.openStage, then fills and submits either the customer report screen or the
 * visit-time screen. Three of the four tests then reopen MainActivity through main(4) and look for
 * what was entered in the customer or visit list. The @Before method writes a broker session into
 * MyPerference before any activity starts, so every screen opened afterwards reads a broker login.
 * The day that is asserted in a list is always read back from the same test's own input, never
 * hard-coded.
 */
package com.galveto.maitian.activity.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.whellview.PickTimeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 新房经纪人端：楼盘详情报备客户，“我的”里的客户管理列表与客户详情
 */
public class BrokerNewHouseTest extends LoggedInTestBase {

    /** 北京经纪人张伟在上次启动时已登录 */
    @Before
    public void brokerLoggedIn() {
        // The user type and the broker record are stored first, because the screens opened later
        // read the broker session when they are created.
        new MyPerference(RuntimeEnvironment.getApplication()).saveString("user", "broker");
        MyPerference.setBrokerInfoSave("B1001", "13800000001", "张伟", "broker", "", "5",
                "nim_b1001", "token_b1001", Constants.BJ_CODE, "123456");
    }

    @Test
    public void reportedCustomerIsListed() throws Exception {
        // openStage waits for the named row, clicks it and returns the detail once its title shows
        // that name.
        NewHouseInfoActivity info = NewHouseTest.openStage(NewHouseTest.openNewHouses(), "朝阳壹号院");
        info.findViewById(R.id.btn_enroll_customer).performClick();
        final CustomerReportActivity report = next(info, CustomerReportActivity.class);
        // The report screen must carry the stage name over from the detail page without any
        // typing.
        assertEquals("朝阳壹号院", ((TextView) report.findViewById(R.id.want_house)).getText().toString());
        ((EditText) report.findViewById(R.id.customer_name)).setText("赵先生");
        report.findViewById(R.id.male).performClick();
        ((EditText) report.findViewById(R.id.phone_number)).setText("13900000077");
        ((EditText) report.findViewById(R.id.want_price)).setText("800");
        ViewGroup layouts = (ViewGroup) report.findViewById(R.id.flowLayout);
        // The layout tags arrive after the screen opens, so the test needs all three in place
        // before it reads any of them.
        waitFor(() -> layouts.getChildCount() == 3);
        // Tag 0 stays unselected and serves as the reference colour; tag 1 is the one that gets
        // tapped.
        TextView a = layouts.getChildAt(0).findViewById(R.id.hot_search_lable);
        TextView b = layouts.getChildAt(1).findViewById(R.id.hot_search_lable);
        tap(b);
        // 选中的户型看得出选中：字色和未选的不同
        assertNotEquals(a.getCurrentTextColor(), b.getCurrentTextColor());
        // Opening the picker and confirming without moving it accepts the default time, written
        // into check_time as a date, a space, then a time.
        report.findViewById(R.id.check_time).performClick();
        report.findViewById(R.id.btn_confrom).performClick();
        // Keeps only the part before the first space, so a text of the form "date time" gives
        // "date"; the customer list must show that date.
        String day = ((TextView) report.findViewById(R.id.check_time)).getText().toString().split(" ")[0];
        report.findViewById(R.id.commit).performClick();
        // Commit only raises a confirm dialog, and its positive button sends the report; the
        // screen finishing is the sign the report went through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(report::isFinishing);

        // The controller is kept, not just the activity, because the badge check further down
        // needs to pause and resume it.
        ActivityController<MainActivity> mine = main(4);
        MainActivity main = mine.get();
        TextView badge = (TextView) main.findViewById(R.id.unread);
        // The new report must switch on the unread badge on the Mine tab.
        waitFor(() -> shown(badge));
        main.findViewById(R.id.layout_mine_new_customer_manager_list).performClick();
        CustomerManagerListActivity customers = next(main, CustomerManagerListActivity.class);
        final ListView list = (ListView) customers.findViewById(R.id.listview);
        waitFor(() -> rows(list).contains("赵先生"));
        // 到访日期，不是毫秒数
        assertTrue(rows(list), rows(list).contains(day));
        // 列表看过，回到“我的”，未读角标没了
        mine.pause().resume();
        waitFor(() -> !shown(badge));

        // Clicks position 1, which must hold the newly reported customer, because the checks that
        // follow expect that customer's phone, stage and price.
        list.performItemClick(null, 1, 1);
        CustomerInfoActivity customer = next(customers, CustomerInfoActivity.class);
        assertEquals("13900000077", ((TextView) customer.findViewById(R.id.phonenumber)).getText().toString());
        assertEquals("朝阳壹号院", ((TextView) customer.findViewById(R.id.buliding_name)).getText().toString());
        // The price check uses contains, so text around the entered 800 (such as a unit) still
        // passes.
        assertTrue(((TextView) customer.findViewById(R.id.price)).getText().toString().contains("800"));
        // 重新报备只给已失效的客户
        assertFalse(shown(customer.findViewById(R.id.re_report)));
    }

    @Test
    public void visitTimeChosenForTheStageIsListed() throws Exception {
        // Books a visit time from the stage detail and expects that date to show in the broker's
        // visit list.
        NewHouseInfoActivity info = NewHouseTest.openStage(NewHouseTest.openNewHouses(), "朝阳壹号院");
        info.findViewById(R.id.btn_check_house).performClick();
        final BrokerPreSeeHouseActivity preSee = next(info, BrokerPreSeeHouseActivity.class);
        final ListView times = (ListView) preSee.findViewById(R.id.lv_times);
        // The adapter is null until the times load, so the check guards against that before it
        // counts the three offered times.
        waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() == 3);
        assertTrue(rows(times).contains("2024-06-15"));
        // Chooses the second offered time; the visit list asserted below must then contain
        // 2024-06-15.
        times.performItemClick(null, 1, 1);
        preSee.findViewById(R.id.btn_submit).performClick();
        waitFor(preSee::isFinishing);

        MainActivity main = main(4).get();
        main.findViewById(R.id.layout_mine_new_house_see).performClick();
        BrokerSeeHouseListActivity visits = next(main, BrokerSeeHouseListActivity.class);
        final ListView list = (ListView) visits.findViewById(R.id.lv_datas);
        waitFor(() -> rows(list).contains("朝阳壹号院"));
        assertTrue(rows(list).contains("2024-06-15"));
    }

    @Test
    public void bookingWithoutATimeAsksForOne() throws Exception {
        NewHouseInfoActivity info = NewHouseTest.openStage(NewHouseTest.openNewHouses(), "朝阳壹号院");
        info.findViewById(R.id.btn_check_house).performClick();
        final BrokerPreSeeHouseActivity preSee = next(info, BrokerPreSeeHouseActivity.class);
        final ListView times = (ListView) preSee.findViewById(R.id.lv_times);
        waitFor(() -> times.getAdapter() != null && times.getAdapter().getCount() == 3);
        preSee.findViewById(R.id.btn_submit).performClick();
        // Submitting without choosing a time must be refused with this toast, and the screen must
        // stay open.
        assertEquals("请选择看房时间", ShadowToast.getTextOfLatestToast());
        assertFalse(preSee.isFinishing());
    }

    @Test
    public void reopenedTimePickerCancelledKeepsTheConfirmedTime() throws Exception {
        NewHouseInfoActivity info = NewHouseTest.openStage(NewHouseTest.openNewHouses(), "朝阳壹号院");
        info.findViewById(R.id.btn_enroll_customer).performClick();
        CustomerReportActivity report = next(info, CustomerReportActivity.class);
        ((EditText) report.findViewById(R.id.customer_name)).setText("钱女士");
        report.findViewById(R.id.female).performClick();
        ((EditText) report.findViewById(R.id.phone_number)).setText("13900000088");
        ((EditText) report.findViewById(R.id.want_price)).setText("600");
        report.findViewById(R.id.check_time).performClick();
        report.findViewById(R.id.btn_confrom).performClick();
        String day = ((TextView) report.findViewById(R.id.check_time)).getText().toString().split(" ")[0];
        // 再打开时间选择，换一天，然后取消：报备的仍是确认过的时间
        report.findViewById(R.id.check_time).performClick();
        // The PickTimeView's child at index 2 is the NumberPicker this test moves.
        PickTimeView pick = (PickTimeView) report.findViewById(R.id.pickDate);
        NumberPicker days = (NumberPicker) pick.getChildAt(2);
        int old = days.getValue();
        // Steps two forward if that stays within the maximum, otherwise two back; for example, old
        // 30 with a maximum of 31 becomes 28.
        days.setValue(old + 2 <= days.getMaxValue() ? old + 2 : old - 2);
        // NumberPicker.setValue does not notify listeners, so onValueChange is called by hand to
        // make the picker register the new day.
        pick.onValueChange(days, old, days.getValue());
        // Cancelling must throw away the moved day, so the report keeps the time confirmed
        // earlier.
        report.findViewById(R.id.btn_cancel).performClick();
        report.findViewById(R.id.commit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(report::isFinishing);

        MainActivity main = main(4).get();
        main.findViewById(R.id.layout_mine_new_customer_manager_list).performClick();
        ListView list = (ListView) next(main, CustomerManagerListActivity.class).findViewById(R.id.listview);
        waitFor(() -> rows(list).contains("钱女士"));
        // Only lines that name this customer are checked against day, so rows for other customers
        // cannot fail the test.
        for (String row : rows(list).split("\n")) {
            if (row.contains("钱女士")) {
                assertTrue(row, row.contains(day));
            }
        }
    }
}
