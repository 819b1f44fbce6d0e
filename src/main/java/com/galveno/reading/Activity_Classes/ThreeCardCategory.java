/*
 * Lists the reading categories in a RecyclerView and opens ThreeCardSelection for the tapped one,
 * passing the category's file name as the FILE_NAME extra. onCreate sets up the custom action bar,
 * then starts a banner ad and an interstitial ad load from one shared AdRequest. After that it
 * binds the categories array to a CategoryAdapter. The interstitial is shown when the user leaves
 * with back, and only if its load has already succeeded.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galveno.reading.R;

import tarot.reading.ui.list.CategoryAdapter;
import tarot.reading.ui.list.RecyclerItemClickListener;

public class ThreeCardCategory extends AppCompatActivity
{
    ActionBar actionBar;
    RecyclerView recyclerView;
    CategoryAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    AdView adView;
    /**
     * Category names without extension. The list position indexes straight into this array, so the
     * adapter, built from the same array, must keep its order.
     */
    String[] categories =
            {
                    "familyandfriends",
                    "health",
                    "life",
                    "loveandrelationship",
                    "luck",
                    "marriage",
                    "money",
                    "success",
                    "travel",
                    "workandcareer"
            };

    //Admob Implementation
    private InterstitialAd interstitialAd;

    private final String logTag = ThreeCardCategory.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_card_activity);
        setupActionBar();

        // The completion listener is empty, so the ad loads below do not wait for initialization.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener()
                {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus)
                    {
                    }
                });

        adView = (AdView)findViewById(R.id.adView);
        // One request object serves both the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                Log.i(logTag, loadAdError.getMessage());
                // Null means "no ad to show", which onBackPressed checks before calling show.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                // The qualifier is required because the callback parameter has the same name as
                // the field. Without it the parameter would be assigned to itself and the field
                // would stay null.
                ThreeCardCategory.this.interstitialAd = interstitialAd;
                Log.i(logTag, "onAdLoaded");
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.item_contain);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CategoryAdapter(categories, ThreeCardCategory.this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemLongClick(View view, int position)
            {
            }

            @Override
            public void onItemClick(View view, int position)
            {
                Intent threeCardSelection = new Intent(ThreeCardCategory.this, ThreeCardSelection.class);
                // E.g. position 3 gives "loveandrelationship.xml".
                String fileName = categories[position] + ".xml";

                threeCardSelection.putExtra("FILE_NAME", fileName);
                startActivity(threeCardSelection);
            }
        }));


    }


    /**
     * The heading here is fixed text, unlike SingleCardSelected, which builds it from FILE_NAME.
     * The view lookups below work only after setCustomView has inflated the back-button layout.
     */
    void setupActionBar()
    {
        actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);

        ImageView backButton = (ImageView) findViewById(R.id.backArrow);
        TextView actionBarHeadingTxt = (TextView) findViewById(R.id.actionHeading);
        actionBarHeadingTxt.setText("More Tarot Cards");

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // super.onBackPressed runs first; the interstitial shows only if its load has succeeded,
        // otherwise back simply leaves.
        if (interstitialAd != null)
        {
            interstitialAd.show(this);
        }
    }
}
