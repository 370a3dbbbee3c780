/*
 * Exercises the broker tab of MainActivity, started with flags 2, and the screens it leads to: the
 * broker list with its area and main-business filters, a broker's details with comments and emoji,
 * following a broker and finding it on the page started with flags 4, and the search screen. Tests
 * place the device through the system properties maitian.location and maitian.location.city and
 * grant the location permission before an area is picked. The main field holds the running test's
 * activity for pickArea, and a @Before step resets the static click guard of RepeatClickUtils.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.style.ImageSpan;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_ConsultantInfoActivity;
import com.galveto.maitian.activity.FX_MyAttentionHouseConsultantsActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.SearchActivity;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 找顾问标签（北京）：经纪人列表、详情、评价、关注
 */
public class FX_ConsultantFragmentTest extends LoggedInTestBase {

    /**
     * Set by each test that starts the broker tab, or by firstBroker; pickArea reads it, so it
     * must be set before pickArea is called.
     */
    private MainActivity main;

    /** The double-click guard keeps its last click time across tests, while each test's clock starts anew. */
    @Before
    public void clickGuardForgetsEarlierTests() throws Exception {
        // setLong is given null as its target, which works only for a static field; writing 0
        // undoes the time stored by any earlier test.
        java.lang.reflect.Field last = RepeatClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The first broker of the tab's list, opened. */
    private ConsultantInfoActivity firstBroker() throws Exception {
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        // Position 1 opens 张伟, the first broker, so position 0 of this list is not a broker row.
        shadowOf(list).performItemClick(1);
        ConsultantInfoActivity info = next(main, ConsultantInfoActivity.class);
        final TextView name = (TextView) info.findViewById(R.id.act_consultinfo_username);
        // The name is filled in after the details load, so a non-empty name marks the screen
        // ready.
        waitFor(() -> name.getText().length() > 0);
        return info;
    }

    @Test
    public void brokerTabListsBrokersAndOpensOne() throws Exception {
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        // Beijing's three brokers, with their service areas
        String rows = rows(list);
        // All three brokers are checked within one rows() string, with 张伟's service area in its
        // displayed form.
        assertTrue(rows, rows.contains("[东城]东直门,王府井") && rows.contains("李娜") && rows.contains("王强"));
        // 李娜最新一条评价的分数
        assertTrue(rows, rows.contains("回复及时，看房安排得紧凑。 评分:4分"));
        // 星级：张伟五星
        assertEquals(5, ((RatingBar) list.getAdapter().getView(1, null, list).findViewById(R.id.item_fragment_consult_ratingbar)).getLeve());

        ConsultantInfoActivity info = firstBroker();
        assertEquals("张伟", ((TextView) info.findViewById(R.id.act_consultinfo_username)).getText().toString());
        final ListView houses = (ListView) info.findViewById(R.id.vp_consult_buy_mylistview);
        // The broker's house list loads on its own and must come to show 东直门花园.
        waitFor(() -> rows(houses).contains("东直门花园"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void commentIsAddedAndShown() throws Exception {
        ConsultantInfoActivity info = firstBroker();
        // text3 opens the comments part, which must list an existing comment before anything is
        // added.
        info.findViewById(R.id.text3).performClick();
        final ListView comments = (ListView) info.findViewById(R.id.vp_consult_comments_mylistview);
        waitFor(() -> rows(comments).contains("张经理很专业"));
        // 表情：点面板里的一张，输入框里显示它的图
        tap(info.findViewById(R.id.vp_consult_comments_biaoqing));
        GridView faces = (GridView) info.findViewById(R.id.gridview);
        // Cell 8 is one face of the panel; it must put exactly one ImageSpan into the input.
        shadowOf(faces).performItemClick(8);
        EditText input = (EditText) info.findViewById(R.id.act_consult_commtents_et);
        waitFor(() -> input.getText().getSpans(0, input.length(), ImageSpan.class).length == 1);
        // 删除键（面板的最后一格）在面板里看得见，点它去掉那张图
        tap(faces.getChildAt(faces.getChildCount() - 1));
        // the grid clicks its cell once the pressed state has shown
        runFor(ViewConfiguration.getPressedStateDuration());
        // The delete cell must remove the face's span, leaving none.
        assertEquals(0, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        input.setText("房子讲得很清楚");
        info.findViewById(R.id.vp_consult_comments_send).performClick();
        // The new comment must be listed with the name 小王 and its text.
        waitFor(() -> rows(comments).contains("小王") && rows(comments).contains("房子讲得很清楚"));
        // The toast is read only after the list wait has passed.
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedBrokerShowsInAttentionList() throws Exception {
        ConsultantInfoActivity info = firstBroker();
        final TextView follow = (TextView) info.findViewById(R.id.hf_base_text_right2);
        // The follow text must be shown and have a listener before the click, or the click could
        // do nothing.
        waitFor(() -> follow.isShown() && follow.hasOnClickListeners());
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        // 我的 -> 关注的顾问
        MainActivity mine = start(MainActivity.class, new Intent().putExtra("flags", 4));
        // The screen started with flags 4 holds layout_attention_consultant, which opens the
        // followed-broker list.
        mine.findViewById(R.id.layout_attention_consultant).performClick();
        FX_MyAttentionHouseConsultantsActivity attention = next(mine, FX_MyAttentionHouseConsultantsActivity.class);
        final ListView list = (ListView) attention.findViewById(R.id.lv_attention_house_con);
        waitFor(() -> rows(list).contains("张伟"));
        // Only the followed broker, 张伟, is listed; 李娜 was not followed.
        assertTrue(!rows(list).contains("李娜"));
        assertTrue(rows(list), rows(list).contains("完成带看：") && rows(list).contains("服务范围："));
    }

    @Test
    public void regionListsTheBrokersServingIt() throws Exception {
        // The city property is set before the activity starts, and the permission is granted after
        // the list has loaded but before the area picker opens.
        System.setProperty("maitian.location.city", "北京");
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        // 王强在东城的门店，服务海淀的中关村
        shadowOf(main.getApplication()).grantPermissions(Constants.LOCATION_PERM);
        // 王强 serves 中关村 though his store is in 东城, so the 海淀 pick keeps him and drops 张伟 and 李娜.
        pickArea("海淀", "中关村");
        waitFor(() -> !rows(list).contains("张伟"));
        assertTrue(rows(list), rows(list).contains("王强") && !rows(list).contains("李娜"));
    }

    @Test
    public void nearbyListsTheBrokersNearTheDevice() throws Exception {
        // 在望京（李娜的门店）旁
        System.setProperty("maitian.location", "39.996,116.47");
        // The device is placed by a latitude,longitude property near 李娜's 望京 store.
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        shadowOf(main.getApplication()).grantPermissions(Constants.LOCATION_PERM);
        // 定位到北京后区域里有“附近”
        pickArea("附近", "1公里");
        // With a 1公里 radius the list loses 张伟 and keeps 李娜 but not 王强.
        waitFor(() -> !rows(list).contains("张伟"));
        assertTrue(rows(list), rows(list).contains("李娜") && !rows(list).contains("王强"));
        // 附近的不限：又是全部经纪人
        pickArea("附近", "不限");
        // Picking 不限 under 附近 lifts the radius and brings every broker back.
        waitFor(() -> rows(list).contains("张伟") && rows(list).contains("王强"));
    }

    @Test
    public void regionPickIsClearedBackToAllBrokers() throws Exception {
        System.setProperty("maitian.location.city", "北京");
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        shadowOf(main.getApplication()).grantPermissions(Constants.LOCATION_PERM);
        // 整个东城（商圈不限）：只有服务东城商圈的张伟
        pickArea("东城", "不限");
        waitFor(() -> !rows(list).contains("李娜"));
        assertTrue(rows(list), rows(list).contains("张伟") && !rows(list).contains("王强"));
        // The address label shows the region alone when the circle is 不限.
        assertEquals("东城", ((TextView) main.findViewById(R.id.fragment_consult_address_tv)).getText().toString());
        // 区域不限：又是全部经纪人
        pickArea("不限", "不限");
        waitFor(() -> rows(list).contains("李娜") && rows(list).contains("王强"));
    }

    @Test
    public void regionPickerOpensOnceTheDeviceIsLocated() throws Exception {
        // 开始时没有定位
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("张伟"));
        // The permission is granted while no location property is set; the city is set only
        // afterwards, before the picker is opened.
        shadowOf(main.getApplication()).grantPermissions(Constants.LOCATION_PERM);
        // 再点“更换区域”时已能定位到北京：选区域的列表打开
        System.setProperty("maitian.location.city", "北京");
        main.findViewById(R.id.fragment_consult_address_changed).performClick();
        // Passes once the region list is shown and holds 海淀.
        waitFor(() -> shown(main.findViewById(R.id.address_center_lv))
                && rows((ListView) main.findViewById(R.id.address_center_lv)).contains("海淀"));
    }

    /** 更换区域：左列选区域，右列选商圈 */
    private void pickArea(String region, String circle) throws Exception {
        // The region list fills after the click, so the region's row is waited for; the circle
        // list is picked straight after the region.
        main.findViewById(R.id.fragment_consult_address_changed).performClick();
        waitFor(() -> rows((ListView) main.findViewById(R.id.address_center_lv)).contains(region));
        pickRow((ListView) main.findViewById(R.id.address_center_lv), region);
        pickRow((ListView) main.findViewById(R.id.address_right_lv), circle);
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        ConsultantInfoActivity info = firstBroker();
        info.findViewById(R.id.text3).performClick();
        final ListView comments = (ListView) info.findViewById(R.id.vp_consult_comments_mylistview);
        waitFor(() -> rows(comments).contains("张经理很专业"));

        ((EditText) info.findViewById(R.id.act_consult_commtents_et)).setText("   ");
        // The input holds only spaces, which the send click must refuse as empty.
        info.findViewById(R.id.vp_consult_comments_send).performClick();
        // The refusal toast is read right after the click, with no wait.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fuzhouBrokerIsFollowed() throws Exception {
        // In Fuzhou the broker rows lead to FX_ConsultantInfoActivity, not ConsultantInfoActivity.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("陈静"));
        shadowOf(list).performItemClick(1);
        FX_ConsultantInfoActivity info = next(main, FX_ConsultantInfoActivity.class);
        final TextView name = (TextView) info.findViewById(R.id.act_consultinfo_username);
        // Waits for the exact name, not just any text, before the community field is read.
        waitFor(() -> "陈静".equals(name.getText().toString()));
        // 服务小区：以她为专属经纪人的东街花园
        assertEquals("东街花园", ((TextView) info.findViewById(R.id.act_consultinfo_villiage)).getText().toString());

        final TextView follow = (TextView) info.findViewById(R.id.hf_base_text_right2);
        // the button works once the follow state has come back
        waitFor(() -> follow.isShown() && follow.hasOnClickListeners());
        follow.performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fuzhouMainBusinessKeepsItsBrokersNearestFirst() throws Exception {
        // 在万达店（林峰的门店）旁
        System.setProperty("maitian.location", "26.05,119.338");
        // The location near 林峰's store is set before the city switch and the start; with no
        // business filter he must come before 陈静.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        final ListView list = (ListView) main.findViewById(R.id.fragment_consult_mylistview);
        waitFor(() -> rows(list).contains("陈静") && rows(list).contains("林峰"));

        // 主营业务：租房
        main.findViewById(R.id.fragment_consult_address_changed).performClick();
        // lv_main_business is picked by its row text right after the picker opens, without a wait.
        pickRow((ListView) main.findViewById(R.id.lv_main_business), "租房");
        waitFor(() -> !rows(list).contains("陈静"));
        assertTrue(rows(list), rows(list).contains("林峰"));

        // 不限：都在，离得近的在前
        main.findViewById(R.id.fragment_consult_address_changed).performClick();
        pickRow((ListView) main.findViewById(R.id.lv_main_business), "不限");
        waitFor(() -> rows(list).contains("陈静"));
        // indexOf compares the first appearance of each name in the rows text, which must place 林峰
        // before 陈静.
        assertTrue(rows(list), rows(list).indexOf("林峰") < rows(list).indexOf("陈静"));
    }

    @Test
    public void searchShowsTheBrokersFoundWithoutNotFound() throws Exception {
        main = start(MainActivity.class, new Intent().putExtra("flags", 2));
        main.findViewById(R.id.base_right_seek).performClick();
        SearchActivity search = awaitNext(main, SearchActivity.class);
        // The word goes into getTitleSearch2's field, not one looked up by id.
        search.getTitleSearch2().setText("王");
        final ListView found = (ListView) search.findViewById(R.id.acti_search_listview);
        waitFor(() -> rows(found).contains("王强"));
        // With 王强 found, act_search_no_item must not be shown.
        assertFalse(shown(search.findViewById(R.id.act_search_no_item)));
    }
}
