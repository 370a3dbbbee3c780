/*
 * Covers the Fuzhou and Xiamen rental detail screens reached through openRentList. It checks
 * fields such as pay type, lift, unit price and the shared-rent fields, the report flow, and a
 * detail opened without a network. openRent finds a row by its rent text, clicks it and waits
 * until the detail shows the community's name.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;

/**
 * 租房详情（福州）与举报
 */
public class RentInfoTest extends LoggedInTestBase {

    /** 首页“租房”，点租金为 rent 的那套，打开它的详情 */
    private static FXRentInfoActivity openRent(String city, String rent, String community) throws Exception {
        FXLookHouseActivity look = openRentList(city);
        ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // The list fills asynchronously, so the rent text must appear before the rows are scanned.
        waitFor(() -> rows(list).contains(rent));
        // Only the first row containing the rent is clicked, and the break stops the scan there,
        // so a rent that appears in several rows picks the topmost one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(rent)) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        FXRentInfoActivity info = next(look, FXRentInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains(community));
        return info;
    }

    @Test
    public void rentDetailShowsHouseAndComplaintIsSent() throws Exception {
        FXRentInfoActivity info = openRent(Constants.FZ_CODE, "3200", "东街花园");
        assertTrue(texts(info.getWindow().getDecorView()), texts(info.getWindow().getDecorView()).contains("3200"));
        assertEquals("押一付三", ((TextView) info.findViewById(R.id.house_info_pay_type)).getText().toString());
        assertEquals("有", ((TextView) info.findViewById(R.id.tv_rentinfo_lift_value)).getText().toString());

        info.findViewById(R.id.hf_base_btn_right).performClick();
        clickText(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "举报");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "租金不真实");
        waitFor(() -> ShadowToast.showedToast("举报成功"));
    }

    /** 福州租房列表里，断网后点开 3200 的那套：详情是无数据页，点右上角菜单不闪退 */
    @Test
    public void rentDetailOpenedOfflineTakesTheMenuTap() throws Exception {
        FXLookHouseActivity look = openRentList(Constants.FZ_CODE);
        ListView list = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        waitFor(() -> rows(list).contains("3200"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared after the list has loaded but before the click, so only
        // the detail screen meets the missing connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("3200")) {
                shadowOf(list).performItemClick(i);
                break;
            }
        }
        FXRentInfoActivity info = next(look, FXRentInfoActivity.class);
        // The menu tap must go through without a crash while the failure view item_failute stays
        // shown.
        tap(info.findViewById(R.id.hf_base_btn_right));
        assertTrue(shown(info.findViewById(R.id.item_failute)));
    }

    @Test
    public void xiamenRentDetailShowsRentPerSquareMetre() throws Exception {
        // 湖里花园 130㎡, 8800 元/月
        FXRentInfoActivity info = openRent(Constants.XM_CODE, "8800", "湖里花园");
        // The unit price is rent over area to one decimal: 8800 / 130 = 67.69…, shown as 67.7.
        assertEquals("67.7", ((TextView) info.findViewById(R.id.tv_unit_price)).getText().toString());
    }

    @Test
    public void sharedRentDetailSaysSoAndShowsRentedRooms() throws Exception {
        // 万达华府 1200 元/月，合租，3 室里已租 1 间；低楼层，共 32 层
        FXRentInfoActivity info = openRent(Constants.FZ_CODE, "1200", "万达华府");
        assertTrue(texts(info.findViewById(R.id.house_info_tag_name)).startsWith("合租"));
        assertTrue(shown(info.findViewById(R.id.ll_house_rent_num)));
        assertEquals("1间", ((TextView) info.findViewById(R.id.tv_rentinfo_rent_value)).getText().toString());
        // The floor text joins the floor level and the building's total with a slash: 低楼层 and 32
        // give 低楼层/32层.
        assertEquals("低楼层/32层", ((TextView) info.findViewById(R.id.tv_rentinfo_floor_value)).getText().toString());
    }
}
