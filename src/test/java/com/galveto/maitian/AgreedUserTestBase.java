package com.galveto.maitian;

import android.content.Intent;
import android.widget.EditText;

import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.util.MyPerference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tests that start where a returning user starts: the privacy agreement was accepted on an earlier
 * launch (pref isPower2 false, so App has initialised the IM SDK), and the start screen has loaded
 * the city list from the server; the city is Beijing.
 */
public abstract class AgreedUserTestBase extends AppTestBase {

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @BeforeClass
    public static void readConsole() {
        if (!(System.out instanceof Tee)) {
            System.setOut(new Tee(System.out));
        }
    }

    @Before
    public void agreedBefore() throws Exception {
        MyPerference.getInstance(App.getContext()).saveBoolean("isPower2", false);
        App.getInstance().initialization();
        final SelectCityDao cities = new SelectCityDao(App.getContext());
        cities.systemCitySwitch();
        waitFor(() -> cities.getListCitys() != null);
        Constants.changeCityByAreaKey(Constants.BJ_CODE);
    }

    /** The main screen on the given tab, with its controller (to pause and resume it). */
    public static ActivityController<MainActivity> main(int tab) {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flags", tab)).setup();
    }

    /** Logs in with phone and password from the Mine tab, as the user does; the tab is shown again. */
    public static void login(ActivityController<MainActivity> main, String phone, String password) throws Exception {
        main.get().findViewById(R.id.bt_log_or_register).performClick();
        final FX_LoginActivity login = next(main.get(), FX_LoginActivity.class);
        ((EditText) login.findViewById(R.id.act_user_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.act_user_pwd)).setText(password);
        login.findViewById(R.id.img_agreement).performClick();
        login.findViewById(R.id.act_login_submit).performClick();
        waitFor(login::isFinishing);
        main.pause().resume();
    }

    /**
     * The last code that the backend stand-in printed (picture check codes and SMS codes are
     * printed, as they would reach the user's screen or phone), e.g. printed("SMS code for 139..").
     */
    public static String printed(String what) {
        Matcher m = Pattern.compile(Pattern.quote(what) + "[^:]*: (\\d+)").matcher(printed.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private static final class Tee extends PrintStream {
        Tee(final OutputStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    throw new UnsupportedOperationException();
                }

                @Override
                public synchronized void write(byte[] b, int off, int len) {
                    printed.write(b, off, len);
                    try {
                        out.write(b, off, len);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }, true);
        }
    }
}
