/*
 * Builds the start screen: onCreate inflates main_menu, swaps the action bar title for a custom
 * view holding a back arrow and the app name, then wires each entry through openOnClick. A click
 * builds an explicit Intent for the target screen, adds the FILE_NAME extra only when one is
 * given, and starts it; MainActivity does not finish itself, so it stays beneath the new screen.
 */
package com.galveno.reading.Activity_Classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galveno.reading.R;

/**
 * The start screen. Its four entries open the four readings; the two one-card readings get the
 * FILE_NAME of the asset they read.
 */
public class MainActivity extends AppCompatActivity {

    ActionBar actionBar;

    /**
     * Called from onCreate after setContentView; the two findViewById lookups find the arrow and
     * heading inside the custom view, so they must come after setCustomView.
     */
    void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        TextView heading = (TextView) findViewById(R.id.actionHeading);
        heading.setText(R.string.app_name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity does not override onBackPressed, so the arrow takes the default
                // back action and closes the screen without starting another.
                onBackPressed();
            }
        });
    }

    /**
     * A click on the entry opens the screen, with FILE_NAME when one is given.
     */
    void openOnClick(int entryId, final Class<?> screen, final String fileName) {
        findViewById(entryId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, screen);
                // Null for the three- and five-card entries, whose screens get no FILE_NAME extra
                // at all.
                if (fileName != null) {
                    i.putExtra("FILE_NAME", fileName);
                }
                startActivity(i);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        setupActionBar();

        openOnClick(R.id.todayCardBtn, SingleCardSelected.class, "Daily Tarot.xml");
        openOnClick(R.id.yesNoBtn, YesOrNoChoose.class, "Yes or No.xml");
        openOnClick(R.id.moreCardsBtn, ThreeCardCategory.class, null);
        openOnClick(R.id.fiveCardBtn, FiveCardOption.class, null);
    }
}
