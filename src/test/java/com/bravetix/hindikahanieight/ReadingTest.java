/*
 * Covers reading: the category grid, each category's list loaded from its own asset, and the
 * detail screen's paging and end toasts. It also covers copying and sharing from a list row or the
 * detail, and saving favourites with each text stored once. Every test starts from the launcher
 * through AppFlow, and the constants and helpers here are reused by the favourites and image
 * editor tests.
 */
package com.bravetix.hindikahanieight;

import static com.bravetix.hindikahanieight.AppFlow.category;
import static com.bravetix.hindikahanieight.AppFlow.favourites;
import static com.bravetix.hindikahanieight.AppFlow.next;
import static com.bravetix.hindikahanieight.AppFlow.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * First entry of category 0 and third, last, entry of category 17, as the bundled assets hold
     * them.
     */
    static final String FIRST_ANYA = "ज़िंदगी एक सफ़र है सुहाना,\nहर पल को हँसकर है बिताना।";
    static final String LAST_YAAD = "भूलना चाहा पर भूल न पाए,\nतेरी यादें हर पल सताए।";

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the row's view element, which starts the detail screen at that position.
     */
    static Activity_Description detail(Activity_List list, int position) {
        row((ListView) list.findViewById(R.id.listview), position).findViewById(R.id.view).performClick();
        return next(list, Activity_Description.class);
    }

    @Test
    public void gridShowsTheCategoriesAndOpensTheTappedOne() {
        StartActivity start = AppFlow.start();
        start.findViewById(R.id.btn_start).performClick();
        MainActivity main = next(start, MainActivity.class);
        GridView grid = main.findViewById(R.id.gridview);
        // 18 categories, so the last is at position 17; tapping it sends that position and the
        // category name as extras.
        assertEquals(18, grid.getAdapter().getCount());
        assertEquals("याद शायरी", text(row(grid, 17), R.id.txt_photoname));

        row(grid, 17).findViewById(R.id.rl_main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(17, intent.getIntExtra("position", -1));
        assertEquals("याद शायरी", intent.getStringExtra("shayari_name"));
    }

    @Test
    public void eachCategoryListsItsOwnAsset() {
        ListView first = category(0).findViewById(R.id.listview);
        // Category 0 holds 3 entries, each row repeating the category name in txt_shayari.
        // Category 17's third row is read through main_title, not the txt_photoname used for
        // category 0.
        assertEquals(3, first.getAdapter().getCount());
        assertEquals(FIRST_ANYA, text(row(first, 0), R.id.txt_photoname));
        assertEquals("अन्य शायरी", text(row(first, 0), R.id.txt_shayari));

        ListView last = category(17).findViewById(R.id.listview);
        assertEquals(LAST_YAAD, text(row(last, 2), R.id.main_title));
        assertEquals("याद शायरी", text(row(last, 2), R.id.txt_shayari));
    }

    @Test
    public void detailOpensThroughTheAdAndPagesBetweenTheEnds() {
        Activity_Description detail = detail(category(0), 0);
        // The counter reads position plus one over the entry count, so 1/3 at the first of three.
        assertEquals("1/3", text(detail.getWindow().getDecorView(), R.id.textView3));
        assertEquals(FIRST_ANYA, text(detail.getWindow().getDecorView(), R.id.textView2));

        // Paging stops at both ends: previous at 1/3 and next at 3/3 only show a toast and leave
        // the counter as it was.
        detail.findViewById(R.id.img_previous).performClick();
        assertEquals("This is first shayari...!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/3", text(detail.getWindow().getDecorView(), R.id.textView3));

        detail.findViewById(R.id.img_next).performClick();
        detail.findViewById(R.id.img_next).performClick();
        assertEquals("3/3", text(detail.getWindow().getDecorView(), R.id.textView3));
        detail.findViewById(R.id.img_next).performClick();
        assertEquals("This is last shayari...!", ShadowToast.getTextOfLatestToast());
        assertEquals("3/3", text(detail.getWindow().getDecorView(), R.id.textView3));
    }

    @Test
    public void copyFromListRowAndDetail() {
        Activity_List list = category(17);
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 2 of category 17 is LAST_YAAD; the detail's copy then replaces the clipboard with
        // the first entry of category 0.
        row((ListView) list.findViewById(R.id.listview), 2).findViewById(R.id.img_copy).performClick();
        assertEquals(LAST_YAAD, clipboard.getText().toString());
        assertEquals("Copied...!", ShadowToast.getTextOfLatestToast());

        Activity_Description detail = detail(category(0), 0);
        detail.findViewById(R.id.img_copy).performClick();
        assertEquals(FIRST_ANYA, clipboard.getText().toString());
    }

    /**
     * Only the end of EXTRA_TEXT is compared, so text placed before the entry passes; the intent
     * must name the com.whatsapp package with type text/plain.
     */
    static void assertSharedToWhatsApp(Activity from, String text) {
        Intent share = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(text));
    }

    @Test
    public void shareSendsToWhatsAppOrSaysItIsMissing() {
        Activity_List list = category(0);
        row((ListView) list.findViewById(R.id.listview), 0).findViewById(R.id.img_whatsapp).performClick();
        assertSharedToWhatsApp(list, FIRST_ANYA);
        Activity_Description detail = detail(list, 0);
        detail.findViewById(R.id.img_whatsapp).performClick();
        assertSharedToWhatsApp(detail, FIRST_ANYA);

        // With activity checking on, the targeted share no longer resolves, so both the list row
        // and the detail must show the missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row((ListView) list.findViewById(R.id.listview), 0).findViewById(R.id.img_whatsapp).performClick();
        assertEquals("You did not have WhatsApp app", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.img_whatsapp).performClick();
        assertEquals("You did not have WhatsApp app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToFavouriteFromListRowAndDetailStoresEachTextOnce() {
        Activity_List list = category(17);
        // The same text tapped twice is stored once: the second tap gives Already in favourite and
        // adds no row.
        View favourite = row((ListView) list.findViewById(R.id.listview), 2).findViewById(R.id.img_favourite);
        favourite.performClick();
        assertEquals("Successfully Added in favourite...!", ShadowToast.getTextOfLatestToast());
        favourite.performClick();
        assertEquals("Already in favourite...!", ShadowToast.getTextOfLatestToast());

        // The detail opens at position 0. One next reaches the second entry, which is new. Another
        // reaches position 2, LAST_YAAD, already saved from the list, so it is refused.
        Activity_Description detail = detail(list, 0);
        detail.findViewById(R.id.img_next).performClick();
        detail.findViewById(R.id.img_favourite).performClick();
        assertEquals("Successfully Added in favourite...!", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.img_next).performClick();
        detail.findViewById(R.id.img_favourite).performClick();
        assertEquals("Already in favourite...!", ShadowToast.getTextOfLatestToast());

        // Two rows in id order, column 0 the saved text and column 1 the category name: first
        // LAST_YAAD, then the second entry of category 17.
        Cursor saved = favourites(list);
        assertEquals(2, saved.getCount());
        saved.moveToFirst();
        assertEquals(LAST_YAAD, saved.getString(0));
        assertEquals("याद शायरी", saved.getString(1));
        saved.moveToNext();
        assertEquals("यादों का मेला है दिल में,\nतू ही तू है हर महफ़िल में।", saved.getString(0));
    }
}
