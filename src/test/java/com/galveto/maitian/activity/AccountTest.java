/*
 * Drives the app's account screens to check password, SMS-code and consultant logins,
 * registration, password reset, log-out, deactivation, phone change and user-info editing. Each
 * test starts the main screen with main(4), clicks views by id, waits for the server's reply with
 * waitFor, and then checks what was stored (MyPerference, IsLogin), the latest toast, or the
 * activity started next. The private helpers chain screens: openLogin supplies the login screen
 * that passwordLogin fills in, and codeLoginThenResetPassword joins a code login, a local log-out,
 * the find-password screen and resetWithSmsCode. Codes sent by the server are read back through
 * printed(...) once they appear.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galveto.maitian.AgreedUserTestBase;
import com.galveto.maitian.Constants;
import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.user.UpdateUserInfoActivity;
import com.galveto.maitian.activity.user.UserInfoActivity;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyPerference;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 账号：密码登录、验证码登录、注册、找回密码、退出登录、注销、换手机号、个人信息。
 * The stand-in keeps its users for the whole run, so tests that change an account use a number of
 * their own (code login registers it).
 */
public class AccountTest extends AgreedUserTestBase {

    /**
     * Taps the mine tab's log-in/register button and returns the login screen that this tap
     * starts, created by next.
     */
    private static FX_LoginActivity openLogin(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.bt_log_or_register).performClick();
        return next(main.get(), FX_LoginActivity.class);
    }

    /**
     * A private copy of the typing helper, because this class extends AgreedUserTestBase and not
     * LoggedInTestBase, where the other copy lives.
     */
    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A password field hides what is typed until its eye is tapped. */
    private static void typePassword(android.app.Activity screen, int id, String text) {
        // The assertion runs right after typing, so a layout that stops masking the field fails at
        // the step that types the password.
        type(screen, id, text);
        assertTrue(((EditText) screen.findViewById(id)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** 找回密码：发短信验证码到 phone，填上它，下一步，设新密码 password；回到的登录页 */
    private static FX_LoginActivity resetWithSmsCode(FX_FindPwdActivity find, String phone, String password) throws Exception {
        // Precondition: the caller has already typed the phone and, where the screen needs it, the
        // picture code into this screen; this method only sends the SMS code and completes the
        // reset.
        find.findViewById(R.id.btn_send_vcode).performClick();
        // The code is sent asynchronously, so this waits until printed finds the code for this
        // phone; the next line reads that same entry again and types it in.
        waitFor(() -> printed("SMS code for " + phone) != null);
        type(find, R.id.et_findpwd_vcode, printed("SMS code for " + phone));
        find.findViewById(R.id.btn_findpwd_next).performClick();
        // The server check behind 下一步 is asynchronous, so this waits for the reset screen to be
        // started before next takes it.
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        FX_ReSetPwdActivity reset = next(find, FX_ReSetPwdActivity.class);
        typePassword(reset, R.id.et_act_new_pwd, password);
        reset.findViewById(R.id.btn_reset_pwd).performClick();
        // The reset screen finishes only after the new password is accepted; the login screen it
        // started is what the caller continues on.
        waitFor(reset::isFinishing);
        return next(reset, FX_LoginActivity.class);
    }

    /**
     * Returns the text of the latest toast, which is null with Robolectric's ShadowToast when the
     * screen finished without showing one; callers check isFinishing for success.
     */
    private static String passwordLogin(FX_LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.act_user_phone, phone);
        typePassword(login, R.id.act_user_pwd, password);
        // Every login and register flow here ticks the agreement box before submitting.
        login.findViewById(R.id.img_agreement).performClick();
        // Clears earlier toasts so that an old one can neither end the wait below nor become the
        // returned text.
        ShadowToast.reset();
        login.findViewById(R.id.act_login_submit).performClick();
        // Waits for either outcome: the screen finishing on success, or a toast carrying the
        // server's error.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLoginStoresUserAndShowsItInMine() throws Exception {
        ActivityController<MainActivity> main = main(4);
        login(main, "13900000001", "123456");

        assertTrue(new IsLogin(main.get()).isLogin());
        assertEquals("U0001", MyPerference.getUserId());
        // the passwords are not kept on the device
        MyPerference mp = new MyPerference(main.get());
        // Joining both stored values lets a single assert cover two keys: the sum is "" only if
        // each key is absent or empty.
        assertEquals("", mp.getString("passWord", "") + mp.getString("hxpassword", ""));
        TextView phone = (TextView) main.get().findViewById(R.id.tv_userphone);
        assertTrue(shown(phone));
        assertEquals("13900000001", phone.getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        FX_LoginActivity login = openLogin(main(4));
        // The server's message reaches the user as a toast, and the screen stays open so the user
        // can retry.
        assertEquals("密码错误", passwordLogin(login, "13900000001", "nope"));
        assertFalse(new IsLogin(login).isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLoginRegistersAndLogsInNewNumber() throws Exception {
        ActivityController<MainActivity> main = main(4);
        // Uses a number that no other test uses, so the first code login registers it.
        loginByCode(main, "13900000031");

        assertTrue(new IsLogin(main.get()).isLogin());
        assertEquals("13900000031", ((TextView) main.get().findViewById(R.id.tv_userphone)).getText().toString());
    }

    @Test
    public void codeLoginWithWrongCodeShowsServerError() throws Exception {
        FX_LoginActivity login = openLogin(main(4));
        // codePage gives the SMS-code login page of the login screen; the fields below live on
        // that page, not on the password page.
        View page = codePage(login);
        ((EditText) page.findViewById(R.id.code_fx_act_user_phone)).setText("13900000001");
        ((EditText) page.findViewById(R.id.et_img_vcode)).setText("1234");
        ((EditText) page.findViewById(R.id.code_fx_act_code)).setText("0000");
        page.findViewById(R.id.img_agreement).performClick();
        page.findViewById(R.id.code_fx_act_login_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new IsLogin(login).isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerLogsInTheNewUser() throws Exception {
        FX_LoginActivity login = openLogin(main(4));
        // Clears printed output first, so the wait below finds the picture code of this register
        // screen and not one printed by an earlier screen.
        clearPrinted();
        login.findViewById(R.id.hf_base_text_right).performClick();
        final FX_RegisterActivity register = next(login, FX_RegisterActivity.class);
        waitFor(() -> printed("picture code") != null);
        type(register, R.id.reg_act_user_phone, "13900000099");
        typePassword(register, R.id.reg_act_user_pwd, "abc12345");
        type(register, R.id.et_img_vcode, printed("picture code"));
        // The SMS code is requested after the phone, password and picture code are typed.
        register.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000099") != null);
        type(register, R.id.reg_vcode, printed("SMS code for 13900000099"));
        register.findViewById(R.id.img_agreement).performClick();
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishes once the server has registered and logged in the new user.
        waitFor(register::isFinishing);

        assertTrue(new IsLogin(register).isLogin());
        assertEquals("13900000099", new MyPerference(register).getString("phoneNum", ""));
        Intent home = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // After registering, the screen starts MainActivity with flags 4, the same value the
        // consultant login sends when it returns to the mine tab.
        assertEquals(4, home.getIntExtra("flags", 0));
    }

    /**
     * A number logs in by SMS code, logs out, and sets a password through 找回密码; the login
     * screen that the reset returns to.
     */
    private static FX_LoginActivity codeLoginThenResetPassword(String phone, String password) throws Exception {
        loginByCode(main(4), phone);
        // Drops the stored login, so the find-password flow below runs as a logged-out user.
        MyPerference.clearUserInfo();

        FX_LoginActivity login = openLogin(main(4));
        // Same reason as in the register test: only this screen's picture code must be found.
        clearPrinted();
        login.findViewById(R.id.act_login_findpassword).performClick();
        final FX_FindPwdActivity find = next(login, FX_FindPwdActivity.class);
        waitFor(() -> printed("picture code") != null);
        type(find, R.id.et_findpwd_actphone, phone);
        type(find, R.id.et_img_vcode, printed("picture code"));
        return resetWithSmsCode(find, phone, password);
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        FX_LoginActivity again = codeLoginThenResetPassword("13900000032", "newpass88");

        // The number had no password before the reset, so success here shows the new password took
        // effect; finishing is the success signal.
        passwordLogin(again, "13900000032", "newpass88");
        assertTrue(again.isFinishing());
        assertEquals("13900000032", new MyPerference(again).getString("phoneNum", ""));
    }

    @Test
    public void logOutFromSettings() throws Exception {
        ActivityController<MainActivity> main = main(4);
        login(main, "13900000001", "123456");
        SettingActivity settings = openSettings(main);
        // layout_log_off is 退出登录; the deactivation test below uses layout_logout (注销) instead.
        settings.findViewById(R.id.layout_log_off).performClick();
        // Log-out asks for confirmation in a dialog; clickText finds its 确定 button by its exact
        // text.
        clickText(dialog(), "确定");

        assertFalse(new IsLogin(settings).isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(FX_LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming makes the main screen refresh as it would when settings closes; the
        // mine tab then shows the log-in button instead of the phone.
        main.pause().resume();
        assertTrue(shown(main.get().findViewById(R.id.bt_log_or_register)));
        assertFalse(shown(main.get().findViewById(R.id.tv_userphone)));
    }

    @Test
    public void deactivatedAccountCanNoLongerLogIn() throws Exception {
        ActivityController<MainActivity> main = main(4);
        loginByCode(main, "13900000033");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.layout_logout).performClick();
        LogoutActivity logout = next(settings, LogoutActivity.class);
        logout.findViewById(R.id.bt_logout).performClick();
        final LogoutDetermineSuccessActivity sure = next(logout, LogoutDetermineSuccessActivity.class);
        sure.findViewById(R.id.bt_determine).performClick();
        // The hidden ll_sure panel marks that the deactivation reply has arrived; only after that
        // is the local login cleared.
        waitFor(() -> !shown(sure.findViewById(R.id.ll_sure)));
        assertFalse(new IsLogin(sure).isLogin());

        FX_LoginActivity login = openLogin(main(4));
        // After deactivation the server answers as for a number that was never registered.
        assertEquals("该手机号未注册", passwordLogin(login, "13900000033", "123456"));
    }

    @Test
    public void changePhoneThenMineShowsNewPhone() throws Exception {
        ActivityController<MainActivity> main = main(4);
        loginByCode(main, "13900000034");
        // The change below runs with an empty stored passWord and no password typed on the screen.
        new MyPerference(main.get()).saveString("passWord", "");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.layout_modift_phone).performClick();
        final ModifyPhoneActivity modify = next(settings, ModifyPhoneActivity.class);
        type(modify, R.id.reg_act_user_phone, "13900000035");
        modify.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000035") != null);
        type(modify, R.id.reg_vcode, printed("SMS code for 13900000035"));
        modify.findViewById(R.id.btn_modift_phone).performClick();
        // A successful change starts another screen; only then is the new phone stored.
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);

        assertEquals("13900000035", new MyPerference(modify).getString("phoneNum", ""));
        // The mine tab reads the stored phone again on resume.
        main.pause().resume();
        assertEquals("13900000035", ((TextView) main.get().findViewById(R.id.tv_userphone)).getText().toString());
    }

    @Test
    public void changePhoneButtonTurnsOnWhenTheCodeIsTypedFirst() throws Exception {
        ActivityController<MainActivity> main = main(4);
        login(main, "13900000001", "123456");
        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.layout_modift_phone).performClick();
        ModifyPhoneActivity modify = next(settings, ModifyPhoneActivity.class);
        // 先填验证码，再填新手机号和密码：三项都填好，“确认修改”可点
        type(modify, R.id.reg_vcode, "123456");
        type(modify, R.id.reg_act_user_phone, "13900000099");
        type(modify, R.id.reg_act_user_pwd, "123456");
        // The button depends on all three fields being filled, whatever order they were typed in.
        assertTrue(modify.findViewById(R.id.btn_modift_phone).isEnabled());
    }

    @Test
    public void nicknameEditedInUserInfoIsSaved() throws Exception {
        ActivityController<MainActivity> main = main(4);
        loginByCode(main, "13900000036");
        // the mine tab reloads the user's info after the login and keeps it; 个人信息 shows what is kept
        waitFor(() -> "用户0036".equals(MyPerference.getUserNickName()));
        main.get().findViewById(R.id.tv_userphone).performClick();
        UserInfoActivity info = next(main.get(), UserInfoActivity.class);
        // The info screen shows the nickname kept after the login, here the server's default for
        // this number.
        assertEquals("用户0036", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        info.findViewById(R.id.ll_nickname).performClick();
        final UpdateUserInfoActivity edit = next(info, UpdateUserInfoActivity.class);
        type(edit, R.id.et_nickname, "王小二");
        edit.findViewById(R.id.hf_base_text_right).performClick();
        waitFor(edit::isFinishing);

        assertEquals("王小二", MyPerference.getUserNickName());
        // Delivers the result of the editor that info started for result, with result code 1002
        // and no data, so that info re-reads the nickname.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 1002, null);
        assertEquals("王小二", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void userInfoShowsTheSexOfTheAccount() throws Exception {
        ActivityController<MainActivity> main = main(4);
        login(main, "13900000002", "123456");
        main.get().findViewById(R.id.tv_userphone).performClick();
        UserInfoActivity info = next(main.get(), UserInfoActivity.class);
        // The row shows the app's string resource for the sex stored on this account, not the raw
        // value from the server.
        assertEquals(info.getString(R.string.user_info_woman), ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    /**
     * Runs with a fixed 360x640dp screen configuration for the taps on the info rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void nicknameAndSexRowsOpenTheirEditors() throws Exception {
        ActivityController<MainActivity> main = main(4);
        login(main, "13900000001", "123456");
        main.get().findViewById(R.id.tv_userphone).performClick();
        UserInfoActivity info = next(main.get(), UserInfoActivity.class);
        // Tapping the nickname text opens the shared editor in nickname mode: only the text field
        // is shown, not the sex choices.
        tap(info.findViewById(R.id.tv_nickname));
        UpdateUserInfoActivity name = next(info, UpdateUserInfoActivity.class);
        assertTrue(shown(name.findViewById(R.id.et_nickname)));
        assertFalse(shown(name.findViewById(R.id.tv_man)));

        // The same editor class, opened from the sex text, shows the two sex choices and hides the
        // nickname field.
        tap(info.findViewById(R.id.tv_sex));
        UpdateUserInfoActivity sex = next(info, UpdateUserInfoActivity.class);
        assertTrue(shown(sex.findViewById(R.id.tv_man)) && shown(sex.findViewById(R.id.tv_woman)));
        assertFalse(shown(sex.findViewById(R.id.et_nickname)));
    }

    @Test
    public void brokerLoginShowsBrokerInMine() throws Exception {
        // The main screen is created first so that it can take the login's intent later through
        // newIntent.
        ActivityController<MainActivity> main = main(4);
        // the consultant login page, as the guide page and a consultant's log-out open it
        FX_LoginActivity login = start(FX_LoginActivity.class, new Intent().putExtra("loginFlag", 1));
        // The consultant login needs a city picked from a popup list; pick is LoggedInTestBase's
        // static helper, reachable without extending that class.
        LoggedInTestBase.pick(login, R.id.counselor_login_city_city, R.id.listview, "福州");
        type(login, R.id.counselor_user_phone, "B3001");
        typePassword(login, R.id.counselor_user_pwd, "123456");
        login.findViewById(R.id.counselor_login_submit).performClick();
        waitFor(login::isFinishing);

        MyPerference mp = new MyPerference(login);
        assertEquals("broker", mp.getString("user", ""));
        assertEquals("B3001", MyPerference.getUserId());
        // The picked city's code is stored with the broker login.
        assertEquals(Constants.FZ_CODE, mp.getString("broker_city", ""));
        assertEquals("", mp.getString("passWord", "") + mp.getString("hxpassword", ""));
        Intent mine = shadowOf(login).getNextStartedActivity();
        assertEquals(4, mine.getIntExtra("flags", 0));
        // Hands the intent started by the login to the existing main screen, then resumes it, so
        // the mine tab redraws for a broker.
        main.pause().newIntent(mine).resume();
        final TextView name = (TextView) main.get().findViewById(R.id.tv_guwenname_fx);
        // The consultant's name is loaded after the resume, so this waits for it instead of
        // reading it at once.
        waitFor(() -> "陈静".equals(name.getText().toString()));
        assertTrue(shown(name));
    }

    @Test
    public void brokerResetsPasswordWithLoginNumber() throws Exception {
        main(4);
        FX_LoginActivity login = start(FX_LoginActivity.class, new Intent().putExtra("loginFlag", 1));
        clearPrinted();
        login.findViewById(R.id.counselor_login_findpassword).performClick();
        final FX_FindPwdActivity find = next(login, FX_FindPwdActivity.class);
        // the 工号 the consultant login takes, not the 从业编号
        type(find, R.id.et_findpwd_actphone, "B3002");
        // The SMS goes to the phone bound to consultant B3002, so the code is looked up under that
        // phone and not under the login number.
        FX_LoginActivity again = resetWithSmsCode(find, "13800000032", "brk54321");
        LoggedInTestBase.pick(again, R.id.counselor_login_city_city, R.id.listview, "福州");
        type(again, R.id.counselor_user_phone, "B3002");
        type(again, R.id.counselor_user_pwd, "brk54321");
        again.findViewById(R.id.counselor_login_submit).performClick();
        // Logging in with the new password finishes the screen and stores B3002 as the user id.
        waitFor(again::isFinishing);
        assertEquals("B3002", MyPerference.getUserId());
    }

    @Test
    public void oldLoginScreenTellsWhenTheChatLoginFails() throws Exception {
        // the chat service already holds this account under another password
        ImServer.get().newClient().getService(AuthService.class).login(new LoginInfo("U0002", "elsewhere"));
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.act_user_phone, "13900000002");
        type(login, R.id.act_user_pwd, "123456");
        ShadowToast.reset();
        login.findViewById(R.id.act_login_submit).performClick();
        // Waits for the toast and also for the progress indicator to be gone, so the toast checked
        // is the one shown at the end of the login.
        waitFor(() -> ShadowToast.getLatestToast() != null && !spinning(login.getWindow().getDecorView()));
        assertEquals(login.getString(R.string.tv_hx_login_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oldConsultantLoginTellsWhenTheChatLoginFails() throws Exception {
        // the consultant's chat account is in use with its token, which is not the old login's chat password
        ImServer.get().newClient().getService(AuthService.class).login(new LoginInfo("nim_b1001", "token_b1001"));
        // loginFlag 1 opens the old login screen in consultant mode, with the counselor fields.
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("loginFlag", 1));
        type(login, R.id.counselor_user_phone, "B1001");
        type(login, R.id.counselor_user_pwd, "123456");
        ShadowToast.reset();
        login.findViewById(R.id.counselor_login_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null && !spinning(login.getWindow().getDecorView()));
        assertEquals(login.getString(R.string.tv_hx_login_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneAfterCodeLoginTakesTheAccountPassword() throws Exception {
        // 13900000037 sets a password through 找回密码, then logs in by SMS code
        codeLoginThenResetPassword("13900000037", "mypass37");
        ActivityController<MainActivity> main = main(4);
        // The account now has a password, but this login uses an SMS code, so the app holds no
        // password typed for it.
        loginByCode(main, "13900000037");

        SettingActivity settings = openSettings(main);
        settings.findViewById(R.id.layout_modift_phone).performClick();
        final ModifyPhoneActivity modify = next(settings, ModifyPhoneActivity.class);
        type(modify, R.id.reg_act_user_phone, "13900000038");
        // A wrong account password is typed first, to check that the server verifies it on a phone
        // change.
        typePassword(modify, R.id.reg_act_user_pwd, "wrong37");
        modify.findViewById(R.id.btn_sendvcode).performClick();
        waitFor(() -> printed("SMS code for 13900000038") != null);
        type(modify, R.id.reg_vcode, printed("SMS code for 13900000038"));
        // Clears toasts so that the wait and assert below see the reply to this submit only.
        ShadowToast.reset();
        modify.findViewById(R.id.btn_modift_phone).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // On the same screen and with the same SMS code, the correct account password lets the
        // change go through.
        type(modify, R.id.reg_act_user_pwd, "mypass37");
        modify.findViewById(R.id.btn_modift_phone).performClick();
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertEquals("13900000038", new MyPerference(modify).getString("phoneNum", ""));
    }
}
