/*
 * Shows a three-card reading. It takes the picked card names, the reading file name and the
 * question from the starting intent, looks up one text per card in an XML asset, and fills three
 * name and description pairs. onCreate reads the extras and the font before bindViews,
 * setupActionBar and loadDescriptions, since they use them. description is shared between the
 * parser and the final setText calls. Back returns to MainActivity, showing an interstitial first
 * when one has loaded.
 */
package com.galveno.reading.Activity_Classes;

import android.content.Intent;
import android.graphics.Typeface;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Three_Card_Spread extends AppCompatActivity {

    TextView firstCardName, secondCardName, thirdCardName;
    TextView firstCardDescription, secondCardDescription, thirdCardDescription;
    TextView headingView;

    Typeface font;
    ActionBar actionBar;

    ArrayList<String> selectedCards;
    String question, fileName;
    /**
     * Texts for the first, second and third card, filled by loadDescriptions; an entry with no
     * matching tag stays null.
     */
    String[] description = new String[3];


    /*  Functions    */
    private void bindViews() {
        headingView = findViewById(R.id.heading);
        firstCardName = findViewById(R.id.card_name_first);
        firstCardDescription = findViewById(R.id.first_card_description);

        firstCardName.setTypeface(font);
        firstCardDescription.setTypeface(font);

        secondCardName = findViewById(R.id.card_name_second);
        secondCardDescription = findViewById(R.id.second_card_description);

        secondCardName.setTypeface(font);
        secondCardDescription.setTypeface(font);

        thirdCardName = findViewById(R.id.card_name_third);
        thirdCardDescription = findViewById(R.id.third_card_description);

        thirdCardName.setTypeface(font);
        thirdCardDescription.setTypeface(font);

    }

    private void loadDescriptions(String fileName, List<String> selectedCards) throws IOException, XmlPullParserException {

        // Strips spaces from fileName before opening, so "Love Spread.xml" opens "More Tarot
        // Reading/LoveSpread.xml"; selectedCards needs at least three entries.
        InputStream is = getApplicationContext().getAssets().open("More Tarot Reading/" + fileName.replace(" ", ""));
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser parser = xmlFactoryObject.newPullParser();

            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);

            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {

                String name = parser.getName();

                switch (event) {

                    case XmlPullParser.START_TAG:
                        // Each position uses a fixed suffix: if the first card is "ACE-OF-CUPS",
                        // the tag sought is ACE-OF-CUPS-PAST; the second card uses -ONE and the
                        // third -FUTURE. nextText reads the element's text, and a later matching
                        // tag overwrites an earlier one.
                        if (name.equals(selectedCards.get(0) + "-PAST"))
                            description[0] = parser.nextText();
                        if (name.equals(selectedCards.get(1) + "-ONE"))
                            description[1] = parser.nextText();
                        if (name.equals(selectedCards.get(2) + "-FUTURE"))
                            description[2] = parser.nextText();
                        break;
                }
                event = parser.next();
            }
        } finally {
            // Closing in finally frees the stream even when parsing throws.
            is.close();
        }

    }

    void setupActionBar() {

        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);

        final ImageView backArrow = (ImageView) findViewById(R.id.backArrow);
        TextView heading = (TextView) findViewById(R.id.actionHeading);
        heading.setText(fileName.replace(".xml", ""));

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    AdView adView;
    private InterstitialAd interstitialAd;
    private final String logTag = Three_Card_Spread.class.getSimpleName();


    /* Override Functions*/

    @Override
    public void onBackPressed() {
//        Google Ads
        if (interstitialAd != null) {
            interstitialAd.show(Three_Card_Spread.this);
        }
        // Skips the default back step: it opens MainActivity and finishes this screen, after
        // showing any loaded interstitial.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three__card__spread);

//        Google Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // Here the interstitial shows as soon as it loads, as well as on back.
                interstitialAd.show(Three_Card_Spread.this);
                Log.i(logTag, "onAdLoaded");
            }
        });

        selectedCards = getIntent().getStringArrayListExtra("SelectedCards");
        fileName = getIntent().getStringExtra("FILE_NAME");
        question = getIntent().getStringExtra("Question");

        font = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");

        bindViews();
        setupActionBar();

        // A missing asset or bad XML is only printed; the names are still filled and the
        // descriptions keep whatever was parsed.
        try {
            loadDescriptions(fileName, selectedCards);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        headingView.setText("Your Question : " + question);

        // Dashes become spaces for display, so "THE-HIGH-PRIESTESS" shows as "THE HIGH PRIESTESS";
        // list order gives past, present and future.
        firstCardName.setText(selectedCards.get(0).replace("-"," ") + "\n(YOUR PAST)");
        secondCardName.setText(selectedCards.get(1).replace("-"," ") + "\n(YOUR PRESENT)");
        thirdCardName.setText(selectedCards.get(2).replace("-"," ") + "\n(YOUR FUTURE)");

        firstCardDescription.setText(description[0]);
        secondCardDescription.setText(description[1]);
        thirdCardDescription.setText(description[2]);
    }
}
