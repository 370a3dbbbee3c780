package com.galveto.maitian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galveto.maitian.AppTestBase;
import com.galveto.maitian.Constants;
import com.galveto.maitian.fragment.HomeFragment;
import com.galveto.maitian.util.MyPerference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start: WelcomeActivity picks the city and opens the privacy guide on a first launch,
 * or the main screen once the user has agreed.
 */
public class StartTest extends AppTestBase {

    private WelcomeActivity launch(boolean agreedBefore) {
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
    public void agreedUserReachesTheHomeTab() throws Exception {
        WelcomeActivity welcome = launch(true);
        runFor(3000);
        MainActivity main = next(welcome, MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals(Constants.BJ_CODE, Constants.CITY_CODE_CURRENT);
    }

    @Test
    public void theLocatedCityIsChosen() throws Exception {
        System.setProperty("maitian.location.city", "福州");
        WelcomeActivity welcome = launch(true);
        waitFor(() -> Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT));
        runFor(3000);
        next(welcome, MainActivity.class);
    }
}
