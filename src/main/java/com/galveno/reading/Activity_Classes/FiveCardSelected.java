/*
 * Runs the card-picking step of a five-card reading. onCreate loads ads, reads FILE_NAME and
 * Category_Name from the intent, and creates the typeface, the Random and the empty selection list
 * before calling initViews, which needs all three. initViews gives each of forty face-down views a
 * randomly drawn card name as its tag and routes their clicks to onClick. Each click records that
 * tag, flips the next of five slots to the matching drawable and hides the chosen view. After the
 * fifth pick, the deck is hidden and a blinking button passes the ordered list and the file name
 * to Five_Card_Spread.
 */
package com.galveno.reading.Activity_Classes;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FiveCardSelected extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * The face-down view tapped most recently; it is reassigned on each click.
     */
    ImageView selectedView;
    ImageView card1;
    ImageView card2;
    ImageView card3;
    ImageView card4;
    /**
     * Counts picks so far and selects which slot, card1 to card5, the next flip targets. It runs
     * from 0 to 5 and equals selectedCards.size() after each handled click.
     */
    int cardIndex = 0;
    ImageView card5;
    Random random ;
    TextView hintText;
    ImageView[] hiddenCards;
    LinearLayout cardLayout;
    String fileName;
    /**
     * Card names in pick order; a card's position in this list later decides which life area it is
     * read for.
     */
    List<String> selectedCards;
    ActionBar actionBar;
    Button horoscopeButton;
    Typeface typeface;
    Animation blinkAnimation;

    AdView adView;

    private InterstitialAd interstitialAd;

    private final String tag = FiveCardOption.class.getSimpleName();

    /**
     * Each name serves both as an XML tag stem and, once lowercased with hyphens removed, as a
     * drawable name. For example, "THE-HIGH-PRIESTESS" becomes "thehighpriestess".
     */
    final static String[] cardNames = {"ACE-OF-CUPS", "TWO-OF-CUPS", "THREE-OF-CUPS", "FOUR-OF-CUPS",
            "FIVE-OF-CUPS", "SIX-OF-CUPS", "SEVEN-OF-CUPS", "EIGHT-OF-CUPS", "NINE-OF-CUPS",
            "TEN-OF-CUPS", "PAGE-OF-CUPS", "KNIGHT-OF-CUPS", "QUEEN-OF-CUPS", "KING-OF-CUPS",

            "ACE-OF-WANDS", "TWO-OF-WANDS", "THREE-OF-WANDS", "FOUR-OF-WANDS", "FIVE-OF-WANDS",
            "SIX-OF-WANDS", "SEVEN-OF-WANDS", "EIGHT-OF-WANDS", "NINE-OF-WANDS", "TEN-OF-WANDS",
            "PAGE-OF-WANDS", "KNIGHT-OF-WANDS", "QUEEN-OF-WANDS", "KING-OF-WANDS",

            "ACE-OF-SWORDS", "TWO-OF-SWORDS", "THREE-OF-SWORDS", "FOUR-OF-SWORDS", "FIVE-OF-SWORDS",
            "SIX-OF-SWORDS", "SEVEN-OF-SWORDS", "EIGHT-OF-SWORDS", "NINE-OF-SWORDS",
            "TEN-OF-SWORDS", "PAGE-OF-SWORDS", "KNIGHT-OF-SWORDS", "QUEEN-OF-SWORDS", "KING-OF-SWORDS",

            "ACE-OF-PENTACLES", "TWO-OF-PENTACLES", "THREE-OF-PENTACLES", "FOUR-OF-PENTACLES",
            "FIVE-OF-PENTACLES", "SIX-OF-PENTACLES", "SEVEN-OF-PENTACLES", "EIGHT-OF-PENTACLES",
            "NINE-OF-PENTACLES", "TEN-OF-PENTACLES", "PAGE-OF-PENTACLES", "KNIGHT-OF-PENTACLES",
            "QUEEN-OF-PENTACLES", "KING-OF-PENTACLES",

            "DEATH", "JUDGEMENT", "JUSTICE", "STRENGTH", "TEMPERANCE",
            "THE-CHARIOT", "THE-DEVIL",  "THE-EMPEROR", "THE-EMPRESS",
            "THE-FOOL",  "THE-HANGED-MAN", "THE-HERMIT",  "THE-HIEROPHANT",  "THE-HIGH-PRIESTESS",
            "THE-LOVERS", "THE-MAGICIAN", "THE-MOON", "THE-STAR", "THE-SUN", "THE-TOWER"};


    /**
     * Requires typeface and random to be set first. Entry i of hiddenCards holds the view with id
     * hiddencard(i+1).
     */
    private void initViews() {
        hintText = (TextView) findViewById(R.id.hintTxtId);
        card1 = findViewById(R.id.cardNO1);
        card2 = findViewById(R.id.cardNO2);
        card3 = findViewById(R.id.cardNO3);
        card4 = findViewById(R.id.cardNO4);
        card5 = findViewById(R.id.cardNO5);
        horoscopeButton = findViewById(R.id.openHoroscopeId);

        cardLayout = findViewById(R.id.cardLayoutId);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);


        hintText.setTypeface(typeface);
        hiddenCards = new ImageView[40];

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

        // Each view's id is replaced by its array index. Its tag is a card name drawn
        // independently with nextInt(length), which yields 0 to length-1; because draws are with
        // replacement, two views can carry the same name. The activity itself handles the clicks.
        for (int i = 0; i < 40; i++) {
            hiddenCards[i].setId(i);
            int rand = random.nextInt(cardNames.length);
            hiddenCards[i].setTag(cardNames[rand]);
            hiddenCards[i].setClickable(true);
            hiddenCards[i].setOnClickListener(this);
        }
    }

    void setupActionBar(String heading) {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        TextView myTextView = (TextView) findViewById(R.id.actionHeading);
        myTextView.setText(heading);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

     /**
      * Turns the slot edge-on over 500 ms and swaps in the new face while it is invisible. It then
      * jumps to 270° and finishes at 360°, which looks like 0°, so the new face turns into view
      * from the other side. selectedCard is a drawable resource id.
      */
     void flipCard(final ImageView imageView,final int selectedCard) {
        imageView.setRotationY(0);
        imageView.animate().rotationY(90f).setDuration(500).setListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        imageView.setImageResource(selectedCard);
                        imageView.setRotationY(270f);
                        // The listener is cleared because the view's animator keeps it between
                        // animations. If it stayed set, onAnimationEnd would run again after this
                        // second half and restart the flip endlessly.
                        imageView.animate().rotationY(360f).setListener(null).setDuration(500);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show(FiveCardSelected.this);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the forty hidden-card views register this activity as their listener, so the cast
        // holds.
        selectedView = (ImageView) view;

        // add the card identifier (tag) to the selectedCards list
        selectedCards.add((String) selectedView.getTag());

        // Each branch builds the drawable name from the tag just added;
        // selectedCards.get(cardIndex) is that tag because the list grows by one per handled
        // click. For example, "KING-OF-WANDS" becomes "king-of-wands" and then "kingofwands",
        // which getIdentifier looks up and turns into 0 when no drawable matches.
        if (cardIndex == 0) {
            flipCard(card1, getResources().getIdentifier(
                    selectedCards.get(cardIndex).toLowerCase().replace("-", ""), "drawable",
                    getPackageName()));
            // INVISIBLE keeps the tapped view's space in the layout, so the remaining cards do not
            // shift.
            selectedView.setVisibility(View.INVISIBLE);
            cardIndex++;
        } else if (cardIndex == 1) {
            flipCard(card2, getResources().getIdentifier(
                    selectedCards.get(cardIndex).toLowerCase().replace("-", ""), "drawable",
                    getPackageName()));
            selectedView.setVisibility(View.INVISIBLE);
            cardIndex++;
        } else if (cardIndex == 2) {
            flipCard(card3, getResources().getIdentifier(
                    selectedCards.get(cardIndex).toLowerCase().replace("-", ""), "drawable",
                    getPackageName()));
            selectedView.setVisibility(View.INVISIBLE);
            cardIndex++;
        } else if (cardIndex == 3) {
            flipCard(card4, getResources().getIdentifier(
                    selectedCards.get(cardIndex).toLowerCase().replace("-", ""), "drawable",
                    getPackageName()));
            selectedView.setVisibility(View.INVISIBLE);
            cardIndex++;
        } else if (cardIndex == 4) {
            // The fifth pick ends selection: hiding cardLayout removes every remaining face-down
            // card, so no further click reaches onClick.
            flipCard(card5, getResources().getIdentifier(
                    selectedCards.get(cardIndex).toLowerCase().replace("-", ""), "drawable",
                    getPackageName()));
            selectedView.setVisibility(View.INVISIBLE);
            cardLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            horoscopeButton.setVisibility(View.VISIBLE);
            horoscopeButton.startAnimation(blinkAnimation);
            horoscopeButton.setTypeface(typeface);
            // The click handler is attached only now, so the button can act only after all five
            // picks.
            horoscopeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(FiveCardSelected.this, Five_Card_Spread.class);
                    // Passes the list in pick order, because Five_Card_Spread reads it by
                    // position. fileName is forwarded unchanged from the chooser screen.
                    i.putExtra("SelectedCards", (ArrayList) selectedCards);
                    i.putExtra("FILE_NAME", fileName);
                    startActivity(i);
                }
            });

        }
    }//End of onClick

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_card_selected);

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
                Log.i(tag, "onAdLoaded");
            }
        });
        // initViews, called at the end of onCreate, reads both typeface and random, so these must
        // be assigned before it runs.
        typeface = Typeface.createFromAsset (getAssets(), "font/assassin.ttf");
        fileName = getIntent().getStringExtra("FILE_NAME");
        String heading = getIntent().getStringExtra("Category_Name");

        setupActionBar(heading);
        random = new Random();

        // The list must exist before any card can be clicked.
        selectedCards = new ArrayList<>();
        initViews();
    }
}
