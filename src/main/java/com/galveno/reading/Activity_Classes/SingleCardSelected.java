/*
 * Shows 40 face-down cards, each tagged with a randomly drawn tarot card name, and reveals a
 * tapped card on a central image with a two-stage flip. onCreate starts an interstitial ad load
 * and reads the FILE_NAME extra, then wires the views and the custom action bar. Each tap on a
 * hidden card appends its tag to selectedCards. It hides that card, the two image layouts and the
 * hint text, and arms the central image so that tapping it opens Todays_Horoscope with the picked
 * names and the same file name. Leaving by back shows the interstitial only if its load has
 * already succeeded.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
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

public class SingleCardSelected  extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Category file name received in the FILE_NAME extra. It is shown in the action bar without
     * its ".xml" suffix and passed on unchanged to Todays_Horoscope, so the extra must be present:
     * setupActionBar calls replace on it directly.
     */
    String fileName;
    /**
     * One generator, created in onCreate before initViews, draws the tag of every hidden card.
     */
    Random random;

    LinearLayout mainImageLayout, mainImageLayout2;
    /**
     * hiddenCards holds the face-down cards; mainCardImage is the single large card that flips to
     * show the first pick.
     */
    ImageView mainCardImage, hiddenCards[];
    Animation blinkAnimation;


    ImageView lastClickedCard;

    TextView cardHintText, clickMeHint;
    Typeface typeface;
    ActionBar actionBar;
    /**
     * Tag strings of the tapped cards in tap order. Only the first entry chooses the image shown,
     * while the whole list is handed to Todays_Horoscope.
     */
    List<String> selectedCards;
    /**
     * Card names used as tags. Each one is also looked up as a drawable name once lowercased with
     * hyphens removed, e.g. "KNIGHT-OF-CUPS" is looked up as "knightofcups".
     */
    static final String[] cardNames =
            {
                    "ACE-OF-CUPS",
                    "TWO-OF-CUPS",
                    "THREE-OF-CUPS",
                    "FOUR-OF-CUPS",
                    "FIVE-OF-CUPS",
                    "SIX-OF-CUPS",
                    "SEVEN-OF-CUPS",
                    "EIGHT-OF-CUPS",
                    "NINE-OF-CUPS",
                    "TEN-OF-CUPS",
                    "PAGE-OF-CUPS",
                    "KNIGHT-OF-CUPS",
                    "QUEEN-OF-CUPS",
                    "KING-OF-CUPS",
                    "ACE-OF-WANDS",
                    "TWO-OF-WANDS",
                    "THREE-OF-WANDS",
                    "FOUR-OF-WANDS",
                    "FIVE-OF-WANDS",
                    "SIX-OF-WANDS",
                    "SEVEN-OF-WANDS",
                    "EIGHT-OF-WANDS",
                    "NINE-OF-WANDS",
                    "TEN-OF-WANDS",
                    "PAGE-OF-WANDS",
                    "KNIGHT-OF-WANDS",
                    "QUEEN-OF-WANDS",
                    "KING-OF-WANDS",
                    "ACE-OF-SWORDS",
                    "TWO-OF-SWORDS",
                    "THREE-OF-SWORDS",
                    "FOUR-OF-SWORDS",
                    "FIVE-OF-SWORDS",
                    "SIX-OF-SWORDS",
                    "SEVEN-OF-SWORDS",
                    "EIGHT-OF-SWORDS",
                    "NINE-OF-SWORDS",
                    "TEN-OF-SWORDS",
                    "PAGE-OF-SWORDS",
                    "KNIGHT-OF-SWORDS",
                    "QUEEN-OF-SWORDS",
                    "KING-OF-SWORDS",
                    "ACE-OF-PENTACLES",
                    "TWO-OF-PENTACLES",
                    "THREE-OF-PENTACLES",
                    "FOUR-OF-PENTACLES",
                    "FIVE-OF-PENTACLES",
                    "SIX-OF-PENTACLES",
                    "SEVEN-OF-PENTACLES",
                    "EIGHT-OF-PENTACLES",
                    "NINE-OF-PENTACLES",
                    "TEN-OF-PENTACLES",
                    "PAGE-OF-PENTACLES",
                    "KNIGHT-OF-PENTACLES",
                    "QUEEN-OF-PENTACLES",
                    "KING-OF-PENTACLES",
                    "DEATH",
                    "JUDGEMENT",
                    "JUSTICE",
                    "STRENGTH",
                    "TEMPERANCE",
                    "THE-CHARIOT",
                    "THE-DEVIL",
                    "THE-EMPEROR",
                    "THE-EMPRESS",
                    "THE-FOOL",
                    "THE-HANGED-MAN",
                    "THE-HERMIT",
                    "THE-HIEROPHANT",
                    "THE-HIGH-PRIESTESS",
                    "THE-LOVERS",
                    "THE-MAGICIAN",
                    "THE-MOON",
                    "THE-STAR",
                    "THE-SUN",
                    "THE-TOWER"
            };

    //Admob Implementation
    private InterstitialAd interstitialAd;
    private final String logTag = SingleCardSelected.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion listener is empty, so nothing waits for initialization and the
        // interstitial load below starts right away.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener()
                {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                    }
                });

        AdRequest adRequest = new AdRequest.Builder().build();
        // The load is asynchronous: interstitialAd stays null until onAdLoaded runs, so
        // onBackPressed finds no ad if the user leaves before then.
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                // Handle the error
                Log.i(logTag, loadAdError.getMessage());
                // Null means "no ad to show", which onBackPressed checks before calling show.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad)
            {
                SingleCardSelected.this.interstitialAd = ad;
                Log.i(logTag, "onAdLoaded");
            }
        });

        // Must be set before initViews, which applies this typeface to the hint text.
        typeface = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");

        // Read before setupActionBar, which builds the heading from it.
        fileName = getIntent().getStringExtra("FILE_NAME");

        random = new Random();
        // Created as an ArrayList so the cast in setupMainCardClick holds.
        selectedCards = new ArrayList<>();

        initViews();
        setupActionBar();
    }

    private void initViews()
    {
        mainCardImage = (ImageView) findViewById(R.id.mainCardImageId);

        mainImageLayout = (LinearLayout) findViewById(R.id.mainImageLayoutId);
        mainImageLayout2 = (LinearLayout) findViewById(R.id.mainCardImage2_id);

        cardHintText = (TextView) findViewById(R.id.cardHintTxt);
        clickMeHint = (TextView) findViewById(R.id.clickMeHintId);

        // Started on the click-me hint once a card has been revealed.
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        cardHintText.setTypeface(typeface);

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

        // Fills indices 0 to 39. Each card's view id is replaced by its index, so the layout ids
        // no longer find these views. Each tag is an independent draw over the whole name list, so
        // two cards can carry the same name. The activity handles every card's click.
        for (int i = 0; i < 40; i++)
        {
            hiddenCards[i].setId(i);
            int randomCardIndex = random.nextInt(cardNames.length);
            hiddenCards[i].setTag(cardNames[randomCardIndex]);
            hiddenCards[i].setClickable(true);
            hiddenCards[i].setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v)
    {
        // The cast holds because only the hidden cards register this activity as their click
        // listener.
        lastClickedCard = (ImageView) v;
        selectedCards.add((String) lastClickedCard.getTag());

        // Always built from the first pick, not the card just tapped, so later taps grow the list
        // but the revealed image stays the first card. E.g. tag "THE-HIGH-PRIESTESS" becomes
        // "thehighpriestess".
        String imageFileName = selectedCards.get(0).toLowerCase().replace("-", "");
        // getIdentifier returns 0 when no drawable of that name exists in this package.
        final int imageResourceId = this.getResources().getIdentifier(imageFileName, "drawable", this.getPackageName());

        flipCard(mainCardImage, imageResourceId);

        clickMeHint.setVisibility(View.VISIBLE);
        clickMeHint.setAnimation(blinkAnimation);

        // Clears the card area and hint text so only the revealed main card and the blinking
        // prompt remain.
        mainImageLayout.setVisibility(View.INVISIBLE);
        mainImageLayout2.setVisibility(View.INVISIBLE);
        cardHintText.setVisibility(View.GONE);

        // An invisible view receives no touches, so this card cannot be picked a second time.
        lastClickedCard.setVisibility(View.INVISIBLE);

        // Runs on every tap; each call replaces the previous listener on the main card.
        setupMainCardClick();


    }

    public void setupMainCardClick()
    {
        mainCardImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent todayHoroscope = new Intent(SingleCardSelected.this, Todays_Horoscope.class);
                // Casting to ArrayList makes the list Serializable, so this picks the Serializable
                // overload of putExtra; the cast succeeds only because onCreate creates
                // selectedCards as an ArrayList.
                todayHoroscope.putExtra("SelectedCards", (ArrayList<String>) selectedCards);
                todayHoroscope.putExtra("FILE_NAME", fileName);
                startActivity(todayHoroscope);
            }
        });
    }

    /**
     * Replaces the action bar content with the back-button layout. The two lookups below find
     * their views only after setCustomView has inflated it. The heading strips the suffix, e.g.
     * "health.xml" shows as "health".
     */
    void setupActionBar()
    {
        actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);

        ImageView backButton = (ImageView) findViewById(R.id.backArrow);
        TextView actionBarHeadingTxt = (TextView) findViewById(R.id.actionHeading);
        String pageHeading = fileName.replace(".xml", "");
        actionBarHeadingTxt.setText(pageHeading);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The back arrow takes the same path as the system back key, including the
                // interstitial.
                onBackPressed();
            }
        });
    }

    /**
     * Flips a card in two 500 ms halves. It turns from 0 to 90 degrees until edge-on, swaps the
     * image while edge-on, jumps to 270 and turns on to 360, so the new face appears unmirrored
     * after about one second. Rotation is reset to 0 first because a previous flip leaves the view
     * at 360.
     */
    void flipCard(final ImageView imageView, final int imageResourceId)
    {
        imageView.setRotationY(0);
        imageView.animate().rotationY(90).setDuration(500).setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                imageView.setImageResource(imageResourceId);
                imageView.setRotationY(270);
                // The listener must be cleared. The view's animator keeps its listener across
                // animate() calls, so without null this second half would call onAnimationEnd
                // again and the card would flip forever.
                imageView.animate().rotationY(360).setListener(null).setDuration(500);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super.onBackPressed runs first and normally finishes the activity. The interstitial then
        // shows only if a load has succeeded; otherwise back simply leaves.
        if (interstitialAd != null)
        {
            interstitialAd.show(this);
        }
    }
}
