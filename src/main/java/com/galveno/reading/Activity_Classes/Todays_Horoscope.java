/*
 * An activity that shows a random reading in five categories for one tarot card. It reads the card
 * list and an XML asset name from the launching Intent. loadHoroscopes parses that asset into five
 * arrays of five readings each. onCreate then picks one reading per category at random and shows
 * it in a bold asset font, together with the card's name. It also loads a banner ad and an
 * interstitial ad, which is shown as soon as it loads.
 */
package com.galveno.reading.Activity_Classes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galveno.reading.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Todays_Horoscope extends AppCompatActivity 
{
	/**
	 * Card names from the "SelectedCards" extra. Only the first entry is read: it is the tag
	 * prefix in the XML and the card name shown on screen.
	 */
	ArrayList<String> selectedCards;
	Typeface typeface;
	/**
	 * Reused for each category's random pick, so only the last pick stays in it.
	 */
	int lastIndex;
	Random random;
	
	/* XML Paring */
	String[] generalReadings = new String[5];
	/**
	 * Like generalReadings above, each category array holds five readings that loadHoroscopes
	 * fills in tag order. A slot whose tag never appears stays null.
	 */
	String[] loveDatingReadings = new String[5];
	String[] moneyReadings = new String[5];
	String[] workCareerReadings = new String[5];
	String[] familyFriendsReadings = new String[5];
	/**
	 * Asset name from the "FILE_NAME" extra, handed to loadHoroscopes.
	 */
	String fileName;

	
	AdView adView;

	/**
	 * Set by the load callback in onCreate. It is null until then, or after a failed load.
	 */
	private  InterstitialAd interstitialAd;
	private final String TAG = Todays_Horoscope.class.getSimpleName();
	ActionBar actionBar;
	TextView headingText, generalLabel, loveDatingLabel, moneyLabel, workCareerLabel, familyFriendsLabel, cardNameText, generalHoroscopeText,
	loveDatingHoroscopeText, moneyHoroscopeText, workCareerHoroscopeText, familyFriendsHoroscopeText;

	

	

	/**
	 * Copies the text of tags named card name + category + number 1 to 5 into the matching array.
	 * tagCount and arrayNumber are shared by all five categories, so each category's five tags
	 * must appear in order and back to back. For "THE-SUN", after THE-SUN-GENERAL5 the counters
	 * return to 1 and 0, and the next tag accepted is THE-SUN-LOVE-AND-DATING1. Tags met out of
	 * that order are skipped.
	 */
	private void loadHoroscopes(String xmlFileName, String cardName) throws IOException, XmlPullParserException
	{
		// Spaces are stripped from the asset name, so "A B.xml" opens "Horoscopes/AB.xml".
		xmlFileName = xmlFileName.replace(" ", "");
		
		// Opened before the try, so a failed open throws straight to the caller with nothing to
		// close.
		InputStream input = this.getApplicationContext().getAssets().open("Horoscopes/" + xmlFileName);

		try
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			// With namespaces off, getName returns each tag name exactly as written.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			// A null encoding lets the parser detect the encoding from the document.
			parser.setInput(input, null);
			int eventType = parser.getEventType();
			int tagCount = 1;
			int arrayNumber = 0;
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				String name = parser.getName();
				switch (eventType)
				{
					case XmlPullParser.START_TAG:
						if (name.equals(cardName + "-GENERAL" + tagCount))
						{
							// nextText returns the element's text and leaves the parser on its end
							// tag, so the next() at the bottom of the loop moves past it.
							generalReadings[arrayNumber] = parser.nextText();
							tagCount++;
							arrayNumber++;
							// After a category's fifth tag both counters restart, ready for the
							// next category's first tag.
							if (tagCount == 6)
							{
								arrayNumber = 0;
								tagCount = 1;
							}
						}
						// This check uses the already advanced tagCount, so the tag just consumed
						// above cannot also match here.
						if (name.equals(cardName + "-LOVE-AND-DATING" + tagCount))
						{
							loveDatingReadings[arrayNumber] = parser.nextText();
							tagCount++;
							arrayNumber++;
							if (tagCount == 6)
							{
								arrayNumber = 0;
								tagCount = 1;
							}
						}
						if (name.equals(cardName + "-MONEY" + tagCount))
						{
							moneyReadings[arrayNumber] = parser.nextText();
							tagCount++;
							arrayNumber++;
							if (tagCount == 6)
							{
								arrayNumber = 0;
								tagCount = 1;
							}
						}
						if (name.equals(cardName + "-WORK-AND-CAREER" + tagCount))
						{
							workCareerReadings[arrayNumber] = parser.nextText();
							tagCount++;
							arrayNumber++;
							if (tagCount == 6)
							{
								arrayNumber = 0;
								tagCount = 1;
							}
						}
						if (name.equals(cardName + "-FAMILY-AND-FRIENDS" + tagCount))
						{
							familyFriendsReadings[arrayNumber] = parser.nextText();
							tagCount++;
							arrayNumber++;
							if (tagCount == 6)
							{
								arrayNumber = 0;
								tagCount    = 1;
							}
						}

						break;

				}
				eventType = parser.next();
			}
		}
		finally
		{
			input.close();
		}
	}

	/**
	 * The back arrow and heading belong to the custom action bar layout, so they can only be found
	 * after setCustomView.
	 */
	void setupActionBar()
	{

		actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_with_back_btn);
		ImageView backArrow = findViewById(R.id.backArrow);
		TextView heading = findViewById(R.id.actionHeading);
		heading.setText("Today's Tarot Card");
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
	 * Does not call super. It starts MainActivity and finishes this one, so back always opens the
	 * main screen instead of simply returning.
	 */
	@Override
	public void onBackPressed()
	{
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_horoscope);
	
		/* For AdMob */
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// Uses the banner's request. Unlike in other screens, the interstitial is shown over this
		// one the moment it loads.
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
						Todays_Horoscope.this.interstitialAd = interstitialAd;
						Todays_Horoscope.this.interstitialAd.show(Todays_Horoscope.this);
						Log.i(TAG, "onAdLoaded");
					}
		});

		selectedCards = getIntent().getStringArrayListExtra("SelectedCards");
		fileName = getIntent().getStringExtra("FILE_NAME");
		
		setupActionBar();
		random = new Random();
		// This font is applied in bold to the heading, the card name, the five labels and the five
		// reading texts below.
		typeface = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");
		
		headingText = (TextView) findViewById(R.id.heading);
		generalLabel = (TextView) findViewById(R.id.general_txt);
		loveDatingLabel = (TextView) findViewById(R.id.love_dating_txt);
		moneyLabel = (TextView) findViewById(R.id.money_txt);
		workCareerLabel = (TextView) findViewById(R.id.work_career_txt);
		familyFriendsLabel = (TextView) findViewById(R.id.fnf_txt);
		cardNameText = (TextView) findViewById(R.id.card_name);
		generalHoroscopeText = (TextView) findViewById(R.id.general_horoscope);
		loveDatingHoroscopeText = (TextView) findViewById(R.id.loveDating_horo);
		moneyHoroscopeText = (TextView) findViewById(R.id.money_horo);
		workCareerHoroscopeText = (TextView) findViewById(R.id.workCareer_horo);
		familyFriendsHoroscopeText = (TextView) findViewById(R.id.familyFriends_horo);

		
		headingText.setTypeface(typeface, Typeface.BOLD);
		cardNameText.setTypeface(typeface, Typeface.BOLD);
		generalHoroscopeText.setTypeface(typeface, Typeface.BOLD);
		loveDatingHoroscopeText.setTypeface(typeface, Typeface.BOLD);
		moneyHoroscopeText.setTypeface(typeface, Typeface.BOLD);
		workCareerHoroscopeText .setTypeface(typeface, Typeface.BOLD);
		familyFriendsHoroscopeText.setTypeface(typeface, Typeface.BOLD);
		generalLabel.setTypeface(typeface, Typeface.BOLD);
		loveDatingLabel.setTypeface(typeface, Typeface.BOLD);
		moneyLabel.setTypeface(typeface, Typeface.BOLD);
		workCareerLabel.setTypeface(typeface, Typeface.BOLD);
		familyFriendsLabel.setTypeface(typeface, Typeface.BOLD);
		
		// The arrays must be filled before the random picks below. On a parse or read error the
		// stack trace is printed and whatever slots were already filled are kept.
		try
		{
			loadHoroscopes(fileName,selectedCards.get(0));
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// nextInt(5) gives 0 to 4, and each category draws its own index independently.
		lastIndex  = random.nextInt(generalReadings.length);
		generalHoroscopeText.setText(generalReadings[lastIndex]);
		
		lastIndex  = random.nextInt(loveDatingReadings.length);
		loveDatingHoroscopeText.setText(loveDatingReadings[lastIndex]);
		
		lastIndex  = random.nextInt(moneyReadings.length);
		moneyHoroscopeText.setText(moneyReadings[lastIndex]);
		
		lastIndex  = random.nextInt(workCareerReadings.length);
		workCareerHoroscopeText.setText(workCareerReadings[lastIndex]);
		
		lastIndex  = random.nextInt(familyFriendsReadings.length);
		familyFriendsHoroscopeText.setText(familyFriendsReadings[lastIndex]);

		// Hyphens become spaces for display, so "THE-HIGH-PRIESTESS" shows as "THE HIGH
		// PRIESTESS".
		cardNameText.setText(selectedCards.get(0).replace("-", " "));
		
		


	}

	
}
