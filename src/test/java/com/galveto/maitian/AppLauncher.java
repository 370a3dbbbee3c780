package com.galveto.maitian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.activity.MainActivity;
import com.galveto.maitian.activity.PermissionsGuideActivity;
import com.galveto.maitian.activity.WelcomeActivity;
import com.galveto.maitian.util.MyPerference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start command (README): runs the launcher activity under Robolectric with the
 * backend stand-in, follows the screens it opens, prints them and saves each window as a PNG in
 * target/. Not part of the test run; start it with mvn test -Dtest=AppLauncher.
 * -Dstart.firstLaunch=true starts as on a new install (the privacy guide); by default the user has
 * agreed to it on an earlier launch. -Dmaitian.location.city=福州 (or maitian.location=lat,lng)
 * gives the device a location.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        boolean firstLaunch = Boolean.getBoolean("start.firstLaunch");
        if (!firstLaunch) {
            new MyPerference(RuntimeEnvironment.getApplication()).saveBoolean("isPower2", false);
        }
        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent());
        show(welcome);
        runFor(3000);
        if (firstLaunch) {
            show(next(welcome, PermissionsGuideActivity.class));
            return;
        }
        MainActivity main = next(welcome, MainActivity.class);
        waitFor(() -> !main.getSupportFragmentManager().getFragments().isEmpty());
        // the picture loader fetches and decodes the home banner's picture on its own threads
        waitFor(() -> bannerShown(main.findViewById(R.id.viewPager)));
        show(main);
        System.out.println("[start] city " + Constants.CITY_NAME_CURRENT + ", first tab "
                + main.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    /** Whether a page of the banner shows its picture (not the picture loader's placeholder). */
    private static boolean bannerShown(View banner) {
        for (int i = 0; banner instanceof ViewGroup && i < ((ViewGroup) banner).getChildCount(); i++) {
            Drawable picture = ((ImageView) ((ViewGroup) banner).getChildAt(i)).getDrawable();
            if (picture != null && picture.getConstantState()
                    != banner.getResources().getDrawable(R.drawable.defalut_counselor).getConstantState()) {
                return true;
            }
        }
        return false;
    }

    /** Saves the activity's window and, when a dialog shows over it (the first launch's guide), the dialog's too. */
    private static void show(Activity activity) throws Exception {
        save(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
            System.out.println("[start] dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    private static void save(View root, String name) throws Exception {
        File png = new File("target", "start-" + name + ".png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] " + name + " shown (" + png.getPath() + ")");
    }

    /** The words of the shown text views under v, one a line. */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return v.isShown() && ((TextView) v).length() > 0 ? "\n  " + ((TextView) v).getText() : "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
