/*
 * Tests the launch path from WelcomeActivity: the privacy guide on a first launch, the main screen
 * after agreement, the city chosen from the location, and back pressed during the welcome delay.
 * launch stores an earlier agreement in MyPerference when asked. The tests then call runFor(3000)
 * to get past the welcome delay before checking which activity starts next.
 */
package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galveto.maitian.AppTestBase;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.util.MyPerference;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The program's start: WelcomeActivity picks the city and opens the privacy guide on a first launch,
 * or the main screen once the user has agreed (on the guide, or on an earlier launch).
 */
public class StartTest extends AppTestBase {

    private WelcomeActivity launch(boolean agreedBefore) {
        // Saving false under isPower2 marks the terms as already agreed. Without it the guide
        // opens, as firstLaunchOpensThePrivacyGuide shows.
        if (agreedBefore) {
            new MyPerference(RuntimeEnvironment.getApplication()).saveBoolean("isPower2", false);
        }
        return start(WelcomeActivity.class, new Intent());
    }

    @Test
    public void firstLaunchOpensThePrivacyGuide() {
        WelcomeActivity welcome = launch(false);
        runFor(3000);
        next(welcome, PermissionsGuideActivity.class);
    }

    @Test
    public void agreeingOnFirstLaunchReachesTheMainScreenAndLaterLaunchesGoStraightThere() {
        WelcomeActivity welcome = launch(false);
        runFor(3000);
        PermissionsGuideActivity guide = next(welcome, PermissionsGuideActivity.class);
        // The agree button sits in the guide's dialog; agreeing returns to WelcomeActivity, which
        // then goes on to the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        WelcomeActivity again = next(guide, WelcomeActivity.class);
        runFor(3000);
        next(again, MainActivity.class);

        // A fresh WelcomeActivity with no further setup goes straight to the main screen, which
        // shows that the agreement was kept.
        WelcomeActivity later = start(WelcomeActivity.class, new Intent());
        runFor(3000);
        next(later, MainActivity.class);
    }

    @Test
    public void agreedUserReachesTheHomeTab() throws Exception {
        WelcomeActivity welcome = launch(true);
        runFor(3000);
        MainActivity main = next(welcome, MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // Without a located city the current city stays Beijing.
        assertEquals(Constants.BJ_CODE, Constants.CITY_CODE_CURRENT);
    }

    @Test
    public void theLocatedCityIsChosen() throws Exception {
        // The property sets the city that the location lookup reports, and it is set before launch
        // so the first lookup sees it.
        System.setProperty("maitian.location.city", "福州");
        WelcomeActivity welcome = launch(true);
        waitFor(() -> Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT));
        runFor(3000);
        next(welcome, MainActivity.class);
    }

    @Test
    public void theLocatedCityStandsWhenTheCityListComesAfterIt() throws Exception {
        // a slow network: the app's requests wait until the test lets them go
        final List<Runnable> requests = new CopyOnWriteArrayList<>();
        // APIClient keeps its AsyncHttpClient in a static field, which is read by reflection with
        // a null target.
        Field client = APIClient.class.getDeclaredField("client");
        client.setAccessible(true);
        AsyncHttpClient http = (AsyncHttpClient) client.get(null);
        // The replacement pool's execute only records each request, so nothing reaches the server
        // until the test runs a request on its own thread.
        http.setThreadPool(new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override
            public void execute(Runnable request) {
                requests.add(request);
            }
        });
        try {
            System.setProperty("maitian.location.city", "福州");
            WelcomeActivity welcome = launch(true);
            // the city list's request, then the located one's
            waitFor(() -> requests.size() == 2);
            new Thread(requests.get(1)).start();
            waitFor(() -> Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT));
            new Thread(requests.get(0)).start();
            // system_city is filled once the late city-list response has been handled, so the
            // final check runs after it.
            waitFor(() -> new MyPerference(welcome).getString("system_city", "").contains("127.0.0.1"));
            runFor(3000);
            next(welcome, MainActivity.class);
            assertEquals(Constants.FZ_CODE, Constants.CITY_CODE_CURRENT);
        } finally {
            // A cached pool is restored in finally, so later tests' requests run again even if
            // this test fails.
            http.setThreadPool(Executors.newCachedThreadPool());
        }
    }

    @Test
    public void backDuringTheWelcomeDelayOpensNothing() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup();
        welcome.get().onBackPressed();
        // Back is pressed and the activity is torn down before the delay ends, so after 3000 ms no
        // activity may have been started.
        welcome.pause().stop().destroy();
        runFor(3000);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
