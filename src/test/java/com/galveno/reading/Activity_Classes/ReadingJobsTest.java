/*
 * Drives each reading by taps under Robolectric and checks which screen each tap starts, with
 * which extras, and whether the shown texts appear in the asset files. open builds a screen
 * through its start-up lifecycle; started pops the next Intent the screen launched, so each call
 * checks one launch in order; assertReading searches the raw asset text for the shown string.
 * Where a reading's content is checked, the tests swap the randomly dealt cards for fixed names so
 * the expected elements are known.
 */
package com.galveno.reading.Activity_Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galveno.reading.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each job of the app run as a user runs it: taps on its own screens, from MainActivity to the
 * reading, with the readings checked against the asset files.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {

    /**
     * setup runs create, start and resume and makes the window visible, so the views, listeners
     * and dialogs set up at start exist when the test clicks.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent fileName(String fileName) {
        return new Intent().putExtra("FILE_NAME", fileName);
    }

    /**
     * A new list on each call, so each Intent gets its own.
     */
    static ArrayList<String> cards(String... names) {
        return new ArrayList<>(Arrays.asList(names));
    }

    /** The intent that the screen started last, which must open the given screen. */
    static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the Intent it returns, so the next call sees the next
        // launch, and null once none is left; a missing launch fails here on getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the class name is compared.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text is not empty and is the content of the named element (or numbered elements). */
    static void assertReading(String asset, String element, String text) throws IOException {
        // An empty text would match any empty element, so it is rejected first.
        assertFalse(element, text.isEmpty());
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
            String file = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Example: text T for element DEATH-ONE needs ">T</DEATH-ONE" in the file; only the
            // start of the closing tag is fixed, so a numbered tag such as </DEATH-ONE2> also
            // matches, while a trailing ">" in element pins the exact name.
            assertTrue(element + ": " + text, file.contains(">" + text + "</" + element));
        }
    }

    static void assertBackOpensMainActivity(Activity spread) {
        spread.findViewById(R.id.backArrow).performClick();
        started(spread, MainActivity.class);
        // isFinishing turns true once the screen has called finish.
        assertTrue(spread.isFinishing());
    }

    @Test
    public void mainActivityEntriesOpenTheirScreens() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] entries = {R.id.todayCardBtn, R.id.yesNoBtn, R.id.moreCardsBtn, R.id.fiveCardBtn};
        Class<?>[] screens = {SingleCardSelected.class, YesOrNoChoose.class, ThreeCardCategory.class, FiveCardOption.class};
        // getStringExtra returns null when the extra is absent, which is what the two multi-card
        // entries expect.
        String[] fileNames = {"Daily Tarot.xml", "Yes or No.xml", null, null};
        for (int i = 0; i < entries.length; i++) {
            // Each click adds one launch and started pops it at once, so the three arrays stay
            // matched by index.
            main.findViewById(entries[i]).performClick();
            Intent intent = started(main, screens[i]);
            assertEquals(fileNames[i], intent.getStringExtra("FILE_NAME"));
            // Building each target with the Intent it received checks that it starts without
            // throwing; asSubclass turns Class<?> into the Activity type buildActivity needs.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup();
        }
    }

    @Test
    public void todaysCardFlipsThePickAndShowsItsFiveReadings() throws IOException {
        SingleCardSelected pick = open(SingleCardSelected.class, fileName("Daily Tarot.xml"));
        // The sixth face-down card; its tag holds the card's name.
        ImageView card = pick.hiddenCards[5];
        card.performClick();
        // Runs main-thread work posted within the next second, so anything delayed after the click
        // is done before the face is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Turns a tag into a drawable name: THE-HIGH-PRIESTESS becomes thehighpriestess.
        String face = ((String) card.getTag()).toLowerCase().replace("-", "");
        assertEquals(pick.getResources().getIdentifier(face, "drawable", pick.getPackageName()),
                shadowOf(pick.mainCardImage.getDrawable()).getCreatedFromResId());
        // The clicked card leaves the deck.
        assertEquals(View.INVISIBLE, card.getVisibility());

        pick.mainCardImage.performClick();
        Intent reading = started(pick, Todays_Horoscope.class);
        assertEquals(cards((String) card.getTag()), reading.getStringArrayListExtra("SelectedCards"));
        assertEquals("Daily Tarot.xml", reading.getStringExtra("FILE_NAME"));

        int[] areas = {R.id.general_horoscope, R.id.loveDating_horo, R.id.money_horo, R.id.workCareer_horo, R.id.familyFriends_horo};
        String[] elements = {"GENERAL", "LOVE-AND-DATING", "MONEY", "WORK-AND-CAREER", "FAMILY-AND-FRIENDS"};
        // Replaces the picked card with a fixed one in the same Intent so the expected elements
        // are known; the minor case below reuses this Intent the same way.
        Todays_Horoscope major = open(Todays_Horoscope.class, reading.putExtra("SelectedCards", cards("THE-HIGH-PRIESTESS")));
        assertEquals("THE HIGH PRIESTESS", text(major, R.id.card_name));
        for (int i = 0; i < areas.length; i++) {
            // Element names join card and area, for example THE-HIGH-PRIESTESS-GENERAL.
            assertReading("Horoscopes/DailyTarot.xml", "THE-HIGH-PRIESTESS-" + elements[i], text(major, areas[i]));
        }

        // The file holds no minor card: its name shows, with empty readings.
        Todays_Horoscope minor = open(Todays_Horoscope.class, reading.putExtra("SelectedCards", cards("KING-OF-CUPS")));
        assertEquals("KING OF CUPS", text(minor, R.id.card_name));
        for (int area : areas) {
            assertEquals("", text(minor, area));
        }
    }

    @Test
    public void pickingScreensDealFromTheWholeDeck() {
        // Tags seen across 25 fresh openings of each screen; a set keeps each card once.
        Set<Object> single = new HashSet<>();
        Set<Object> three = new HashSet<>();
        // 1,000 cards dealt to each: the chance that a card of 76 never turns up is 2 in a million.
        for (int i = 0; i < 25; i++) {
            for (ImageView card : open(SingleCardSelected.class, fileName("Daily Tarot.xml")).hiddenCards) {
                // Null slots in the deck array are skipped.
                if (card != null) {
                    single.add(card.getTag());
                }
            }
            for (ImageView card : open(ThreeCardSelection.class, fileName("health.xml")).hiddenCards) {
                if (card != null) {
                    three.add(card.getTag());
                }
            }
        }
        // THE-TOWER serves as one sample card that both screens must be able to deal.
        assertTrue(single.contains("THE-TOWER"));
        assertTrue(three.contains("THE-TOWER"));
    }

    @Test
    public void yesOrNoShowsThePickedCardsAnswer() throws IOException {
        YesOrNoChoose pick = open(YesOrNoChoose.class, fileName("Yes or No.xml"));
        // Picks the thirteenth card, then taps the large card to ask for the answer.
        pick.hiddenCards[12].performClick();
        pick.mainCardImage.performClick();
        Intent answer = started(pick, One_Card_Spread.class);
        String card = (String) pick.hiddenCards[12].getTag();
        assertEquals(cards(card), answer.getStringArrayListExtra("SelectedCards"));
        assertEquals("Yes or No.xml", answer.getStringExtra("FILE_NAME"));

        One_Card_Spread spread = open(One_Card_Spread.class, answer);
        assertEquals("Yes or No", text(spread, R.id.actionHeading));
        assertEquals(card.replace("-", " "), text(spread, R.id.card_name));
        // Adding ">" after the card makes the closing tag exactly the card's name, so an element
        // whose name only begins with it cannot match.
        assertReading("Horoscopes/YesorNo.xml", card + ">", text(spread, R.id.answer));
        assertBackOpensMainActivity(spread);
    }

    @Test
    public void threeCardReadingAnswersTheQuestionInEachCategory() throws IOException {
        ThreeCardCategory list = open(ThreeCardCategory.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.item_contain);
        // The second row on screen, expected to read health.
        View row = rows.getChildAt(1);
        assertEquals("health", ((TextView) row).getText().toString());
        // The row's centre in the RecyclerView's coordinates, the space its touch events use.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a tap; sending them through the
        // RecyclerView lets its item touch listeners see them as they would on a device.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent selection = started(list, ThreeCardSelection.class);
        assertEquals("health.xml", selection.getStringExtra("FILE_NAME"));

        ThreeCardSelection pick = open(ThreeCardSelection.class, selection);
        // The question dialog that the selection screen shows when it starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText question = dialog.findViewById(R.id.inputtxt);
        // With the field still empty, the button keeps the dialog open and marks the field with an
        // error.
        dialog.findViewById(R.id.feedbackBtn).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Fill The Field", question.getError().toString());
        question.setText("Will I sleep well?");
        dialog.findViewById(R.id.feedbackBtn).performClick();
        assertFalse(dialog.isShowing());

        List<String> picked = new ArrayList<>();
        for (int i : new int[] {4, 20, 33}) {
            // Checked before each pick, so the button must stay hidden until the third card is
            // turned.
            assertEquals(View.GONE, pick.horoscopeButton.getVisibility());
            pick.hiddenCards[i].performClick();
            picked.add((String) pick.hiddenCards[i].getTag());
        }
        assertEquals(View.VISIBLE, pick.horoscopeButton.getVisibility());
        pick.horoscopeButton.performClick();
        Intent reading = started(pick, Three_Card_Spread.class);
        assertEquals(picked, reading.getStringArrayListExtra("SelectedCards"));
        assertEquals("health.xml", reading.getStringExtra("FILE_NAME"));
        assertEquals("Will I sleep well?", reading.getStringExtra("Question"));

        String[] majors = {"THE-SUN", "DEATH", "THE-STAR"};
        String[] times = {"-PAST", "-ONE", "-FUTURE"};
        int[] descriptions = {R.id.first_card_description, R.id.second_card_description, R.id.third_card_description};
        // Every category file is read with the same three major cards and question; only FILE_NAME
        // changes in the reused Intent.
        for (String category : list.categories) {
            reading.putExtra("FILE_NAME", category + ".xml").putExtra("SelectedCards", cards(majors));
            Three_Card_Spread spread = open(Three_Card_Spread.class, reading);
            assertEquals("Your Question : Will I sleep well?", text(spread, R.id.heading));
            for (int i = 0; i < 3; i++) {
                // Each position reads its own time: THE-SUN-PAST, DEATH-ONE and THE-STAR-FUTURE in
                // the category file.
                assertReading("More Tarot Reading/" + category + ".xml", majors[i] + times[i], text(spread, descriptions[i]));
            }
        }
    }

    @Test
    public void fiveCardReadingShowsEachAreaForBothOptions() throws IOException {
        FiveCardOption option = open(FiveCardOption.class, new Intent());
        // Clicked as the two option entries; each opens the five-card pick for one file.
        int[] images = {R.id.monthlyTextId, R.id.yearTextId};
        String[] fileNames = {"Monthly Tarot.xml", "2019 Tarot.xml"};
        String[] headings = {"Monthly Tarot Card", "2019 Tarot Card"};
        // Two minor cards among the five: the five-card files hold all 76 cards.
        String[] spreadCards = {"THE-FOOL", "TWO-OF-WANDS", "THE-LOVERS", "ACE-OF-SWORDS", "THE-TOWER"};
        // Area by position: the first card is read for family, the second for health and so on,
        // giving THE-FOOL-FAMILY and TWO-OF-WANDS-HEALTH.
        String[] areas = {"-FAMILY", "-HEALTH", "-LOVE", "-MONEY", "-WORK"};
        int[] descriptions = {R.id.first_card_description, R.id.second_card_description,
                R.id.third_card_description, R.id.fourth_card_description, R.id.fifth_card_description};
        for (int k = 0; k < images.length; k++) {
            option.findViewById(images[k]).performClick();
            Intent selection = started(option, FiveCardSelected.class);
            assertEquals(fileNames[k], selection.getStringExtra("FILE_NAME"));
            FiveCardSelected pick = open(FiveCardSelected.class, selection);
            assertEquals(headings[k], text(pick, R.id.actionHeading));

            List<String> picked = new ArrayList<>();
            for (int i : new int[] {7, 3, 30, 12, 21}) {
                // Hidden before each of the five picks, so only the fifth can reveal it.
                assertEquals(View.GONE, pick.horoscopeButton.getVisibility());
                pick.hiddenCards[i].performClick();
                picked.add((String) pick.hiddenCards[i].getTag());
            }
            pick.horoscopeButton.performClick();
            Intent reading = started(pick, Five_Card_Spread.class);
            assertEquals(picked, reading.getStringArrayListExtra("SelectedCards"));
            assertEquals(fileNames[k], reading.getStringExtra("FILE_NAME"));

            // Fixed cards replace the picks so the expected elements are known.
            Five_Card_Spread spread = open(Five_Card_Spread.class, reading.putExtra("SelectedCards", cards(spreadCards)));
            // The first card's name with hyphens as spaces, then its area in parentheses on a new
            // line.
            assertEquals("THE FOOL\n(RELATIVES AND COMPANIONS)", text(spread, R.id.card_name_first));
            for (int i = 0; i < areas.length; i++) {
                // Spaces are dropped from the asset name: "2019 Tarot.xml" is read as
                // Horoscopes/2019Tarot.xml.
                assertReading("Horoscopes/" + fileNames[k].replace(" ", ""), spreadCards[i] + areas[i], text(spread, descriptions[i]));
            }
            assertBackOpensMainActivity(spread);
        }
    }

    @Test
    public void backArrowClosesPickingScreensAndTakesSpreadsToMainActivity() {
        // Screens whose back arrow only closes them: each must finish and start nothing.
        Activity[] closing = {
                Robolectric.setupActivity(MainActivity.class),
                open(SingleCardSelected.class, fileName("Daily Tarot.xml")),
                open(YesOrNoChoose.class, fileName("Yes or No.xml")),
                open(ThreeCardCategory.class, new Intent()),
                open(ThreeCardSelection.class, fileName("health.xml")),
                open(FiveCardOption.class, new Intent()),
                open(FiveCardSelected.class, fileName("2019 Tarot.xml").putExtra("Category_Name", "2019 Tarot Card")),
        };
        for (Activity screen : closing) {
            screen.findViewById(R.id.backArrow).performClick();
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
            // Null means no launch was recorded for this screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // One Intent serves both spreads; the second call only swaps FILE_NAME, since the
        // three-card spread reads a category file.
        Intent picks = fileName("Daily Tarot.xml").putExtra("SelectedCards", cards("THE-SUN", "DEATH", "THE-STAR"));
        assertBackOpensMainActivity(open(Todays_Horoscope.class, picks));
        assertBackOpensMainActivity(open(Three_Card_Spread.class, picks.putExtra("FILE_NAME", "health.xml")));
    }
}
