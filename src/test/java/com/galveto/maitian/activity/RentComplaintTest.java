/*
 * Opens a Beijing rental's detail from the home rent entry and checks two things on a 360×640 dp
 * screen: the rent sits within the detail list's area, and only the picture label shows. It then
 * reports the house and finds the report among the complaint records. openBjRentInfo is a static
 * helper that returns once the detail shows a monthly rent.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.RentNewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 租房详情（北京）：手机首屏看得到房租；举报房源，投诉记录里看到它
 */
public class RentComplaintTest extends LoggedInTestBase {

    /** 首页-租房，点列表第一套，打开它的详情 */
    static RentInfoActivity openBjRentInfo() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, "租房");
        LookHouseActivity look = next(main, LookHouseActivity.class);
        waitFor(() -> list(look.getWindow().getDecorView(), RentNewAdapter.class) != null);
        ListView list = list(look.getWindow().getDecorView(), RentNewAdapter.class);
        // More than two rows must be loaded before position 1 is clicked, so the click lands on a
        // filled row.
        waitFor(() -> list.getAdapter().getCount() > 2);
        shadowOf(list).performItemClick(1);
        RentInfoActivity info = next(look, RentInfoActivity.class);
        waitFor(() -> texts(info.getWindow().getDecorView()).contains("元/月"));
        return info;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void complaintIsSentAndListed() throws Exception {
        RentInfoActivity info = openBjRentInfo();
        // 手机首屏看得到房租（在底栏之上）
        View price = info.findViewById(R.id.house_info_money);
        View list = info.findViewById(R.id.house_info_lv_house);
        // These are window coordinates with y at index 1. The price's bottom must not lie below
        // the list's bottom: a price at y 500 with height 40 against a list at y 0 with height 560
        // passes, because 540 ≤ 560.
        int[] p = new int[2];
        int[] l = new int[2];
        waitFor(() -> price.isShown() && price.getHeight() > 0);
        price.getLocationInWindow(p);
        list.getLocationInWindow(l);
        assertTrue(p[1] + price.getHeight() <= l[1] + list.getHeight());
        // 这套没有 VR，也没有户型图：图片上只有“图片”一个标签
        assertTrue(shown(info.findViewById(R.id.tv_pic)) && !shown(info.findViewById(R.id.tv_vr))
                && !shown(info.findViewById(R.id.tv_house_type)));

        // A report goes through the menu button, the popup entry 举报 and then the reason in the
        // dialog, and success shows the toast.
        info.findViewById(R.id.hf_base_btn_right).performClick();
        clickText(shadowOf(info.getApplication()).getLatestPopupWindow().getContentView(), "举报");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房源已出租");
        waitFor(() -> ShadowToast.showedToast("举报成功"));

        ListView rows = (ListView) info.findViewById(R.id.house_info_lv_house);
        // Every row whose texts include 投诉记录 gets a click on that text, which opens
        // RentBjComplaintListActivity.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(rows.getAdapter().getView(i, null, rows)).contains("投诉记录")) {
                clickText(rows.getAdapter().getView(i, null, rows), "投诉记录");
            }
        }
        RentBjComplaintListActivity complaints = next(info, RentBjComplaintListActivity.class);
        ListView records = (ListView) complaints.findViewById(R.id.lv_content);
        waitFor(() -> rows(records).contains("房源已出租"));
    }
}
