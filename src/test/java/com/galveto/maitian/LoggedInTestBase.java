package com.galveto.maitian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveto.maitian.util.MyPerference;

import org.junit.Before;

/**
 * Tests that start as a user who logged in on an earlier launch (13900000001, 小王, id U0001 in the
 * stand-in's data), with the helpers they share: wait for the screen that an HTTP reply opens,
 * read the texts of a list's rows.
 */
public abstract class LoggedInTestBase extends AgreedUserTestBase {

    @Before
    public void loggedInBefore() {
        MyPerference.setUserInfoSave("U0001", "13900000001", "123456", "1", "user",
                "nim_u0001", "token_u0001", "", "小王", "user/U0001.jpg");
    }

    /** The activity that `from` starts (also after a server reply), created and shown. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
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
