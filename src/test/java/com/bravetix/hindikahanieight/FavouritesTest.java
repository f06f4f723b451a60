/*
 * Checks the favourites screen end to end. Entries saved from a category list appear there with
 * their category name and open the detail screen with its favourite control hidden, paging over
 * all saved rows. They can be copied and shared, and deleting one removes it from both the table
 * and the list. Rows reach the table only through taps on a list, and each test expects the table
 * to start empty.
 */
package com.bravetix.hindikahanieight;

import static com.bravetix.hindikahanieight.AppFlow.category;
import static com.bravetix.hindikahanieight.AppFlow.favourites;
import static com.bravetix.hindikahanieight.AppFlow.next;
import static com.bravetix.hindikahanieight.AppFlow.row;
import static com.bravetix.hindikahanieight.ReadingTest.FIRST_ANYA;
import static com.bravetix.hindikahanieight.ReadingTest.assertSharedToWhatsApp;
import static com.bravetix.hindikahanieight.ReadingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Second entry of the first category; after favouritesWithTwo it is the row with the higher
     * id, listed at position 1.
     */
    static final String SECOND_ANYA = "छोटी छोटी बातों में खुशी ढूँढ लो,\nबड़े सपनों को दिल में बुन लो।";

    /** Saves the first two entries of the first category, then opens the favourites from the start. */
    static Activity_Favourite favouritesWithTwo() {
        ListView list = category(0).findViewById(R.id.listview);
        row(list, 0).findViewById(R.id.img_favourite).performClick();
        row(list, 1).findViewById(R.id.img_favourite).performClick();
        return openFavourites();
    }

    static Activity_Favourite openFavourites() {
        StartActivity start = AppFlow.start();
        start.findViewById(R.id.btn_favourite).performClick();
        return next(start, Activity_Favourite.class);
    }

    @Test
    public void savedRowsAreListedAndOpenInTheDetailWithoutItsFavouriteControl() {
        Activity_Favourite favourite = favouritesWithTwo();
        ListView list = favourite.findViewById(R.id.listview);
        // Row 1 shows the saved text in txt_fulldesc and the category name in txt_shayari, so the
        // list keeps the id order.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(SECOND_ANYA, text(row(list, 1), R.id.txt_fulldesc));
        assertEquals("अन्य शायरी", text(row(list, 1), R.id.txt_shayari));

        // The detail opens at the tapped row, and paging with next reaches 2/2 and the second
        // text, so it receives every saved row, not only the tapped one.
        row(list, 0).findViewById(R.id.view).performClick();
        Activity_Description detail = next(favourite, Activity_Description.class);
        assertEquals(View.GONE, detail.findViewById(R.id.rl_fav).getVisibility());
        assertEquals(FIRST_ANYA, text(detail.getWindow().getDecorView(), R.id.textView2));
        detail.findViewById(R.id.img_next).performClick();
        assertEquals("2/2", text(detail.getWindow().getDecorView(), R.id.textView3));
        assertEquals(SECOND_ANYA, text(detail.getWindow().getDecorView(), R.id.textView2));
    }

    @Test
    public void copyAndShareAFavouritesRow() {
        Activity_Favourite favourite = favouritesWithTwo();
        View row = row((ListView) favourite.findViewById(R.id.listview), 1);
        row.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) favourite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SECOND_ANYA, clipboard.getText().toString());
        assertEquals("Copied...!", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.img_whatsapp).performClick();
        assertSharedToWhatsApp(favourite, SECOND_ANYA);
        // With activity checking on, Robolectric only starts intents that resolve to an installed
        // package; none does here, so the same tap must fall back to the missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.findViewById(R.id.img_whatsapp).performClick();
        assertEquals("You did not have WhatsApp app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheRowFromTableAndListAndLaterTapsOpenTheRightText() {
        Activity_Favourite favourite = favouritesWithTwo();
        ListView list = favourite.findViewById(R.id.listview);
        // Deleting row 0 must drop it from both the adapter and the table; the tap after that
        // checks that the array and position sent to the detail were rebuilt, since old data would
        // give FIRST_ANYA at position 0.
        row(list, 0).findViewById(R.id.img_delete).performClick();
        assertEquals("Successfully Deleted in favourite...!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, favourites(favourite).getCount());

        row(list, 0).findViewById(R.id.view).performClick();
        Intent intent = shadowOf(favourite).getNextStartedActivity();
        assertEquals(SECOND_ANYA, intent.getStringArrayExtra("arraylist")[intent.getIntExtra("position", -1)]);
    }

    @Test
    public void emptyTableSaysToAddShayariFirst() {
        // With no saved rows the screen only shows a toast and never sets an adapter on the list,
        // hence the null.
        Activity_Favourite favourite = openFavourites();
        assertEquals("Please first add shayari on start app button...!", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) favourite.findViewById(R.id.listview)).getAdapter());
    }
}
