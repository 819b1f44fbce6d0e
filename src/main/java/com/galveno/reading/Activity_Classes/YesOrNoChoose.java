/*
 * A one-card pick screen. onCreate lays out 40 face-down cards, and each is tagged with a name
 * drawn at random from a fixed deck list. Tapping a card adds its name to selectedCards. The main
 * card image then flips to the drawable of the first selected name, while the spread and hint are
 * hidden and a blinking prompt appears. openSpread makes a tap on that main card launch
 * One_Card_Spread with the selected names and the file name. An interstitial ad is loaded up front
 * and shown only on back press.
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

import androidx.annotation.NonNull;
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

public class YesOrNoChoose extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Face-down cards. The array has 41 slots, but only slots 0 to 39 receive views and click
	 * listeners.
	 */
	ImageView[] hiddenCards;

	ImageView mainCardImage;
	Random random;
	/**
	 * The deck of 76 names. onClick turns a name into a drawable name by lowercasing it and
	 * dropping the hyphens.
	 */
	static final String[] cardNames = {"ACE-OF-CUPS", "TWO-OF-CUPS", "THREE-OF-CUPS", "FOUR-OF-CUPS", "FIVE-OF-CUPS", "SIX-OF-CUPS", "SEVEN-OF-CUPS", "EIGHT-OF-CUPS", "NINE-OF-CUPS", "TEN-OF-CUPS", "PAGE-OF-CUPS", "KNIGHT-OF-CUPS", "QUEEN-OF-CUPS", "KING-OF-CUPS",
			"ACE-OF-WANDS", "TWO-OF-WANDS", "THREE-OF-WANDS", "FOUR-OF-WANDS", "FIVE-OF-WANDS", "SIX-OF-WANDS", "SEVEN-OF-WANDS", "EIGHT-OF-WANDS", "NINE-OF-WANDS", "TEN-OF-WANDS", "PAGE-OF-WANDS", "KNIGHT-OF-WANDS", "QUEEN-OF-WANDS", "KING-OF-WANDS",
			"ACE-OF-SWORDS", "TWO-OF-SWORDS", "THREE-OF-SWORDS", "FOUR-OF-SWORDS", "FIVE-OF-SWORDS", "SIX-OF-SWORDS", "SEVEN-OF-SWORDS", "EIGHT-OF-SWORDS", "NINE-OF-SWORDS", "TEN-OF-SWORDS", "PAGE-OF-SWORDS", "KNIGHT-OF-SWORDS", "QUEEN-OF-SWORDS",
			"KING-OF-SWORDS",
			"ACE-OF-PENTACLES", "TWO-OF-PENTACLES", "THREE-OF-PENTACLES", "FOUR-OF-PENTACLES", "FIVE-OF-PENTACLES", "SIX-OF-PENTACLES", "SEVEN-OF-PENTACLES", "EIGHT-OF-PENTACLES", "NINE-OF-PENTACLES", "TEN-OF-PENTACLES", "PAGE-OF-PENTACLES",
			"KNIGHT-OF-PENTACLES", "QUEEN-OF-PENTACLES", "KING-OF-PENTACLES",
			"DEATH", "JUDGEMENT", "JUSTICE", "STRENGTH", "TEMPERANCE", "THE-CHARIOT", "THE-DEVIL", "THE-EMPEROR", "THE-EMPRESS", "THE-FOOL", "THE-HANGED-MAN", "THE-HERMIT", "THE-HIEROPHANT", "THE-HIGH-PRIESTESS", "THE-LOVERS", "THE-MAGICIAN", "THE-MOON", "THE-STAR", "THE-SUN", "THE-TOWER"
	};
	/**
	 * Names of tapped cards in tap order. onCreate creates it as an ArrayList, and the cast in
	 * openSpread depends on that.
	 */
	List<String> selectedCards;
	Typeface typeface;
	TextView cardHintText, clickMeHint;
	LinearLayout mainImageLayout, mainCardImage2Layout;
	Animation blinkAnimation;
	
	private final String TAG = YesOrNoChoose.class.getSimpleName();
	AdView adView;
	ActionBar actionBar;
	/**
	 * Set by the load callback in onCreate. onBackPressed shows it only if it has loaded.
	 */
	private  InterstitialAd interstitialAd;
	String fileName;
	
	/**
	 * Needs typeface and random to be set already, because this method applies the first and draws
	 * names with the second. onCreate creates both before calling it.
	 */
	private void initViews()
	{
		mainCardImage = (ImageView) findViewById(R.id.mainCardImageId);

		mainImageLayout = (LinearLayout) findViewById(R.id.mainImageLayoutId);
		mainCardImage2Layout = (LinearLayout) findViewById(R.id.mainCardImage2_id);
		cardHintText = (TextView) findViewById(R.id.cardHintTxt);
		clickMeHint = (TextView) findViewById(R.id.clickMeHintId);
		
		blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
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

		// Each card gets its index as its view id and a name drawn independently from 76 choices,
		// so two cards can carry the same name.
		for (int i = 0; i < 40; i++)
		{
			hiddenCards[i].setId(i);
			int index = random.nextInt(cardNames.length);
			hiddenCards[i].setTag(cardNames[index]);
			hiddenCards[i].setClickable(true);
			hiddenCards[i].setOnClickListener(this);
		}
	}

	/**
	 * Called on every card tap, and each call replaces the main card's listener. That listener
	 * forwards the selected names and the file name to One_Card_Spread.
	 */
	public void openSpread()
	{
		mainCardImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{

				Intent intent = new Intent(YesOrNoChoose.this, One_Card_Spread.class);
				intent.putExtra("SelectedCards",(ArrayList<String>)selectedCards);
				intent.putExtra("FILE_NAME",fileName);
				startActivity(intent);
			}
		});
	}

	/**
	 * Needs fileName, which onCreate sets before calling this. The heading is the file name
	 * without ".xml", so "A B.xml" becomes "A B".
	 */
	void setupActionBar()
	{

		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_with_back_btn);
		ImageView backArrow = findViewById(R.id.backArrow);
		TextView heading = findViewById(R.id.actionHeading);
		heading.setText(fileName.replace(".xml",""));
		backArrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
	}


	/**
	 * Flips in two 500 ms halves. The image first turns from 0 to 90 degrees, where it is edge-on,
	 * and the new image is swapped in at that point. It then jumps to 270 degrees and turns to
	 * 360, so the new face ends up facing forward.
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
				imageView.setRotationY(360 - 90);
				// The view's animator keeps its last listener. Clearing it stops the end of this
				// second half from running onAnimationEnd again and restarting the flip.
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


	/**
	 * super runs first and finishes the activity. The interstitial, if one has loaded, is shown
	 * after that.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if (interstitialAd != null)
			interstitialAd.show(this);
		
	}

	@Override
	public void onClick(View v)
	{
		// The cast holds because only the hidden cards register this listener.
		ImageView lastClickedCard = (ImageView) v;
		selectedCards.add((String) lastClickedCard.getTag());
		// The image always comes from the first selected name, so later taps flip to that same
		// card. For example, "THE-HIGH-PRIESTESS" becomes "thehighpriestess".
		String imageFileName = selectedCards.get(0).toLowerCase();
		imageFileName = imageFileName.replace("-", "");
		// getIdentifier returns 0 when no drawable has that name.
		int resourceId = getResources().getIdentifier(imageFileName,"drawable",this.getPackageName());
		flipCard(mainCardImage, resourceId);
		clickMeHint.setVisibility(View.VISIBLE);
		
		clickMeHint.setAnimation(blinkAnimation);
		// Hides the spread, the hint and the tapped card, so only the flipped main card and the
		// blinking prompt remain.
		mainImageLayout.setVisibility(View.INVISIBLE);
		mainCardImage2Layout.setVisibility(View.INVISIBLE);
		cardHintText.setVisibility(View.GONE);
		lastClickedCard.setVisibility(View.INVISIBLE);
		openSpread();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yes_or_no_choose);
		/*AdMob Initialize*/
		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {}
		});

		/*For AdMob*/
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The interstitial is only stored here. It is not shown until back is pressed.
		InterstitialAd.load(this,getString(R.string.admob_interstitial_id), adRequest,new InterstitialAdLoadCallback()
		{
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
					{
						Log.i(TAG, loadAdError.getMessage());
						interstitialAd = null;
					}
		
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
					{
						YesOrNoChoose.this.interstitialAd = interstitialAd;
						Log.i(TAG, "onAdLoaded");
					}
		});

		// The typeface, fileName, random and selectedCards must all exist before initViews and
		// setupActionBar use them.
		typeface = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");
		
		fileName = getIntent().getStringExtra("FILE_NAME");
		random = new Random();
		selectedCards = new ArrayList<>();
		initViews();
		setupActionBar();
	}
}
