package com.bratedex.app.spanishvocabulary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: Robolectric starts the activity that the manifest marks MAIN/LAUNCHER,
 * found through the package manager's launch intent, and takes it through its first start as a user
 * would (grants storage, waits for the database copy, picks the first language, confirms). Then it
 * prints what the main screen shows. Not part of `mvn test` (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchMainScreen {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // The first run copies the database off the UI thread, then asks for the translation language.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ListView languages = ShadowDialog.getLatestDialog().findViewById(
                    com.bratedex.app.vn.spanishvocabulary.R.id.main_language_list);
            System.out.println("First start: the language dialog offers " + texts(languages));
            shadowOf(languages).performItemClick(0);
            ShadowDialog.getLatestDialog().findViewById(
                    com.bratedex.app.vn.spanishvocabulary.R.id.main_language_confirm).performClick();
            // The confirm button restarts the launcher with the chosen language.
            Intent restart = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(launcher, restart).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        TabLayout tabs = activity.findViewById(com.bratedex.app.vn.spanishvocabulary.R.id.main_tabs);
        StringBuilder tabTitles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + tabTitles);
        System.out.println("Screen: " + texts(activity.getWindow().getDecorView()));
    }

    /** The texts of the visible text views under view, in layout order. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
