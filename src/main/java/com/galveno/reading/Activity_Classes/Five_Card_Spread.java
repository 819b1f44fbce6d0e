/*
 * Shows the result of a five-card reading, with each picked card read for one life area in pick
 * order. onCreate loads ads and takes the card list and XML file name from the intent. It then
 * sets the heading from the file name and binds and styles ten text views. Finally it parses the
 * matching asset into readings and fills the views. Parse or read failures are only printed,
 * leaving the affected readings null, and Back returns to MainActivity and closes this screen.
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

public class Five_Card_Spread extends AppCompatActivity {

    TextView headingText;
    TextView nameFirst;
    TextView descriptionFirst;


    TextView nameSecond;
    TextView descriptionSecond;

    TextView nameThird;
    TextView descriptionThird;

    TextView nameFourth;
    TextView descriptionFourth;


    TextView nameFifth;
    TextView descriptionFifth;


    ActionBar actionBar;


    AdView adView;

    private InterstitialAd interstitialAd;

    private final String tag = FiveCardOption.class.getSimpleName();

    ArrayList<String> selectedCards;
    String fileName;
    Typeface typeface;

    /**
     * Needs typeface set beforehand. Each of the five positions has a name view and a description
     * view, styled alike; headingText is only looked up.
     */
    private void bindViews() {
        headingText = findViewById(R.id.head_fiveSpread);
        nameFirst = findViewById(R.id.card_name_first);
        descriptionFirst = findViewById(R.id.first_card_description);

        nameFirst.setTypeface(typeface);
        descriptionFirst.setTypeface(typeface);

        nameSecond = findViewById(R.id.card_name_second);
        descriptionSecond = findViewById(R.id.second_card_description);

        nameSecond.setTypeface(typeface);
        descriptionSecond.setTypeface(typeface);

        nameThird = findViewById(R.id.card_name_third);
        descriptionThird = findViewById(R.id.third_card_description);

        nameThird.setTypeface(typeface);
        descriptionThird.setTypeface(typeface);

        nameFourth = findViewById(R.id.card_name_fourth);
        descriptionFourth = findViewById(R.id.fourth_card_description);

        nameFourth.setTypeface(typeface);
        descriptionFourth.setTypeface(typeface);


        nameFifth = findViewById(R.id.card_name_fifth);
        descriptionFifth = findViewById(R.id.fifth_card_description);

        nameFifth.setTypeface(typeface);
        descriptionFifth.setTypeface(typeface);
    }

    /**
     * Holds one parsed text per position, indexed like the selected cards. An entry stays null
     * when the file has no matching tag.
     */
    String[] readings = new String[5];

    /**
     * A card's position fixes its area: 0 FAMILY, 1 HEALTH, 2 LOVE, 3 MONEY, 4 WORK. For example,
     * "ACE-OF-CUPS" in position 0 is read from tag "ACE-OF-CUPS-FAMILY". cards needs at least
     * five entries, or the first start tag throws.
     */
    private void loadReadings(String xmlFileName, List<String> cards)
            throws IOException, XmlPullParserException {

        // Spaces are stripped from the file name, so "Monthly Tarot.xml" opens
        // "Horoscopes/MonthlyTarot.xml" from assets.
        InputStream is = getApplicationContext().getAssets().open("Horoscopes/" + xmlFileName.replace(" ", ""));
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(is, null);
            int event = parser.getEventType();
            String name;
            // Scans every event to the end of the document rather than stopping after five
            // matches, so a later duplicate tag overwrites an earlier reading.
            while (event != XmlPullParser.END_DOCUMENT) {
                name = parser.getName();
                // The name is compared only on start tags, where the parser reports one. nextText
                // reads the element's text and leaves the parser on its end tag, which the
                // following next() passes.
                if (event == XmlPullParser.START_TAG) {
                    if (name.equals(cards.get(0) + "-FAMILY")) {
                        readings[0] = parser.nextText();
                    }
                    if (name.equals(cards.get(1) + "-HEALTH")) {
                        readings[1] = parser.nextText();
                    }
                    if (name.equals(cards.get(2) + "-LOVE")) {
                        readings[2] = parser.nextText();
                    }
                    if (name.equals(cards.get(3) + "-MONEY")) {
                        readings[3] = parser.nextText();
                    }
                    if (name.equals(cards.get(4) + "-WORK")) {
                        readings[4] = parser.nextText();
                    }
                }
                event = parser.next();
            }
        } finally {
            // The finally block closes the stream even when parsing throws.
            is.close();
        }
    }

    void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        TextView myTextView = (TextView) findViewById(R.id.actionHeading);
        // The heading is the file name without its extension; for example, "Monthly Tarot.xml"
        // shows "Monthly Tarot".
        myTextView.setText(fileName.replace(".xml", ""));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Starts MainActivity and finishes this screen, so back goes home rather than to
        // FiveCardSelected. No interstitial is shown on this path.
        Intent backIntent = new Intent(Five_Card_Spread.this, MainActivity.class);
        startActivity(backIntent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.five__card__spread);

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
                Log.i(tag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // On this screen the interstitial is shown as soon as it loads, not on back.
                interstitialAd.show(Five_Card_Spread.this);

                Log.i(tag, "onAdLoaded");
            }
        });

        typeface = Typeface.createFromAsset (getAssets(), "font/assassin.ttf");


        // These keys match the ones FiveCardSelected puts into its intent.
        selectedCards = getIntent().getStringArrayListExtra("SelectedCards");
        fileName = getIntent().getStringExtra("FILE_NAME");

        // setupActionBar reads fileName, so it must run after the intent is read.
        setupActionBar();

        bindViews();
        // Readings must be loaded before the description texts are set below. If an exception is
        // thrown, any reading not yet parsed stays null.
        try {
            loadReadings(fileName, selectedCards);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The labels follow the same position order as the parsed tag suffixes. Hyphens become
        // spaces, so "THE-HANGED-MAN" shows as "THE HANGED MAN". get(0) through get(4) require the
        // list to hold at least five cards.
        nameFirst.setText(selectedCards.get(0).replace("-", " ") +"\n"+"(RELATIVES AND COMPANIONS)");
        nameSecond.setText(selectedCards.get(1).replace("-", " ")+"\n"+"(HEALTH)");
        nameThird.setText(selectedCards.get(2).replace("-", " ") +"\n"+"(ROMANCE)");
        nameFourth.setText(selectedCards.get(3).replace("-", " ") +"\n"+"(MONEY)");
        nameFifth.setText(selectedCards.get(4).replace("-", " ")+"\n"+"(JOB & BUSINESS)");

        descriptionFirst.setText(readings[0]);
        descriptionSecond.setText(readings[1]);
        descriptionThird.setText(readings[2]);
        descriptionFourth.setText(readings[3]);
        descriptionFifth.setText(readings[4]);
    }//End of onCreate()
}
