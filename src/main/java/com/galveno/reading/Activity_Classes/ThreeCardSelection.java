/*
 * Runs a three-card pick. Forty face-down cards each get a random card name as a tag, and each of
 * the user's three taps flips the next of three display slots to the matching drawable. onCreate
 * sets up ads, the font, the file name and the Random before it calls initViews, because initViews
 * draws tags from random and styles text with font; after that the question dialog opens.
 * clickCount and selectedCards are shared across taps and decide which slot and card each tap
 * fills. After the third pick, a button starts Three_Card_Spread with the three names, the file
 * name and the typed question.
 */
package com.galveno.reading.Activity_Classes;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for the hidden cards only, since initViews is the only place that
 * registers this.
 */
public class ThreeCardSelection extends AppCompatActivity implements View.OnClickListener {

    LinearLayout cardLayout;
    TextView hintText;

    /**
     * Card names in tap order; the next screen reads index 0, 1 and 2 as past, present and future.
     */
    List<String> selectedCards;

    /**
     * cardView1 to cardView3 show the faces of the first, second and third pick.
     */
    ImageView cardView1, cardView2, cardView3, cardView4, cardView5;
    Random random;
    ImageView[] hiddenCards;
    ImageView currentCard;

    EditText questionInput;

    Animation blinkAnimation;

    String fileName;
    Typeface font;
    Button horoscopeButton;

    /**
     * Holds 76 names: 14 for each of four suits, then 20 others. Each string is used twice:
     * lowercased with dashes removed as a drawable name, and as the prefix of the XML tag that the
     * spread screen looks up.
     */
    static final String[] cardNames = {
            "ACE-OF-CUPS", "TWO-OF-CUPS", "THREE-OF-CUPS", "FOUR-OF-CUPS", "FIVE-OF-CUPS", "SIX-OF-CUPS", "SEVEN-OF-CUPS",
            "EIGHT-OF-CUPS", "NINE-OF-CUPS", "TEN-OF-CUPS", "PAGE-OF-CUPS", "KNIGHT-OF-CUPS", "QUEEN-OF-CUPS","KING-OF-CUPS",
            "ACE-OF-WANDS", "TWO-OF-WANDS", "THREE-OF-WANDS", "FOUR-OF-WANDS", "FIVE-OF-WANDS", "SIX-OF-WANDS", "SEVEN-OF-WANDS",
            "EIGHT-OF-WANDS", "NINE-OF-WANDS", "TEN-OF-WANDS", "PAGE-OF-WANDS", "KNIGHT-OF-WANDS", "QUEEN-OF-WANDS", "KING-OF-WANDS",
            "ACE-OF-SWORDS", "TWO-OF-SWORDS", "THREE-OF-SWORDS", "FOUR-OF-SWORDS", "FIVE-OF-SWORDS", "SIX-OF-SWORDS", "SEVEN-OF-SWORDS",
            "EIGHT-OF-SWORDS", "NINE-OF-SWORDS", "TEN-OF-SWORDS", "PAGE-OF-SWORDS", "KNIGHT-OF-SWORDS", "QUEEN-OF-SWORDS", "KING-OF-SWORDS",
            "ACE-OF-PENTACLES", "TWO-OF-PENTACLES", "THREE-OF-PENTACLES", "FOUR-OF-PENTACLES", "FIVE-OF-PENTACLES", "SIX-OF-PENTACLES", "SEVEN-OF-PENTACLES",
            "EIGHT-OF-PENTACLES", "NINE-OF-PENTACLES", "TEN-OF-PENTACLES", "PAGE-OF-PENTACLES", "KNIGHT-OF-PENTACLES", "QUEEN-OF-PENTACLES", "KING-OF-PENTACLES", "DEATH", "JUDGEMENT",
            "JUSTICE", "STRENGTH", "TEMPERANCE", "THE-CHARIOT", "THE-DEVIL", "THE-EMPEROR", "THE-EMPRESS", "THE-FOOL", "THE-HANGED-MAN",
            "THE-HERMIT", "THE-HIEROPHANT", "THE-HIGH-PRIESTESS", "THE-LOVERS", "THE-MAGICIAN", "THE-MOON", "THE-STAR", "THE-SUN", "THE-TOWER"
    };

    AdView adView;
    /**
     * Counts the picks made so far and chooses which slot the next tap fills.
     */
    int clickCount = 0;
    /**
     * Set only by the load callback in onCreate, so it stays null until an ad loads or after a
     * load failure; onBackPressed checks it before use.
     */
    private InterstitialAd interstitialAd;
    private final String logTag = ThreeCardSelection.class.getSimpleName();



    /*  Functions */

    private void initViews() {
        cardView1 = (ImageView) findViewById(R.id.cardNO1);
        cardView2 = (ImageView) findViewById(R.id.cardNO2);
        cardView3 = (ImageView) findViewById(R.id.cardNO3);
        cardView4 = (ImageView) findViewById(R.id.cardNO4);
        cardView5 = (ImageView) findViewById(R.id.cardNO5);

        hintText = (TextView) findViewById(R.id.hintTxtId);
        hintText.setTypeface(font);

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        horoscopeButton = (Button) findViewById(R.id.openHoroscopeId);

        cardLayout = (LinearLayout) findViewById(R.id.cardLayoutId);

        hiddenCards = new ImageView[41];

        hiddenCards[0] = (ImageView) findViewById(R.id.hiddencard1);
        hiddenCards[1] = (ImageView) findViewById(R.id.hiddencard2);
        hiddenCards[2] = (ImageView) findViewById(R.id.hiddencard3);
        hiddenCards[3] = (ImageView) findViewById(R.id.hiddencard4);
        hiddenCards[4] = (ImageView) findViewById(R.id.hiddencard5);
        hiddenCards[5] = (ImageView) findViewById(R.id.hiddencard6);
        hiddenCards[6] = (ImageView) findViewById(R.id.hiddencard7);
        hiddenCards[7] = (ImageView) findViewById(R.id.hiddencard8);
        hiddenCards[8] = (ImageView) findViewById(R.id.hiddencard9);
        hiddenCards[9] = (ImageView) findViewById(R.id.hiddencard10);
        hiddenCards[10] = (ImageView) findViewById(R.id.hiddencard11);
        hiddenCards[11] = (ImageView) findViewById(R.id.hiddencard12);
        hiddenCards[12] = (ImageView) findViewById(R.id.hiddencard13);
        hiddenCards[13] = (ImageView) findViewById(R.id.hiddencard14);
        hiddenCards[14] = (ImageView) findViewById(R.id.hiddencard15);
        hiddenCards[15] = (ImageView) findViewById(R.id.hiddencard16);
        hiddenCards[16] = (ImageView) findViewById(R.id.hiddencard17);
        hiddenCards[17] = (ImageView) findViewById(R.id.hiddencard18);
        hiddenCards[18] = (ImageView) findViewById(R.id.hiddencard19);
        hiddenCards[19] = (ImageView) findViewById(R.id.hiddencard20);
        hiddenCards[20] = (ImageView) findViewById(R.id.hiddencard21);
        hiddenCards[21] = (ImageView) findViewById(R.id.hiddencard22);
        hiddenCards[22] = (ImageView) findViewById(R.id.hiddencard23);
        hiddenCards[23] = (ImageView) findViewById(R.id.hiddencard24);
        hiddenCards[24] = (ImageView) findViewById(R.id.hiddencard25);
        hiddenCards[25] = (ImageView) findViewById(R.id.hiddencard26);
        hiddenCards[26] = (ImageView) findViewById(R.id.hiddencard27);
        hiddenCards[27] = (ImageView) findViewById(R.id.hiddencard28);
        hiddenCards[28] = (ImageView) findViewById(R.id.hiddencard29);
        hiddenCards[29] = (ImageView) findViewById(R.id.hiddencard30);
        hiddenCards[30] = (ImageView) findViewById(R.id.hiddencard31);
        hiddenCards[31] = (ImageView) findViewById(R.id.hiddencard32);
        hiddenCards[32] = (ImageView) findViewById(R.id.hiddencard33);
        hiddenCards[33] = (ImageView) findViewById(R.id.hiddencard34);
        hiddenCards[34] = (ImageView) findViewById(R.id.hiddencard35);
        hiddenCards[35] = (ImageView) findViewById(R.id.hiddencard36);
        hiddenCards[36] = (ImageView) findViewById(R.id.hiddencard37);
        hiddenCards[37] = (ImageView) findViewById(R.id.hiddencard38);
        hiddenCards[38] = (ImageView) findViewById(R.id.hiddencard39);
        hiddenCards[39] = (ImageView) findViewById(R.id.hiddencard40);


        // Each hidden card gets its loop index as its view id and a name drawn on its own at
        // random, so two hidden cards can carry the same name. random must already exist when this
        // runs.
        for (int i = 0; i < 40; i++) {
            hiddenCards[i].setId(i);

            int rand = random.nextInt(cardNames.length);

            hiddenCards[i].setTag(cardNames[rand]);
            hiddenCards[i].setClickable(true);
            hiddenCards[i].setOnClickListener(this);
        }

    }


    /**
     * The OK button dismisses the dialog only when the field has text; when it is empty, OK marks
     * the field with an error and moves focus back to it. questionInput is kept as a field because
     * the final button reads it later.
     */
    void showQuestionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.question_alert, null);

        builder.setView(view);
        final AlertDialog dialog = builder.create();

        questionInput = (EditText) view.findViewById(R.id.inputtxt);
        TextView headingTxt = (TextView) view.findViewById(R.id.tite_txt);
        Button ok = (Button) view.findViewById(R.id.feedbackBtn);

        // Uses the passed file name without ".xml" as the heading, so "Love.xml" shows as "Love".
        headingTxt.setText(fileName.replace(".xml", ""));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionInput.getText().toString().isEmpty()) {
                    questionInput.setError("Fill The Field");
                    questionInput.requestFocus();
                } else {
                    dialog.dismiss();
                }
            }
        });


        dialog.show();

    }

    ActionBar actionBar;

    /**
     * Replaces the action bar content with a custom layout, then finds its back arrow and heading
     * after setCustomView has supplied them; fileName must be set first.
     */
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

    /**
     * Turns iv edge-on over 500 ms and swaps in drawable id at 90 degrees, where the face can't be
     * seen. It then jumps to 270 and turns to 360 over another 500 ms, so the new face turns into
     * view. id comes from getIdentifier in onClick.
     */
    void flipCard(final ImageView iv, final int id) {

        iv.setRotationY(0);
        iv.animate().rotationY(90).setDuration(500).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                iv.setImageResource(id);
                iv.setRotationY(270);
                // The listener must be cleared here: the view's animator keeps it across animate()
                // calls, so leaving it in place would run onAnimationEnd again when this half ends
                // and repeat the flip.
                iv.animate().rotationY(360).setListener(null).setDuration(500);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back step runs first, then an interstitial shows if one has loaded.
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }


    /* Override Functions*/

    @Override
    public void onClick(View v) {

        // Only hidden cards use this listener, so v is an ImageView whose tag is a card name.
        currentCard = (ImageView) v;

        // The name is added before the switch, so selectedCards.get(clickCount) below is the card
        // just tapped: on the first tap the list holds one entry and clickCount is 0.
        selectedCards.add((String) currentCard.getTag());

        switch (clickCount) {
            case 0:
                // The tag is turned into a drawable name, lowercased and without the dashes, for
                // example "ACE-OF-CUPS" becomes "aceofcups".
                flipCard(cardView1, this.getResources().getIdentifier(selectedCards.get(clickCount).toLowerCase().replace("-", ""), "drawable", this.getPackageName()));
                // The tapped card is hidden but keeps its space in the row.
                currentCard.setVisibility(View.INVISIBLE);

                clickCount++;

                break;
            case 1:
                flipCard(cardView2, this.getResources().getIdentifier(selectedCards.get(clickCount).toLowerCase().replace("-", ""), "drawable", this.getPackageName()));
                currentCard.setVisibility(View.INVISIBLE);

                clickCount++;

                break;
            case 2:
                flipCard(cardView3, this.getResources().getIdentifier(selectedCards.get(clickCount).toLowerCase().replace("-", ""), "drawable", this.getPackageName()));
                currentCard.setVisibility(View.INVISIBLE);
                // After the third pick, the deck and the hint are removed, so no more hidden cards
                // can be tapped, and the blinking button appears.
                cardLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                horoscopeButton.setVisibility(View.VISIBLE);
                horoscopeButton.setTypeface(font);
                horoscopeButton.setAnimation(blinkAnimation);

                horoscopeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent i = new Intent(ThreeCardSelection.this, Three_Card_Spread.class);
                        // The cast holds because onCreate creates selectedCards as an ArrayList.
                        // The names go in pick order.
                        i.putExtra("SelectedCards", (ArrayList<String>) selectedCards);
                        i.putExtra("FILE_NAME", fileName);
                        // The question is read when the button is tapped, so it is whatever the
                        // dialog field holds at that moment.
                        i.putExtra("Question", questionInput.getText().toString());
                        startActivity(i);

                    }
                });
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_card_selection);

//        Google Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The interstitial loads in the background; onBackPressed shows it only if this callback
        // has already stored it.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(logTag, loadAdError.getMessage());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i(logTag, "onAdLoaded");
            }
        });

        font = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");

        fileName = getIntent().getStringExtra("FILE_NAME");
        random = new Random();

        selectedCards = new ArrayList<>();

        // font, random and fileName are all set above because initViews, setupActionBar and
        // showQuestionDialog depend on them.
        initViews();
        setupActionBar();

        showQuestionDialog();
    }

}
