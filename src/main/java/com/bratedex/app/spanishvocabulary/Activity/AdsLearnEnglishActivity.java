/*
 * Shows a screen listing six related Spanish-learning apps, each built from string and drawable
 * resources into an AppItem and displayed through AdsAdapter. Row taps go to a
 * SelectItemClickListener created with this activity. openApp starts an installed package through
 * its launcher intent. When the package has no launcher intent, openApp opens the store page
 * instead, trying the market scheme before the web address. tryStartActivity turns a missing
 * handler into a false result. The return button finishes the activity, and a configuration change
 * recreates and reloads the shared interstitial ad.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.vn.spanishvocabulary.R;

import java.util.ArrayList;

import app.vocab.list.AdsAdapter;
import vocab.common.app.core.model.AppItem;

public class AdsLearnEnglishActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton returnButton;
    ListView appList;
    /**
     * Holds the app entries in display order; the adapter is built over this list, so list order
     * is row order.
     */
    ArrayList<AppItem> appItems;

    AdsAdapter appAdapter;
    /**
     * Returns false only when no activity handles the intent, so callers can fall back instead of
     * crashing; any other exception still propagates.
     */
    private boolean tryStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // Launches the installed app, or opens its store page when it is not installed.
    void openApp(String _package){

        PackageManager manager = getPackageManager();
        try {
              Intent i = manager.getLaunchIntentForPackage(_package);
            // getLaunchIntentForPackage gives null when the package is not installed or has no
            // launcher entry; throwing NameNotFoundException sends that case into the same store
            // fallback.
            if (i == null) {
                throw new PackageManager.NameNotFoundException();
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);

        } catch (PackageManager.NameNotFoundException e) {

            Intent marketIntent = new Intent(Intent.ACTION_VIEW);

            // The market scheme needs an installed store app; if none handles it, the same intent
            // is reused with the web page, and a failure of that second try is ignored.
            marketIntent.setData(Uri.parse("market://details?id=" + _package));
            if (!tryStartActivity(marketIntent))
            {
                marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + _package));
                tryStartActivity(marketIntent);
            }


        }

    }


    @Override
    public void onClick(View v) {
        // Only the return button is handled here; any other view routed to this listener does
        // nothing.
        switch (v.getId())
        {
            case R.id.btnReturn:
               this.finish();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Context context = this;
        // The interstitial is created first and then loaded, so loadAdRequest works on the new
        // one. This runs whenever the system delivers a configuration change to this activity
        // instead of recreating it.
        InterstitialAdManager.getInstance().createInterstitial(context);
        InterstitialAdManager.getInstance().loadAdRequest(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_learn_english);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("Learn Spanish");

        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);

        appList = (ListView) findViewById(R.id.listApps);
        appItems = new ArrayList<>();
        // Each AppItem takes a title, a description, a package-name string and an icon resource,
        // all read from resources.
        appItems.add(new AppItem(getString(R.string.spanishphrases),getString(R.string.spanishphrasesDes),getString(R.string.spanishphrasesPkg),(R.drawable.ic_spanishphrase)));
        appItems.add(new AppItem(getString(R.string.SpanishVerbs),getString(R.string.SpanishVerbsDes),getString(R.string.SpanishVerbsPkg),(R.drawable.ic_spanishverbs)));
        appItems.add(new AppItem(getString(R.string.SpanishProverbs),getString(R.string.SpanishProverbsDes),getString(R.string.SpanishProverbsPkg),(R.drawable.ic_spanishproverbs)));
        appItems.add(new AppItem(getString(R.string.SpanishSlang),getString(R.string.SpanishSlangDes),getString(R.string.SpanishSlangPkg),(R.drawable.ic_spanishslang)));
        appItems.add(new AppItem(getString(R.string.SpanishIdiom),getString(R.string.SpanishIdiomDes),getString(R.string.SpanishIdiomPkg),(R.drawable.ic_spainishidioms)));
        appItems.add(new AppItem(getString(R.string.SpanishVocabulary),getString(R.string.SpanishVocabularyDes),getString(R.string.SpanishVocabularyPkg),(R.drawable.ic_spanishvocabulary)));

        appAdapter=new AdsAdapter(this, R.layout.layout_ads_application, appItems);

        appList.setAdapter(appAdapter);
        // Row taps are handled by SelectItemClickListener, which receives this activity.
        appList.setOnItemClickListener(new SelectItemClickListener(this));



    }





}
