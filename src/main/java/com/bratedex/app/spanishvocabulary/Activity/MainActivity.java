/*
 * Startup runs in a fixed order: the theme, then the toolbar and drawer, the consent info request,
 * the reminder if none is armed, and finally the storage permission gate that leads to the
 * database copy. After a successful copy DbCopyTask calls showLanguageDialog. That method either
 * asks for the language or, once one is stored, builds the tab pager. Back presses use the
 * backPressedOnce flag, which a delayed runnable clears, to need two presses within two seconds.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.bratedex.app.spanishvocabulary.Utils.PreferenceHelper;
import com.bratedex.app.vn.spanishvocabulary.R;

import app.vocab.ads.KeyboardAwareAdActivity;
import app.vocab.list.ReviewPagerAdapter;
import app.vocab.list.SearchCursorAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Launcher: asks for storage, copies the database on the first run, asks for the translation
 * language once, then shows the three tabs under a toolbar search and a navigation drawer.
 */
public class MainActivity extends KeyboardAwareAdActivity {

    /**
     * The live instance; the listeners of this package use it as their Context.
     */
    public static Context appContext;
    public static String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    DrawerLayout drawerLayout;
    SearchView searchView;
    ConsentForm consentForm;
    Dialog languageDialog;
    int selectedItem;
    ProgressBar progressBar;
    boolean backPressedOnce;
    View retryButton;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is reassigned on every onCreate, so after a restart it points to the newest instance.
        appContext = this;
        // The theme must be set before setContentView, because the layout is inflated with the
        // theme in force at that moment.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getString("theme_preference_updated", "1").equals("2")) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.main_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.main_drawer_open, R.string.main_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();
        drawerLayout.addDrawerListener(new DrawerAdListener(this));
        NavigationView navigationView = findViewById(R.id.main_nav_view);
        navigationView.setNavigationItemSelectedListener(new MainNavigationListener(this));

        viewPager = findViewById(R.id.main_pager);
        progressBar = findViewById(R.id.main_progress);
        retryButton = findViewById(R.id.main_retry);
        retryButton.setOnClickListener(new MainActivityClickListener(this));

        // This request runs alongside the permission flow below; its answer arrives in
        // MainActivityConsentListener.
        ConsentInformation.getInstance(this).requestConsentInfoUpdate(
                new String[]{getString(R.string.main_publisher_id)},
                new MainActivityConsentListener(this));
        // The daily reminder is on until switched off in Settings; one set before is left as it is.
        if (PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) == null) {
            AlarmReceiver.schedule(this);
        }

        // Both permissions must be held. If either is missing, both are requested under request
        // code 0, which onRequestPermissionsResult filters on.
        if (ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            new DbCopyRunnable(this).run();
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 0) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as refused, and any single
        // denial clears the flag. For example, [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // The retry button is hidden because the copy now goes ahead.
            retryButton.setVisibility(View.GONE);
            new DbCopyRunnable(this).run();
        } else {
            // Refused: the retry button stays on screen, and the dialog asks once more.
            progressBar.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.main_permission_message)
                    .setPositiveButton(R.string.main_retry, new PermissionDialogClickListener(this))
                    .show();
        }
    }

    /**
     * Asks for the translation language until one is confirmed (the confirm button restarts this
     * activity); once one is stored, shows the tabs. The tabs wait for the restart because their
     * fragments are shared instances that only one activity may hold.
     */
    public void showLanguageDialog() {
        // Only the key's presence is tested, so any stored value, even "es", skips the dialog.
        if (!PreferenceManager.getDefaultSharedPreferences(this).contains("language_preference")) {
            languageDialog = new Dialog(this);
            languageDialog.setContentView(R.layout.main_language_dialog);
            // Without a cancelable dialog the only way out is the confirm button.
            languageDialog.setCancelable(false);
            ListView list = languageDialog.findViewById(R.id.main_language_list);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                    getResources().getStringArray(R.array.Language)));
            // A pick made in an earlier run is the one the confirm button saves.
            selectedItem = PreferenceHelper.getInt(this, "PREF_TRANSLATE_ES", 0);
            // The earlier pick is shown as checked only when it was flagged as a real choice;
            // otherwise selectedItem still defaults to 0 unmarked.
            if (PreferenceHelper.getBoolean(this, "PREF_PREF_SETTING_TRANSLATE_ES", false)) {
                list.setItemChecked(selectedItem, true);
            }
            list.setOnItemClickListener(new MainLanguageItemClickListener(this));
            languageDialog.findViewById(R.id.main_language_confirm)
                    .setOnClickListener(new MainLanguageConfirmListener(this));
            languageDialog.show();
        } else if (viewPager.getAdapter() == null) {
            ArrayList<String> titles = new ArrayList<String>(
                    Arrays.asList(getResources().getStringArray(R.array.main_tab_titles)));
            viewPager.setAdapter(new ReviewPagerAdapter(getSupportFragmentManager(), titles,
                    new ArrayList<String>()));
            TabLayout tabLayout = findViewById(R.id.main_tabs);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    void showConsentForm() {
        // On a malformed string the stack trace is printed and the form is built with a null URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.main_privacy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new MainConsentFormListener(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        // load only starts fetching the form; nothing here shows it, so that is left to the
        // listener set above.
        consentForm.load();
    }

    // called when the drawer closes
    void refreshAd() {
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // This ties the view to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Suggestions start after one typed character.
        AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        // The threshold of 1 lets suggestions appear after a single character.
        searchTextView.setThreshold(1);
        // The adapter starts without a cursor and is given the same language code AlarmReceiver
        // uses, defaulting to "es".
        searchView.setSuggestionsAdapter(new SearchCursorAdapter(this, null,
                PreferenceManager.getDefaultSharedPreferences(this).getString("language_preference", "es")));
        searchView.setOnSuggestionListener(new MainSuggestionListener(this));
        return true;
    }

    /**
     * Closes the drawer first; otherwise the first Back only arms the second, and a second Back
     * within two seconds asks whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (backPressedOnce) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.main_exit_message)
                    .setPositiveButton(R.string.main_exit_yes, new ExitDialogClickListener(this))
                    .setNegativeButton(R.string.main_exit_no, new MainDialogClickListener(this))
                    .show();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, R.string.main_press_back_again, Toast.LENGTH_SHORT).show();
            // The flag stays set for these 2000 ms, so each Back in that window opens the exit
            // dialog again until the runnable clears it.
            new Handler().postDelayed(new ResetFlagRunnable(this), 2000);
        }
    }
}
