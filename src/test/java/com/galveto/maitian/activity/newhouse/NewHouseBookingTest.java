/*
 * Tests the visit booking screen opened from a Fuzhou stage detail. openBooking switches the city
 * to FZ_CODE, opens the 闽江府 detail and clicks through to OrderLookHouseActivity. tip() reads the
 * message of the most recent dialog, and both tests judge the outcome only by that text. A
 * complete form must end with the success tip, and a form with only the name filled must get the
 * unfinished tip at once.
 */
package com.galveto.maitian.activity.newhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 新房预约看房（福州楼盘详情的“预约看房”）
 */
public class NewHouseBookingTest extends LoggedInTestBase {

    private static OrderLookHouseActivity openBooking() throws Exception {
        // The city has to change before MainActivity starts, so that the new-house list loads the
        // Fuzhou stages.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        NewHouseInfoActivity info = NewHouseTest.openStage(NewHouseTest.openNewHouses(), "闽江府");
        info.findViewById(R.id.btn_order_look_house).performClick();
        return next(info, OrderLookHouseActivity.class);
    }

    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown yet, which lets a test prove that the tip
        // came from its own commit.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_tip)).getText().toString();
    }

    @Test
    public void bookingAVisitIsStored() throws Exception {
        final OrderLookHouseActivity order = openBooking();
        assertEquals("闽江府", ((TextView) order.findViewById(R.id.tv_stage)).getText().toString());
        ((EditText) order.findViewById(R.id.et_name)).setText("张先生");
        ((EditText) order.findViewById(R.id.et_phone)).setText("13800000009");

        // 区域：城市的区县来自服务器
        waitFor(() -> {
            // The click is repeated on every check, because the district popup only appears once
            // the server's districts have arrived.
            order.findViewById(R.id.tv_where).performClick();
            return shadowOf(order.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow areas = shadowOf(order.getApplication()).getLatestPopupWindow();
        ListView areaList = (ListView) areas.getContentView().findViewById(R.id.listview);
        // Row 1 of the popup is rendered directly and must read 台江; trim drops any padding around
        // the text.
        assertEquals("台江", texts(areaList.getAdapter().getView(1, null, areaList)).trim());
        shadowOf(areaList).performItemClick(1);
        assertEquals("台江", ((TextView) order.findViewById(R.id.tv_where)).getText().toString());

        // Opening the date picker and confirming straight away accepts its default date.
        order.findViewById(R.id.tv_date_value).performClick();
        order.findViewById(R.id.tv_date_confrom).performClick();

        order.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> order.getString(R.string.nh_order_success_tip).equals(tip()));
    }

    @Test
    public void incompleteBookingIsNotSent() throws Exception {
        OrderLookHouseActivity order = openBooking();
        ((EditText) order.findViewById(R.id.et_name)).setText("张先生");
        // No dialog exists before commit, so the tip read afterwards can only be the one that
        // commit raised.
        assertNull(tip());
        order.findViewById(R.id.bt_commit).performClick();
        assertEquals(order.getString(R.string.nh_order_unfinished_tip), tip());
    }
}
