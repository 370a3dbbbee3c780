/*
 * Drives the find-house-demand screens through their UI. Each test starts on the main activity and
 * opens the demand list from the look-house entry. It then fills a buy or rent demand on the edit
 * screen by choosing one item per field list, saves, and pauses and resumes the list controller so
 * the list page can be checked for the saved values. buyPage finds the buy page as the pager child
 * with a city field, and the rent page is the other child. areaStaysWhenThePickerIsClosed and
 * saveRentDemand hold the shared flows. Every save waits for the edit activity to finish before
 * the list is resumed.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.util.MyPerference;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 找房需求：添加购房需求，再修改它；打开区域选择不选就关上，区域不丢（北京、福州）；福州购房需求的朝向、建成年代，再保存；添加北京、福州的租房需求；租房需求漏填了，提示漏了哪些
 */
public class HouseDemandTest extends LoggedInTestBase {

    @Test
    public void buyDemandIsAddedThenUpdated() throws Exception {
        // The flags extra 4 picks the main tab whose page holds layout_look_house, which is
        // clicked next.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_look_house).performClick();
        // nextController is used instead of next because the test later needs the controller to
        // pause and resume the list.
        ActivityController<FX_MyFindHouseDemandActivity> list = nextController(main, FX_MyFindHouseDemandActivity.class);
        FX_MyFindHouseDemandActivity demands = list.get();
        // The buy page is found by its content, so the test does not depend on the order of the
        // pager's children.
        View buy = buyPage(demands);
        TextView add = (TextView) buy.findViewById(R.id.btn_add_findhouse_demand);
        // Before anything is saved, the button must show the add label.
        assertEquals(demands.getString(R.string.tv_add_findhouse_demand), add.getText().toString());

        add.performClick();
        FX_MyAddOrUpdateHouseDemandActivity edit = next(demands, FX_MyAddOrUpdateHouseDemandActivity.class);
        // The city is chosen before the area, so the area lists offer that city's districts. The
        // Fuzhou tests depend on this, since they pick 鼓楼 there.
        pick(edit, R.id.layout_house_demand_city, R.id.listview, "北京");
        edit.findViewById(R.id.layout_house_demand_area).performClick();
        pickIn(R.id.address_center_lv, "朝阳");
        pickIn(R.id.address_right_lv, "望京");
        pick(edit, R.id.layout_house_demand_price, R.id.listview, "300-500万");
        pick(edit, R.id.layout_house_demand_type, R.id.listview, "二室");
        pick(edit, R.id.layout_house_demand_year_or_zx, R.id.listview, "5年以内");
        ((ViewGroup) edit.findViewById(R.id.prelayout_house_demand_point)).getChildAt(0).performClick();
        // Saving is expected to close the edit screen. The next line holds the test until that
        // happens.
        edit.findViewById(R.id.btn_house_demand).performClick();
        waitFor(edit::isFinishing);

        // Pausing and resuming the list is how the test gets the page refreshed with the saved
        // demand. The price is then waited for, not asserted at once.
        list.pause().resume();
        TextView price = (TextView) buy.findViewById(R.id.tv_house_prices);
        waitFor(() -> "300-500万".equals(price.getText().toString()));
        assertEquals("朝阳,望京", ((TextView) buy.findViewById(R.id.tv_house_dress)).getText().toString());

        // With a demand already saved, the same add button opens the form for that demand. Only
        // the price is changed here, and the area must survive.
        add.performClick();
        FX_MyAddOrUpdateHouseDemandActivity update = next(demands, FX_MyAddOrUpdateHouseDemandActivity.class);
        pick(update, R.id.layout_house_demand_price, R.id.listview, "500-800万");
        update.findViewById(R.id.btn_house_demand).performClick();
        waitFor(update::isFinishing);

        list.pause().resume();
        waitFor(() -> "500-800万".equals(price.getText().toString()));
        // The area is unchanged after an update that touched only the price.
        assertEquals("朝阳,望京", ((TextView) buy.findViewById(R.id.tv_house_dress)).getText().toString());
    }

    /** 北京购房需求：打开区域选择、不选就关上，再保存，区域不丢 */
    @Test
    public void closingTheAreaPickerKeepsTheDemandsArea() throws Exception {
        // The Beijing form's city-specific field is year_or_zx. It is filled through the callback.
        areaStaysWhenThePickerIsClosed("北京", "朝阳", "望京", "800-1000万",
                edit -> pick(edit, R.id.layout_house_demand_year_or_zx, R.id.listview, "5年以内"));
    }

    @Test
    public void fuzhouBuyDemandShowsItsOrientationAndAgeAndSavesAgain() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_look_house).performClick();
        ActivityController<FX_MyFindHouseDemandActivity> list = nextController(main, FX_MyFindHouseDemandActivity.class);
        View buy = buyPage(list.get());
        buy.findViewById(R.id.btn_add_findhouse_demand).performClick();
        FX_MyAddOrUpdateHouseDemandActivity edit = next(list.get(), FX_MyAddOrUpdateHouseDemandActivity.class);
        pick(edit, R.id.layout_house_demand_city, R.id.listview, "福州");
        edit.findViewById(R.id.layout_house_demand_area).performClick();
        pickIn(R.id.address_center_lv, "鼓楼");
        pickIn(R.id.address_right_lv, "东街口");
        pick(edit, R.id.layout_house_demand_price, R.id.listview, "200-300万");
        pick(edit, R.id.layout_house_demand_type, R.id.listview, "二室");
        // The Fuzhou form has separate build-year and orientation fields in place of Beijing's
        // year_or_zx field.
        pick(edit, R.id.layout_house_demand_jiancheng_year, R.id.listview, "5年以内");
        pick(edit, R.id.layout_house_demand_orientations, R.id.listview, "东");
        ((ViewGroup) edit.findViewById(R.id.prelayout_house_demand_point)).getChildAt(0).performClick();
        edit.findViewById(R.id.btn_house_demand).performClick();
        waitFor(edit::isFinishing);

        list.pause().resume();
        waitFor(() -> "200-300万".equals(((TextView) buy.findViewById(R.id.tv_house_prices)).getText().toString()));
        // The list page shows Fuzhou-only fields, orientation in tv_house_face and age in
        // tv_house_age, read from the saved demand.
        assertEquals("东", ((TextView) buy.findViewById(R.id.tv_house_face)).getText().toString());
        assertEquals("5年以内", ((TextView) buy.findViewById(R.id.tv_house_age)).getText().toString());

        // 再打开表单，不改动就保存
        buy.findViewById(R.id.btn_add_findhouse_demand).performClick();
        // The form reopens filled with the saved Fuzhou demand.
        FX_MyAddOrUpdateHouseDemandActivity again = next(list.get(), FX_MyAddOrUpdateHouseDemandActivity.class);
        again.findViewById(R.id.btn_house_demand).performClick();
        // The test passes only if saving the unchanged form is accepted and the screen closes. A
        // validation toast would keep it open.
        waitFor(again::isFinishing);
    }

    /** 福州购房需求：打开区域选择、点外面关上，再保存，区域不丢 */
    @Test
    public void fuzhouDemandKeepsItsAreaWhenThePickerIsClosed() throws Exception {
        // The Fuzhou variant must fill both of its own fields, or the save would not go through.
        areaStaysWhenThePickerIsClosed("福州", "鼓楼", "东街口", "1000万以上", edit -> {
            pick(edit, R.id.layout_house_demand_jiancheng_year, R.id.listview, "5年以内");
            pick(edit, R.id.layout_house_demand_orientations, R.id.listview, "东");
        });
    }

    /**
     * 添加 city 的购房需求（区域 centre,right，cityPicks 填该城市自己的项），再打开区域选择、不选就关上，
     * 改售价为 newPrice 保存：区域不丢
     */
    private void areaStaysWhenThePickerIsClosed(String city, String centre, String right, String newPrice,
            Consumer<FX_MyAddOrUpdateHouseDemandActivity> cityPicks) throws Exception {
        // 另一位用户：不动其他用例所见的需求
        MyPerference.setUserInfoSave("U0002", "13900000002", "123456", "2", "user",
                "nim_u0002", "token_u0002", "", "小陈", "user/U0002.jpg");
        // The steps below are the same add flow as the other buy tests, parameterised by city and
        // area.
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_look_house).performClick();
        ActivityController<FX_MyFindHouseDemandActivity> list = nextController(main, FX_MyFindHouseDemandActivity.class);
        View buy = buyPage(list.get());
        buy.findViewById(R.id.btn_add_findhouse_demand).performClick();
        FX_MyAddOrUpdateHouseDemandActivity edit = next(list.get(), FX_MyAddOrUpdateHouseDemandActivity.class);
        pick(edit, R.id.layout_house_demand_city, R.id.listview, city);
        edit.findViewById(R.id.layout_house_demand_area).performClick();
        pickIn(R.id.address_center_lv, centre);
        pickIn(R.id.address_right_lv, right);
        // The first price is 200万以下. Saving newPrice later proves the second save really took
        // effect.
        pick(edit, R.id.layout_house_demand_price, R.id.listview, "200万以下");
        pick(edit, R.id.layout_house_demand_type, R.id.listview, "二室");
        // The caller adds the fields that only this city's form has.
        cityPicks.accept(edit);
        ((ViewGroup) edit.findViewById(R.id.prelayout_house_demand_point)).getChildAt(0).performClick();
        edit.findViewById(R.id.btn_house_demand).performClick();
        waitFor(edit::isFinishing);

        list.pause().resume();
        TextView price = (TextView) buy.findViewById(R.id.tv_house_prices);
        // The first save must be shown before the form is reopened for editing.
        waitFor(() -> "200万以下".equals(price.getText().toString()));
        buy.findViewById(R.id.btn_add_findhouse_demand).performClick();
        FX_MyAddOrUpdateHouseDemandActivity update = next(list.get(), FX_MyAddOrUpdateHouseDemandActivity.class);
        TextView area = (TextView) update.findViewById(R.id.et_house_demand_area);
        // The reopened form must show the saved area before the picker opens. Closing the picker
        // then tests what happens to a prefilled area.
        waitFor(() -> (centre + "," + right).equals(area.getText().toString()));
        update.findViewById(R.id.layout_house_demand_area).performClick();
        // The latest popup window is the area picker just opened. Dismissing it closes it without
        // any choice.
        shadowOf(update.getApplication()).getLatestPopupWindow().dismiss();
        pick(update, R.id.layout_house_demand_price, R.id.listview, newPrice);
        update.findViewById(R.id.btn_house_demand).performClick();
        waitFor(update::isFinishing);

        list.pause().resume();
        // Waiting for newPrice confirms the update was saved. Only then is the area checked
        // against the original pair.
        waitFor(() -> newPrice.equals(price.getText().toString()));
        assertEquals(centre + "," + right, ((TextView) buy.findViewById(R.id.tv_house_dress)).getText().toString());
    }

    @Test
    public void aRentDemandWithFieldsLeftEmptyNamesThem() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_look_house).performClick();
        FX_MyFindHouseDemandActivity demands = next(main, FX_MyFindHouseDemandActivity.class);
        ViewGroup pager = (ViewGroup) demands.findViewById(R.id.viewpager_house_demand);
        // The rent page is whichever of the first two pager children is not the buy page.
        View rent = pager.getChildAt(0) == buyPage(demands) ? pager.getChildAt(1) : pager.getChildAt(0);
        rent.findViewById(R.id.btn_add_findhouse_demand).performClick();
        FX_RentHouseDemandActivity edit = next(demands, FX_RentHouseDemandActivity.class);
        // Only the room type is filled, leaving five required fields empty.
        pick(edit, R.id.layout_house_demand_type, R.id.listview, "二室");
        edit.findViewById(R.id.btn_house_demand).performClick();
        // The toast names every empty field in this order: area, price, decoration, rent type and
        // labels.
        assertEquals("请选择区域、价格、装修、出租方式、房源标签", ShadowToast.getTextOfLatestToast());
        // A failed validation keeps the form open.
        assertFalse(edit.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void rentDemandIsAdded() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("flags", 4));
        main.findViewById(R.id.layout_look_house).performClick();
        ActivityController<FX_MyFindHouseDemandActivity> list = nextController(main, FX_MyFindHouseDemandActivity.class);
        FX_MyFindHouseDemandActivity demands = list.get();
        // Tapping the rent tab starts the pager's slide to the rent page.
        tap(demands.findViewById(R.id.tv_rent_houses));
        ViewGroup pager = (ViewGroup) demands.findViewById(R.id.viewpager_house_demand);
        View rent = pager.getChildAt(0) == buyPage(demands) ? pager.getChildAt(1) : pager.getChildAt(0);
        // the screen draws its frames while the pager slides to the tab's page
        View screen = demands.getWindow().getDecorView();
        // The bitmap is the decor view's size. A zero width or height would make createBitmap
        // fail.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Each poll advances 16 ms and draws one frame. It stops when the pager's scroll equals
        // the rent page's left edge, which means the rent page fully fills the pager.
        waitFor(() -> { runFor(16); screen.draw(frame); return pager.getScrollX() == rent.getLeft(); });
        tap(rent.findViewById(R.id.btn_add_findhouse_demand));
        // This demand is saved without picking a city, so it uses the form's default city. Its
        // area is Beijing's 朝阳,望京.
        saveRentDemand(next(demands, FX_RentHouseDemandActivity.class), "朝阳", "望京");

        list.pause().resume();
        TextView price = (TextView) rent.findViewById(R.id.tv_house_prices);
        // 4000-6000元 is the price saveRentDemand fills in. Seeing it confirms the list shows the
        // saved rent demand.
        waitFor(() -> "4000-6000元".equals(price.getText().toString()));
        TextView place = (TextView) rent.findViewById(R.id.tv_house_dress);
        assertEquals("朝阳,望京", place.getText().toString());

        // 再添加一条福州的租房需求：页面显示它（城市福州、它的区域）
        rent.findViewById(R.id.btn_add_findhouse_demand).performClick();
        FX_RentHouseDemandActivity fz = next(demands, FX_RentHouseDemandActivity.class);
        pick(fz, R.id.layout_house_demand_city, R.id.listview, "福州");
        // This form gets the Fuzhou city before its area, so the district lists are Fuzhou's.
        saveRentDemand(fz, "鼓楼", "东街口");
        list.pause().resume();
        waitFor(() -> "鼓楼,东街口".equals(place.getText().toString()));
        // After the second save, the rent page shows the newest demand and its city.
        assertEquals("福州", ((TextView) rent.findViewById(R.id.tv_rent_city)).getText().toString());

        // 福州租房列表按需求排序（需求 7 项）：东街花园 3200 合 5 项（价格、标签不合），5600 合 3 项，合租的 1200 不合
        FXLookHouseActivity look = openRentList(Constants.FZ_CODE);
        ListView rents = (ListView) look.findViewById(R.id.look_house_sec_vill_list);
        // The list must hold the 3200 row before sorting, so the sort acts on loaded rows.
        waitFor(() -> rows(rents).contains("3200"));
        look.findViewById(R.id.main_select_sort).performClick();
        // This chooses the sort by demand match from high to low in the sort dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_need_tall_low).performClick();
        // The (?s) flag lets .* cross the newlines between rows, so this checks only the order of
        // 3200, 5600 and 1200.
        waitFor(() -> rows(rents).matches("(?s).*3200.*5600.*1200.*"));
        // 71% is 5 of the 7 demand fields matched: 5/7 ≈ 0.714.
        assertTrue(rows(rents), rows(rents).contains("匹配度71%"));
    }

    /** 填好租房需求（区域、4000-6000元、二室、精装、整租、第一个标签）并保存 */
    private static void saveRentDemand(FX_RentHouseDemandActivity edit, String region, String circle) throws Exception {
        // The area is filled first, with district then circle. That order matches the region and
        // circle parameters.
        edit.findViewById(R.id.layout_house_demand_area).performClick();
        pickIn(R.id.address_center_lv, region);
        pickIn(R.id.address_right_lv, circle);
        pick(edit, R.id.layout_house_demand_price, R.id.listview, "4000-6000元");
        pick(edit, R.id.layout_house_demand_type, R.id.listview, "二室");
        pick(edit, R.id.layout_house_demand_zx, R.id.listview, "精装");
        pick(edit, R.id.layout_house_demand_rent_type, R.id.listview, "整租");
        ((ViewGroup) edit.findViewById(R.id.prelayout_house_demand_point)).getChildAt(0).performClick();
        edit.findViewById(R.id.btn_house_demand).performClick();
        // The form is expected to close only after a save that passes validation.
        waitFor(edit::isFinishing);
    }

    /** 购房需求页（两页里有城市一栏的那页） */
    private static View buyPage(FX_MyFindHouseDemandActivity demands) {
        // Only the pager's direct children are checked. The first one with tv_house_city anywhere
        // inside it is the buy page.
        ViewGroup pager = (ViewGroup) demands.findViewById(R.id.viewpager_house_demand);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.tv_house_city) != null) {
                return pager.getChildAt(i);
            }
        }
        // If no page has a city field, the test fails here rather than clicking into the wrong
        // page.
        throw new AssertionError("no buy page");
    }
}
