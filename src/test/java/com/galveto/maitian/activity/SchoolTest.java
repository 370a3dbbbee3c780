/*
 * Tests the Fuzhou school-district screens. Each test first switches the city to Fuzhou through
 * Constants and then reaches FX_LookHouseSchoolActivity from the home screen. From there the tests
 * follow a school into its detail and on to its admission guide, communities and houses for sale;
 * they also apply the type and region filters and use the school search.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.HomeFunctionAdapter;

import org.junit.Test;

/**
 * 学区房（福州）：首页入口打开学校列表，学校详情列出对口小区
 */
public class SchoolTest extends LoggedInTestBase {

    @Test
    public void schoolListOpensSchoolDetailWithItsCommunities() throws Exception {
        // The city is switched before MainActivity starts, so the home screen is built for Fuzhou.
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        ListView home = (ListView) main.findViewById(R.id.layout_listview);
        // Home row 1 holds the function grid. The school entry's position is found from its
        // label's index in the adapter's strRid list rather than fixed, so reordering the entries
        // does not break the test.
        GridView grid = (GridView) home.getAdapter().getView(1, null, home).findViewById(R.id.home_function_gv);
        int school = ((HomeFunctionAdapter) grid.getAdapter()).strRid.indexOf(main.getString(R.string.home_enter_school));
        // performItemClick(null, position, id) calls the grid's item click listener and passes the
        // position as the id too.
        grid.performItemClick(null, school, school);
        FX_LookHouseSchoolActivity schools = next(main, FX_LookHouseSchoolActivity.class);

        final ListView list = (ListView) schools.findViewById(R.id.look_house_second_list);
        waitFor(() -> rows(list).contains("鼓楼第一中心小学"));
        // The text is split into lines, and the index of the first line holding the school's name
        // is used as the position to click; the wait above guarantees the loop finds it.
        String[] lines = rows(list).split("\n");
        int row = 0;
        while (!lines[row].contains("鼓楼第一中心小学")) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        final FX_HouseInfoSchoolActivity detail = next(schools, FX_HouseInfoSchoolActivity.class);
        final TextView name = (TextView) detail.findViewById(R.id.school_name);
        waitFor(() -> "鼓楼第一中心小学".equals(name.getText().toString()));
        // 电话、置业顾问来自学校的数据
        assertEquals("0591-87001301", ((TextView) detail.findViewById(R.id.school_tel)).getText().toString());
        assertTrue(rows((ListView) detail.findViewById(R.id.community_expert_list)).contains("陈静"));

        // 招生简章：打开的是这所学校的简章页
        detail.findViewById(R.id.school_admission).performClick();
        StudentsGuideActivity guide = next(detail, StudentsGuideActivity.class);
        String url = shadowOf((WebView) guide.findViewById(R.id.webview_app)).getLastLoadedUrl();
        // The guide page's URL must carry the Fuzhou regulations path and end with this school's
        // id.
        assertTrue(url, url.contains("/fz/Regulations/RegulationsView?") && url.endsWith("&SchoolId=SC301"));

        // 对口小区
        String communities = rows((ListView) detail.findViewById(R.id.community_list));
        assertTrue(communities, communities.contains("东街花园"));

        // The more-communities link opens CommunityActivity, whose rows include building counts
        // such as 东街花园's 10 buildings.
        detail.findViewById(R.id.community_more).performClick();
        CommunityActivity more = next(detail, CommunityActivity.class);
        final ListView all = (ListView) more.findViewById(R.id.comment_listview);
        waitFor(() -> rows(all).contains("东街花园"));
        // 东街花园有 10 栋楼
        assertTrue(rows(all), rows(all).contains("10栋"));

        // 在售房源更多：对口小区（东街花园）在售的房源
        detail.findViewById(R.id.house_more).performClick();
        GardenSecondFXActivity houses = next(detail, GardenSecondFXActivity.class);
        final ListView onSale = (ListView) houses.findViewById(R.id.mylistview);
        waitFor(() -> rows(onSale).contains("东街花园"));
        // Houses for sale come only from the matched community, so no house of 万达华府 may appear.
        assertTrue(rows(onSale), !rows(onSale).contains("万达华府"));
    }

    @Test
    public void regionAndTypeFiltersKeepOnlyMatchingSchools() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, main.getString(R.string.home_enter_school));
        FX_LookHouseSchoolActivity schools = next(main, FX_LookHouseSchoolActivity.class);
        final ListView list = (ListView) schools.findViewById(R.id.look_house_second_list);
        waitFor(() -> rows(list).contains("鼓楼第一中心小学") && rows(list).contains("台江第三中心小学"));

        // 学校类型：台江第三中心小学
        schools.findViewById(R.id.look_more).performClick();
        // The row picked in select_lv narrows the list to that school, and the label shows the
        // name shortened, here to 台江第 followed by an ellipsis.
        pickRow((ListView) schools.findViewById(R.id.select_lv), "台江第三中心小学");
        waitFor(() -> !rows(list).contains("鼓楼第一中心小学"));
        assertTrue(rows(list), rows(list).contains("台江第三中心小学"));
        assertEquals("台江第...", ((TextView) schools.findViewById(R.id.look_tv_more)).getText().toString());

        // 区域鼓楼：与所选学校不在一区，一所也不剩
        schools.findViewById(R.id.look_address).performClick();
        // The region is applied on top of the type, and the chosen school is not in 鼓楼, so the
        // list ends up empty.
        pickRow((ListView) schools.findViewById(R.id.address_center_lv), "鼓楼");
        waitFor(() -> !rows(list).contains("台江第三中心小学"));
        assertTrue(rows(list), !rows(list).contains("鼓楼第一中心小学"));

        // 学校类型不限：鼓楼的学校回来，标签回到“学校类型”
        schools.findViewById(R.id.look_more).performClick();
        // Choosing 不限 clears only the type, so the 鼓楼 region stays, its school returns, and the
        // label goes back to the string select_type_school_high.
        pickRow((ListView) schools.findViewById(R.id.select_lv), "不限");
        waitFor(() -> rows(list).contains("鼓楼第一中心小学"));
        assertEquals(main.getString(R.string.select_type_school_high), ((TextView) schools.findViewById(R.id.look_tv_more)).getText().toString());
    }

    @Test
    public void searchListsTheSchoolsNamed() throws Exception {
        Constants.changeCityByAreaKey(Constants.FZ_CODE);
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, main.getString(R.string.home_enter_school));
        FX_LookHouseSchoolActivity schools = next(main, FX_LookHouseSchoolActivity.class);
        schools.findViewById(R.id.base_right_seek).performClick();
        FxSchoolSearchActivity search = next(schools, FxSchoolSearchActivity.class);
        // no type word: the field carries the search sign
        assertTrue(search.findViewById(R.id.title_search_magnifying).isShown()
                && !search.findViewById(R.id.title_search_house).isShown());
        EditText field = (EditText) search.findViewById(R.id.title_search_edittext);
        field.setText("台江");
        // Setting the text and then firing IME_ACTION_SEARCH acts like the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView result = (ListView) search.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> rows(result).contains("台江第三中心小学"));
        // Results follow the typed word, so 台江 keeps 台江第三中心小学 and drops the 鼓楼 school.
        assertTrue(rows(result), !rows(result).contains("鼓楼第一中心小学"));
    }
}
