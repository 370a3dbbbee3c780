package com.galveto.maitian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.activity.FXLookHouseActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.util.MyPerference;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Tests that start as a user who logged in on an earlier launch (13900000001, 小王, id U0001 in the
 * stand-in's data), with the helpers they share: wait for the screen that an HTTP reply opens,
 * read the texts of a list's rows.
 */
public abstract class LoggedInTestBase extends AgreedUserTestBase {

    private static int testsRun;

    @Before
    public void loggedInBefore() {
        // Each test starts the clock again, while the app's statics (e.g. RepeatClickUtils' last
        // tap time) live on in the class's JVM: each test runs an hour after the one before, so no
        // tap counts as a double tap of an earlier test's tap.
        ShadowSystemClock.advanceBy(Duration.ofHours(++testsRun));
        MyPerference.setUserInfoSave("U0001", "13900000001", "123456", "1", "user",
                "nim_u0001", "token_u0001", "", "小王", "user/U0001.jpg");
    }

    /** The activity that `from` starts (also after a server reply), created and shown. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Taps the home tab's entry (功能入口) with the given label. */
    public static void openHomeEntry(Activity main, String label) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.layout_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        GridView grid = (GridView) list.getAdapter().getView(1, null, list).findViewById(R.id.home_function_gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (texts(grid.getAdapter().getView(i, null, grid)).trim().equals(label)) {
                shadowOf(grid).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no home entry " + label + " in " + rows(grid));
    }

    /** The home tab's 租房 entry in a Fuzhou or Xiamen start (city: Constants.FZ_CODE / XM_CODE): its rent list screen. */
    public static FXLookHouseActivity openRentList(String city) throws Exception {
        return openFxList(city, "租房");
    }

    /** The home tab's list entry (二手房, 租房…) in a Fuzhou or Xiamen start (city: Constants.FZ_CODE / XM_CODE): its list screen. */
    public static FXLookHouseActivity openFxList(String city, String entry) throws Exception {
        Constants.changeCityByAreaKey(city);
        // the start's Fuzhou and Xiamen option lists, which a returning user has: the list screen closes without them
        waitFor(() -> SelectSecondFXDao.mResponseFz != null && SelectSecondFXDao.mResponseXm != null);
        MainActivity main = start(MainActivity.class, new Intent());
        openHomeEntry(main, entry);
        return next(main, FXLookHouseActivity.class);
    }

    /** Like next(), with the controller (to pause and resume the screen as when one above it closes). */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the row, waits for its popup list and picks the item whose text starts with the label. */
    public static void pick(Activity a, int row, int listId, String label) {
        a.findViewById(row).performClick();
        runFor(300);
        pickIn(listId, label);
    }

    /** Picks the item whose text starts with the label in the list of the popup shown last. */
    public static void pickIn(int listId, String label) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).trim().startsWith(label)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + rows(list));
    }

    /** Taps the row of the list or grid (e.g. a filter panel's) whose text is the label. */
    public static void pickRow(AdapterView<?> list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).trim().equals(label)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + rows(list));
    }

    /** Opens the screen's price filter and confirms a range typed into its last row. */
    public static void enterPriceRange(Activity screen, String low, String high) {
        screen.findViewById(R.id.look_money).performClick();
        ListView prices = (ListView) screen.findViewById(R.id.select_lv);
        View footer = prices.getAdapter().getView(prices.getAdapter().getCount() - 1, null, prices);
        ((EditText) footer.findViewById(R.id.money_low)).setText(low);
        ((EditText) footer.findViewById(R.id.money_tall)).setText(high);
        footer.findViewById(R.id.money_confirm).performClick();
    }

    /** The list under the view whose adapter is of the given type. */
    public static ListView list(View v, Class<?> adapter) {
        if (v instanceof ListView) {
            Object a = ((ListView) v).getAdapter();
            if (a instanceof HeaderViewListAdapter) {
                a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            }
            if (adapter.isInstance(a)) {
                return (ListView) v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i), adapter);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** Clicks the view under root whose text is exactly the given one. */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The total price shown on each house row. */
    public static List<String> prices(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView money = (TextView) adapter.getView(i, null, list).findViewById(R.id.look_money);
            if (money != null) {
                out.add(money.getText().toString());
            }
        }
        return out;
    }

    /** The texts of each row of the list's adapter, one row a line. */
    public static String rows(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts(adapter.getView(i, null, list), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    /** All the texts in the view. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append(' ');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
