/*
 * Shows a category chooser for the five-card reading, alongside a banner ad and a preloaded
 * interstitial. onCreate starts both ad loads, builds the custom action bar, then wires two
 * images. Each tap starts FiveCardSelected with a spread size, an XML asset name and a heading.
 * The interstitial field stays null until its load callback succeeds, and onBackPressed shows the
 * ad only once that field is set.
 */
package com.galveno.reading.Activity_Classes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galveno.reading.R;

public class FiveCardOption extends AppCompatActivity {

    ImageView monthlyImage,yearImage;
    ActionBar actionBar;
    private InterstitialAd interstitialAd;

    private final String tag = FiveCardOption.class.getSimpleName();

    AdView adView;

    /**
     * Replaces the default action bar with a custom layout. backArrow and actionHeading are looked
     * up after setCustomView because they live in that inflated layout. The arrow routes to
     * onBackPressed so both back paths behave the same.
     */
    void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        TextView myTextView = (TextView) findViewById(R.id.actionHeading);
        myTextView.setText("Five Card Category");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first; the interstitial, if it has loaded, is then shown over
        // the screen being returned to.
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show(FiveCardOption.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_card_option);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The same AdRequest serves both the banner and the interstitial. A failed load resets the
        // field to null, so later back presses simply skip the ad.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(tag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i(tag, "onAdLoaded");
            }
        });
        setupActionBar();
        monthlyImage = (ImageView) findViewById(R.id.monthlyTextId);
        yearImage = (ImageView)findViewById(R.id.yearTextId);

        monthlyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FiveCardOption.this,FiveCardSelected.class);
                // These keys must match what FiveCardSelected reads: FILE_NAME later names the
                // asset parsed in Five_Card_Spread, and Category_Name becomes the next action bar
                // heading.
                i.putExtra("CARD_SPREAD","5");
                i.putExtra("FILE_NAME","Monthly Tarot.xml");
                i.putExtra("Category_Name","Monthly Tarot Card");
                startActivity(i);
            }
        });
        yearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FiveCardOption.this,FiveCardSelected.class);
                i.putExtra("CARD_SPREAD","5");
                i.putExtra("FILE_NAME","2019 Tarot.xml");
                i.putExtra("Category_Name","2019 Tarot Card");
                startActivity(i);
            }
        });
    }
}
