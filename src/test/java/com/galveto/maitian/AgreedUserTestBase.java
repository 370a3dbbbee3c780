package com.galveto.maitian;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.SettingActivity;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.util.MyPerference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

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
        // a static that a broker's password reset clears; a new process starts with it set
        Constants.ISUSERRESET = true;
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
        backToMine(main);
    }

    /** Login from the Mine tab opens the main screen on that tab again (flags 4). */
    private static void backToMine(ActivityController<MainActivity> main) {
        Intent back = shadowOf(main.get()).getNextStartedActivity();
        if (back == null || !MainActivity.class.getName().equals(back.getComponent().getClassName())
                || back.getIntExtra("flags", -1) != 4) {
            throw new AssertionError("login did not go back to Mine: " + back);
        }
        main.pause().newIntent(back).resume();
    }

    /**
     * Logs in by SMS code from the Mine tab (the stand-in registers a number it does not know), as
     * the user does: picture code, "send code", the SMS code, agreement, submit.
     */
    public static void loginByCode(ActivityController<MainActivity> main, String phone) throws Exception {
        clearPrinted();
        main.get().findViewById(R.id.bt_log_or_register).performClick();
        final FX_LoginActivity login = next(main.get(), FX_LoginActivity.class);
        View page = codePage(login);
        waitFor(() -> printed("picture code") != null);
        ((EditText) page.findViewById(R.id.code_fx_act_user_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.et_img_vcode)).setText(printed("picture code"));
        page.findViewById(R.id.code_fx_btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for " + phone) != null);
        ((EditText) page.findViewById(R.id.code_fx_act_code)).setText(printed("SMS code for " + phone));
        page.findViewById(R.id.img_agreement).performClick();
        page.findViewById(R.id.code_fx_act_login_submit).performClick();
        waitFor(login::isFinishing);
        backToMine(main);
    }

    /** The SMS code page of the login screen's pager. */
    public static View codePage(FX_LoginActivity login) {
        ViewGroup pager = (ViewGroup) login.findViewById(R.id.fx_user_login_vp);
        return pager.getChildAt(0).findViewById(R.id.code_fx_act_code) != null ? pager.getChildAt(0) : pager.getChildAt(1);
    }

    /** Clicks the view under root whose text is the given text (buttons of the app's own dialogs). */
    public static void clickText(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text " + text);
        }
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog's window content. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Mine tab, title bar "more" menu, "settings". */
    public static SettingActivity openSettings(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.base_right_img).performClick();
        PopupWindow menu = shadowOf(main.get().getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.menu_more_seting).performClick();
        return next(main.get(), SettingActivity.class);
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

    /** Forgets what was printed so far (before a screen that asks for a new code). */
    public static void clearPrinted() {
        printed.reset();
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
