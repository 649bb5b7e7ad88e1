/*
 * Runs the settings and info screen, which has four actions. Return finishes the activity,
 * feedback opens a chooser for an email draft to the developer address, and rate opens this app's
 * store page. Share opens a chooser with a recommendation text and a store link. Each launch goes
 * through tryStartActivity, which turns a missing handler into false instead of a crash; rate uses
 * that result to fall back from the market scheme to the web page. onCreate wires all four views
 * to this one onClick, and a configuration change recreates and reloads the shared interstitial
 * ad.
 */
package com.bratedex.app.spanishvocabulary.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratedex.app.spanishvocabulary.Utils.InterstitialAdManager;
import com.bratedex.app.vn.spanishvocabulary.R;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout rateButton;
    LinearLayout shareButton;
    LinearLayout feedbackButton;
    TextView versionText;
    ImageButton returnButton;
    /**
     * Returns false only when no activity can handle the intent; other exceptions propagate.
     */
    private boolean tryStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
    @Override
    public void onClick(View v) {
        // Each case sets intent and title itself; the return case leaves both null.
        Intent intent = null;
        String title = null;
        switch (v.getId())
        {
            case R.id.btnReturn:
                this.finish();
                break;
            case R.id.btnFeedback:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/email");
                // EXTRA_EMAIL expects an array of addresses; here it holds the single address from
                // resources. The subject is the app name in brackets followed by Feedback, e.g.
                // "[Name]Feedback".
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.dev_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, "[" + getString(R.string.app_name)+"]Feedback");
                intent.putExtra(Intent.EXTRA_TEXT, "Dear Lumen!, Below are my feedback: ");
                title = "Feedback:";
                // The chooser lets the user pick a mail app; if nothing resolves, tryStartActivity
                // returns false and the click has no visible effect.
                tryStartActivity(Intent.createChooser(intent, title));
                break;
            case R.id.btn5starrate:
                intent = new Intent(Intent.ACTION_VIEW);
                // Market scheme first, then the web page on the same intent; a failure of the
                // second try is ignored.
                intent.setData(Uri.parse("market://details?id=" + getString(R.string.app_package)));
                if (!tryStartActivity(intent))
                {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getString(R.string.app_package)));
                    tryStartActivity(intent);
                }


                break;
            case R.id.btnShare:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Good application about Spanish");
                // The shared text embeds the store web page for the package named by app_package,
                // surrounded by blank lines.
                intent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application to study Spanish\n\n" + "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package) + "\n\n");
                title = "choose one";

                tryStartActivity(Intent.createChooser(intent, title));
                break;
            default:
                break;
        }





    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final Context context = this;
        // Creates the interstitial before loading it, so the load applies to the new instance.
        InterstitialAdManager.getInstance().createInterstitial(context);
        InterstitialAdManager.getInstance().loadAdRequest(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        versionText = (TextView) findViewById(R.id.versionname);
        // The version label is a fixed string, not read from the package info.
        versionText.setText("Version 1.1.00");

        rateButton = (LinearLayout) findViewById(R.id.btn5starrate);
        shareButton = (LinearLayout) findViewById(R.id.btnShare);
        feedbackButton = (LinearLayout) findViewById(R.id.btnFeedback);

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("Setting");


        returnButton = (ImageButton) findViewById(R.id.btnReturn);
        returnButton.setOnClickListener(this);


        // All three action rows share onClick, which tells them apart by view id.
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }
}
