/*
 * Shows a one-card answer. onCreate takes the card list and the file name from the starting
 * Intent, titles the custom action bar with the file name, looks up the first card's element in
 * the matching asset, and fills the card-name and answer views. fileName must be read before
 * setupActionBar, which builds the heading from it. A read or parse failure is only printed, so
 * the screen still opens, with an empty answer. The back arrow goes through onBackPressed, which
 * returns to MainActivity.
 */
package com.galveno.reading.Activity_Classes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galveno.reading.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shows the first picked card and its yes or no answer, read from the XML asset named by
 * FILE_NAME.
 */
public class One_Card_Spread extends AppCompatActivity {

    ArrayList<String> selectedCards;
    String fileName;
    /**
     * Stays null until loadAnswer finds the card's element; when several match, the last one wins
     * because the loop reads on to the end of the document.
     */
    String answer;
    Typeface typeface;
    ActionBar actionBar;
    TextView cardNameText, answerText;

    /**
     * Reads the answer, the element named by the card, from assets/Horoscopes/<xmlFileName> with
     * spaces removed. With no such element the answer stays null.
     */
    private void loadAnswer(String xmlFileName, String cardName) throws IOException, XmlPullParserException {
        // Spaces are dropped from the asset name: "Yes or No.xml" opens Horoscopes/YesorNo.xml.
        InputStream input = getApplicationContext().getAssets().open("Horoscopes/" + xmlFileName.replace(" ", ""));
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // With namespaces off, getName returns the tag exactly as written, which is what the
            // card name is compared against.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(input, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Card names such as THE-HIGH-PRIESTESS are matched as tag names exactly, hyphens
                // and case included.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(cardName)) {
                    // nextText leaves the parser on the element's end tag, so the following next()
                    // moves past it.
                    answer = parser.nextText();
                }
                eventType = parser.next();
            }
        } finally {
            // Closes the asset even when parsing throws.
            input.close();
        }
    }

    void setupActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back = (ImageView) findViewById(R.id.backArrow);
        TextView heading = (TextView) findViewById(R.id.actionHeading);
        // Example: "Yes or No.xml" gives the heading "Yes or No".
        heading.setText(fileName.replace(".xml", ""));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // As on the other spread screens, back opens MainActivity and closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen, so going back from the new MainActivity cannot return to
        // it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card_spread);

        // Only the first card of this list is read, so it must hold at least one name.
        selectedCards = getIntent().getStringArrayListExtra("SelectedCards");
        fileName = getIntent().getStringExtra("FILE_NAME");
        setupActionBar();

        typeface = Typeface.createFromAsset(getAssets(), "font/assassin.ttf");
        cardNameText = (TextView) findViewById(R.id.card_name);
        answerText = (TextView) findViewById(R.id.answer);
        cardNameText.setTypeface(typeface, Typeface.BOLD);
        answerText.setTypeface(typeface, Typeface.BOLD);

        // Failures are printed and swallowed, leaving answer null; setText then shows the answer
        // view as empty.
        try {
            loadAnswer(fileName, selectedCards.get(0));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Example: THE-HIGH-PRIESTESS shows as THE HIGH PRIESTESS.
        cardNameText.setText(selectedCards.get(0).replace("-", " "));
        answerText.setText(answer);
    }
}
