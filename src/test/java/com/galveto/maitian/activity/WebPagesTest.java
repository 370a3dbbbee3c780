/*
 * Tests the app's web screens through Robolectric shadows: the agreement and privacy links, the JS
 * bridges that H5 pages call, PDF templates, VR tours and their record, sharing and the help
 * center. The bridges cover login, opening pages, stored data, downloads and biometric login. js
 * and press call bridge methods by reflection, as a page script would. Results are read back from
 * the WebView shadow's last loaded URL or last evaluated JavaScript. DeviceKeyStore supplies the
 * key store provider that the fingerprint test installs.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galveto.maitian.LoggedInTestBase;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_AttentionFangYuanAdapter;
import com.galveto.maitian.util.IsLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网页与VR：协议页、H5 页面的 JS 桥、PDF、VR 看房与 VR 带看轨迹、分享
 */
public class WebPagesTest extends LoggedInTestBase {

    /** Calls a method of the JS bridge object that the page sees under the given name, as its script does. */
    private static Object js(WebView web, String name, String method, String arg) throws Exception {
        // getJavascriptInterface returns the object added under that name, and getMethod finds
        // only public methods taking one String, so a missing one throws NoSuchMethodException.
        // The method's return value is passed back as the page would receive it.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        Method m = bridge.getClass().getMethod(method, String.class);
        return m.invoke(bridge, arg);
    }

    /** Calls a method without arguments of the JS bridge that the page sees under the given name, as its buttons' onclick does. */
    private static void press(WebView web, String name, String method) throws Exception {
        // This is the same lookup for a method with no parameters, and its result is dropped.
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        bridge.getClass().getMethod(method).invoke(bridge);
    }

    private static HouseInfoActivity openHomeHouse(ActivityController<MainActivity> main, int house) throws Exception {
        final ListView home = (ListView) main.get().findViewById(R.id.layout_listview);
        // House n is row 4 + n, so house 1 is row 5, and waiting for more than 5 rows makes sure
        // that row exists before the click.
        waitFor(() -> home.getAdapter().getCount() > 5);
        shadowOf(home).performItemClick(4 + house);
        return next(main.get(), HouseInfoActivity.class);
    }

    @Test
    public void agreementLinkOfTheFirstStartDialogLoadsTheAgreement() throws Exception {
        PermissionsGuideActivity guide = start(PermissionsGuideActivity.class, new Intent());
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        final AgreementActivity agreement = next(guide, AgreementActivity.class);
        // the agreement's text of the stand-in's data
        waitFor(() -> ((TextView) agreement.findViewById(R.id.tv_Agreement)).getText().toString().contains("本协议是您与本应用运营方之间"));
    }

    @Test
    public void h5PageLogsInThroughTheBridge() throws Exception {
        // Login info is cleared first, so the login state checked later can only come from the
        // bridge call.
        com.galveto.maitian.util.MyPerference.clearUserInfo();
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        WebView web = (WebView) page.findViewById(R.id.swipe_target);
        // The login JSON carries the user, the IM account and token, and the name of the page
        // function to call back.
        js(web, "maimai", "appLoginSucceeded", new JSONObject().put("userId", "U0002").put("userPhone", "13900000002")
                .put("nickName", "小陈").put("yxAccount", "nim_u0002").put("yxToken", "token_u0002")
                .put("yxLoginStatusCallbackFuncName", "onYxLogin").toString());
        // String.valueOf turns a null last script into text before any JavaScript has run, so
        // contains cannot fail on null.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("onYxLogin"));

        assertTrue(new IsLogin(page).isLogin());
        assertEquals("13900000002", new com.galveto.maitian.util.MyPerference(page).getString("phoneNum", ""));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"result\":true"));
    }

    /** A page that the H5 page opens with the title shown has its title bar (back, title) on top, above the page. */
    @Test
    public void h5SubPageHasItsTitleBarOnTop() throws Exception {
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        // appNavbarShowFlag 1 asks for the new page with its title bar shown.
        js((WebView) page.findViewById(R.id.swipe_target), "maimai", "appOpenNewPage",
                new JSONObject().put("url", "http://127.0.0.1/h5/loan.html").put("appNavbarShowFlag", 1).toString());
        OnlineH5WebActivity sub = next(page, OnlineH5WebActivity.class);
        js((WebView) sub.findViewById(R.id.swipe_target), "maimai", "appSetPageTitle", "房贷计算");
        View bar = sub.findViewById(R.id.title_layout);
        waitFor(() -> shown(bar.findViewById(R.id.back_layout)) && "房贷计算".equals(((TextView) bar.findViewById(R.id.tv_title_text)).getText().toString()));
        // A top of 0 puts the bar at the very top of its parent, above the page.
        assertEquals(0, bar.getTop());
    }

    /** The bundled H5 page opens its own pages, but no local file outside the bundle. */
    @Test
    public void h5PageOpensItsBundledPagesButNoOtherLocalFile() throws Exception {
        // The bundled page is Constants.PATH_HTML/dist/index.html, opened as a file URL.
        String bundle = "file://" + com.galveto.maitian.Constants.PATH_HTML + "/dist/index.html";
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", bundle + "?isAgree=true").putExtra("isHideTitle", true));
        WebView web = (WebView) page.findViewById(R.id.swipe_target);
        // A file under the app's files directory lies outside the bundle, so no activity may
        // start.
        js(web, "maimai", "appOpenNewPage", new JSONObject().put("url", "file://" + page.getFilesDir() + "/notes.html").toString());
        assertNull(shadowOf(page).getNextStartedActivity());
        js(web, "maimai", "appOpenNewPage", new JSONObject().put("url", bundle + "?route=BasicsProperty").toString());
        // A bundle URL with a route query is accepted and passed on unchanged as keyWebUrl.
        assertEquals(bundle + "?route=BasicsProperty", shadowOf(page).getNextStartedActivity().getStringExtra("keyWebUrl"));
    }

    /** FileDownloader keeps its service in statics, so its downloads share one test (one app). */
    @Test
    public void bridgeKeepsDataAndDownloadsAFileAndANewerH5BundleReplacesTheOldOne() throws Exception {
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        final WebView web = (WebView) page.findViewById(R.id.swipe_target);
        // Writing takes key and value at the top level, while reading expects the key nested under
        // args.
        js(web, "maimai", "appSetDataForKey", new JSONObject().put("key", "draft").put("value", "东街花园").toString());
        String kept = String.valueOf(js(web, "maimai", "appDataForKey", new JSONObject().put("args", new JSONObject().put("key", "draft")).toString()));
        assertTrue(kept, kept.contains("东街花园"));

        // Storage permissions are granted and the download service is bound before the download
        // call.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bindDownloadService();
        js(web, "maimai", "appDownloadFile", new JSONObject().put("fileURL", System.getProperty("maitian.server") + "download/app.apk")
                .put("fileName", "app.apk").put("completionHandler", "onDownloaded").toString());
        // the downloader hands its messages to the main thread at intervals
        waitFor(() -> {
            // Each poll runs the clock for 50 ms so that messages posted by the downloader reach
            // the main thread. The completion handler is called by loading a javascript: URL,
            // which the shadow records as the last loaded URL.
            runFor(50);
            return String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:onDownloaded");
        });
        // The status code arrives as the string "200".
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"statusCode\":\"200\""));

        // Finishing the page makes the app ask the page script for its H5 version through
        // evaluateJavascript.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/h5/index.html");
        // the page's script tells its H5 version; the stand-in has a newer one
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"0\"");
        // evaluateJavascript results come JSON-encoded, so the version reported above is the
        // string 0. That is older than the server's bundle, so the app fetches the bundle, which
        // lands at PATH_HTML/dist/index.html and declares version 1.
        File bundle = new File(com.galveto.maitian.Constants.PATH_HTML, "dist/index.html");
        waitFor(() -> {
            runFor(50);
            return bundle.isFile();
        });
        assertTrue(new String(java.nio.file.Files.readAllBytes(bundle.toPath()), "UTF-8").contains("window.html5Version = 1"));
    }

    @Test
    public void contractPdfOfRentDetailOpens() throws Exception {
        // stageId R-BJ001 selects a Beijing rental.
        RentInfoActivity rent = start(RentInfoActivity.class, new Intent().putExtra("stageId", "R-BJ001"));
        // the Beijing server plus the template's address that the city switch gave
        int[] templates = {R.id.tv_contract_template, R.id.tv_service_template};
        String[] addresses = {"bj/pdf/contract.pdf", "bj/pdf/service.pdf"};
        // Each template click starts WebPdfActivity, and next takes that latest start, so each
        // pass checks its own URL: the server property plus bj/pdf/contract.pdf, then plus
        // bj/pdf/service.pdf.
        for (int i = 0; i < templates.length; i++) {
            rent.findViewById(templates[i]).performClick();
            WebPdfActivity pdf = next(rent, WebPdfActivity.class);
            assertEquals(System.getProperty("maitian.server") + addresses[i], shadowOf((WebView) pdf.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void vrViewingOfAHouseShowsInVrTrack() throws Exception {
        ActivityController<MainActivity> main = main(0);
        HouseInfoActivity house = openHomeHouse(main, 1);
        waitFor(() -> shown(house.findViewById(R.id.giv)));
        house.findViewById(R.id.giv).performClick();
        WebVrActivity vr = next(house, WebVrActivity.class);
        WebView web = (WebView) vr.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The VR URL names house BJ0004 and carries isCaller=1.
        assertTrue(url, url.contains("BJ0004") && url.contains("&isCaller=1"));

        // RECORD_AUDIO is granted before the page asks, so the status passed to
        // recordPermissionStatusChanged is 1.
        shadowOf(vr.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press(web, "maitian", "requestRecordPermissionStatus"); // 开始 VR 带看
        // the track is recorded, then the page hears that it may start
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("recordPermissionStatusChanged(1)"));
        press(web, "maitian", "vrExit"); // 退出 VR
        // vrExit must finish the activity.
        waitFor(vr::isFinishing);

        main.get().findViewById(R.id.main_tab_mine).performClick();
        // After the tab click the VR record entry must show; it opens VrLookTrackActivity, whose
        // list holds the viewed house.
        waitFor(() -> shown(main.get().findViewById(R.id.layout_vr_take_look_track)));
        main.get().findViewById(R.id.layout_vr_take_look_track).performClick();
        VrLookTrackActivity track = next(main.get(), VrLookTrackActivity.class);
        final ListView list = list(track.getWindow().getDecorView(), FX_AttentionFangYuanAdapter.class);
        waitFor(() -> rows(list).contains("望京新城"));
        assertTrue(rows(list), rows(list).contains(" 3室 ")); // 室数，不是户型数组
    }

    /** Leaving the VR page tells the page that the tour has ended. */
    @Test
    public void leavingTheVrPageTellsThePageTheTourEnded() throws Exception {
        HouseInfoActivity house = openHomeHouse(main(0), 1);
        waitFor(() -> shown(house.findViewById(R.id.giv)));
        house.findViewById(R.id.giv).performClick();
        // The activity is built through a controller from the intent that the house screen
        // started, so the test can drive pause, stop and destroy itself.
        ActivityController<WebVrActivity> vr = Robolectric.buildActivity(WebVrActivity.class, shadowOf(house).getNextStartedActivity()).setup();
        WebView web = (WebView) vr.get().findViewById(R.id.webview);
        vr.pause().stop().destroy();
        // After destroy, the page must be told through KFMessageListener.onAppEndTour(true).
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("KFMessageListener.onAppEndTour(true)"));
    }

    @Test
    public void sharingAHouseToWeChatReachesNotInstalled() throws Exception {
        HouseInfoActivity house = openHomeHouse(main(0), 0);
        house.findViewById(R.id.hf_base_btn_right).performClick();
        clickText(shadowOf(house.getApplication()).getLatestPopupWindow().getContentView(), "分享");
        View share = shadowOf(house.getApplication()).getLatestPopupWindow().getContentView();
        // Toasts are reset before the click, so the latest toast comes from the share choice,
        // which reports that the app is not installed.
        ShadowToast.reset();
        share.findViewById(R.id.pop_share_weixin_ll).performClick();
        assertEquals(house.getString(R.string.weixin_notinstall), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fingerprintLoginOfTheH5PageCallsThePageBack() throws Exception {
        OnlineH5WebActivity page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        WebView web = (WebView) page.findViewById(R.id.swipe_target);
        String finger = new JSONObject().put("args", new JSONObject().put("type", "finger")).toString();
        // Without a sensor, the support query answers false.
        assertTrue(String.valueOf(js(web, "maimai", "appAuthTypeSupport", finger)).contains("\"result\":false"));

        // a device with a fingerprint sensor and its key store
        DeviceKeyStore.install();
        // The key store provider, the fingerprint feature and detected hardware are all in place
        // before a second page starts, and that page's bridge is asked again.
        shadowOf(page.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(page.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        page = start(OnlineH5WebActivity.class,
                new Intent().putExtra("keyWebUrl", "http://127.0.0.1/h5/index.html").putExtra("isHideTitle", true));
        final WebView web2 = (WebView) page.findViewById(R.id.swipe_target);
        assertTrue(String.valueOf(js(web2, "maimai", "appAuthTypeSupport", finger)).contains("\"result\":true"));
        js(web2, "maimai", "appLoginWithBiometricAuth", new JSONObject().put("type", "finger").toString());
        // runFor(10) lets the authentication start before the shadow reports success; the page is
        // then called with h5BiometricAuthSuccess().
        runFor(10);
        sensor.authenticationSucceeds();
        waitFor(() -> "h5BiometricAuthSuccess()".equals(shadowOf(web2).getLastEvaluatedJavascript()));
    }

    /** The device's key store ("AndroidKeyStore"), which the JVM lacks: AES keys kept by alias. */
    public static final class DeviceKeyStore extends Provider {
        /**
         * KEYS is static and shared by Store and Generator, so once installed every test in the
         * JVM sees the same keys until they are deleted.
         */
        static final Map<String, Key> KEYS = new HashMap<>();

        DeviceKeyStore() {
            // The provider is named AndroidKeyStore and maps the KeyStore type and the AES
            // KeyGenerator to the nested classes by class name.
            super("AndroidKeyStore", 1.0, "device key store");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        static void install() {
            // install adds the providers only once, because a second call finds AndroidKeyStore
            // and does nothing. Bouncy Castle is added because the JVM's own providers do not
            // offer AES/CBC/PKCS7Padding under that name.
            if (Security.getProvider("AndroidKeyStore") == null) {
                Security.addProvider(new DeviceKeyStore());
                // AES/CBC/PKCS7Padding, as on the device
                Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            }
        }

        /**
         * AES key generator that takes the alias from the KeyGenParameterSpec given to init and
         * stores each generated key under that alias.
         */
        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override protected void engineInit(SecureRandom random) { }
            @Override protected void engineInit(int size, SecureRandom random) { }
            @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                // The spec is cast to KeyGenParameterSpec, so any other spec type throws
                // ClassCastException.
                alias = ((android.security.keystore.KeyGenParameterSpec) spec).getKeystoreAlias();
            }
            @Override protected SecretKey engineGenerateKey() {
                // Sixteen random bytes make a 128-bit AES key, and generating again under the same
                // alias replaces the stored key.
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                SecretKey k = new SecretKeySpec(key, "AES");
                KEYS.put(alias, k);
                return k;
            }
        }

        /**
         * Key store backed by KEYS that holds keys only, so certificate queries return null or
         * false. load and store keep nothing, which lets KeyStore.load(null) succeed.
         */
        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public void engineLoad(InputStream in, char[] password) { }
            @Override public void engineStore(OutputStream out, char[] password) { }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            /**
             * Keys given as raw bytes are not stored.
             */
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        }
    }

    @Test
    public void privacyPolicyLinkOfTheLoginPageOpensTheGuidePage() throws Exception {
        ActivityController<MainActivity> main = main(4);
        com.galveto.maitian.util.MyPerference.clearUserInfo();
        // The login is cleared after main(4) has started, and pausing then resuming lets the
        // screen run its resume handling with no user before the login button is clicked.
        main.pause().resume();
        main.get().findViewById(R.id.bt_log_or_register).performClick();
        FX_LoginActivity login = next(main.get(), FX_LoginActivity.class);
        TextView agreement = (TextView) login.findViewById(R.id.tv_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // links[1] is the second clickable span in the agreement text, and the guide page it opens
        // loads banners/privacyPolicyInfo.html.
        links[1].onClick(agreement);
        FX_UserGuideActivity guide = next(login, FX_UserGuideActivity.class);
        String url = shadowOf((WebView) guide.findViewById(R.id.webview_user_agree)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("banners/privacyPolicyInfo.html"));
    }

    @Test
    public void helpCenterOfSettingsOpensTheWebPage() throws Exception {
        SettingActivity settings = openSettings(main(4));
        // The document entry of the settings opens the help center page, whose URL ends in
        // quaCenter.html.
        settings.findViewById(R.id.layout_document).performClick();
        WebSimplifiedActivity help = next(settings, WebSimplifiedActivity.class);
        String url = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("quaCenter.html"));
    }

    /** The help page opens its web pages in a new page, but no local file. */
    @Test
    public void helpCenterPageOpensWebPagesButNoLocalFile() throws Exception {
        SettingActivity settings = openSettings(main(4));
        settings.findViewById(R.id.layout_document).performClick();
        WebSimplifiedActivity help = next(settings, WebSimplifiedActivity.class);
        // The help page's bridge is named zaixian, and its appOpenNewPage takes two Strings; the
        // second is passed empty.
        Object bridge = shadowOf((WebView) help.findViewById(R.id.webview)).getJavascriptInterface("zaixian");
        Method open = bridge.getClass().getMethod("appOpenNewPage", String.class, String.class);
        open.invoke(bridge, "file://" + help.getFilesDir() + "/notes.html", "");
        // A local file URL starts nothing, while a server URL starts a page that gets it in the
        // url extra.
        assertNull(shadowOf(help).getNextStartedActivity());
        String url = System.getProperty("maitian.server") + "houses/simplehouse/quaCenter.html";
        open.invoke(bridge, url, "");
        assertEquals(url, shadowOf(help).getNextStartedActivity().getStringExtra("url"));
    }
}
