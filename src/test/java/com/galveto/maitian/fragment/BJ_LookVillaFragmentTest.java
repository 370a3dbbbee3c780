/*
 * Drives the Beijing villa screen end to end under Robolectric. Each test first builds a
 * SelectSecondDao and waits for its static mResponse, then starts BJLookVillaActivity and reads
 * the listed prices. The tests cover the list with a typed price range, the search screen opened
 * from the title bar, and the hint popup shown on the first switch to the map.
 */
package com.galveto.maitian.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galveto.maitian.App;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJLookVillaActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.dao.SelectSecondDao;

import org.junit.Test;

/**
 * 别墅找房（北京，首页"别墅"入口）
 */
public class BJ_LookVillaFragmentTest extends LoggedInTestBase {

    @Test
    public void villaScreenListsBeijingVillas() throws Exception {
        // The DAO instance is dropped; it is built only so the static mResponse gets set, and the
        // screen is opened after that so it starts from a loaded response.
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        BJLookVillaActivity villas = start(BJLookVillaActivity.class, new Intent());
        final ListView list = (ListView) villas.findViewById(R.id.lv_datas);
        // Both villas must be listed before the price filter runs, or the later wait for one row
        // could pass on a half-loaded list.
        waitFor(() -> prices(list).size() == 2);
        assertEquals("[3500, 2680]", prices(list).toString());

        // a price range of one's own
        villas.findViewById(R.id.look_money).performClick();
        ((android.widget.EditText) villas.findViewById(R.id.money_low)).setText("3000");
        ((android.widget.EditText) villas.findViewById(R.id.money_tall)).setText("4000");
        // Of 3500 and 2680 only 3500 lies between 3000 and 4000, so one row is left.
        villas.findViewById(R.id.money_confirm).performClick();
        waitFor(() -> prices(list).size() == 1);
        assertEquals("[3500]", prices(list).toString());
    }

    @Test
    public void villaSearchListsVillas() throws Exception {
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        BJLookVillaActivity villas = start(BJLookVillaActivity.class, new Intent());
        villas.findViewById(R.id.base_right_seek).performClick();
        HouseSeekActivity seek = next(villas, HouseSeekActivity.class);
        ((android.widget.EditText) seek.findViewById(R.id.title_search_edittext)).setText("望京");
        final ListView suggestions = (ListView) seek.findViewById(R.id.listview_search);
        waitFor(() -> suggestions.getAdapter().getCount() > 0);
        shadowOf(suggestions).performItemClick(0);
        final ListView result = (ListView) seek.findViewById(R.id.act_house_seek_lv);
        waitFor(() -> !prices(result).isEmpty());
        // 望京新城's villa, then the recommended other villa
        assertEquals("[3500, 2680]", prices(result).toString());
    }

    @Test
    public void firstMapVisitShowsTheMapHint() throws Exception {
        new SelectSecondDao(App.getContext());
        waitFor(() -> SelectSecondDao.mResponse != null);
        BJLookVillaActivity villas = start(BJLookVillaActivity.class, new Intent());
        waitFor(() -> prices((ListView) villas.findViewById(R.id.lv_datas)).size() == 2);
        villas.findViewById(R.id.look_map).performClick();
        // The hint is read as the application's latest popup right after the click, with no wait.
        PopupWindow hint = shadowOf(villas.getApplication()).getLatestPopupWindow();
        assertTrue(hint != null && hint.isShowing());
        ImageView know = (ImageView) hint.getContentView().findViewById(R.id.know);
        // getCreatedFromResId checks which drawable resource the hint image was made from.
        assertEquals(R.drawable.know_map, shadowOf(know.getDrawable()).getCreatedFromResId());
    }
}
