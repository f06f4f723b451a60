/*
 * Checks that launching creates the favourites table and that the two buttons start the category
 * grid and the favourites screen.
 */
package com.bravetix.hindikahanieight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startMakesFavouritesTableAndOpensCategoriesAndFavourites() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);

        // Even with no rows, selecting from the table gives its column names, so the order other
        // screens read by index (0 id, 1 description, 2 shayari) can be checked.
        Cursor columns = start.openOrCreateDatabase(Constant.database, Context.MODE_PRIVATE, null)
                .rawQuery("SELECT * FROM " + Constant.tablename, null);
        assertEquals("id", columns.getColumnName(0));
        assertEquals("description", columns.getColumnName(1));
        assertEquals("shayari", columns.getColumnName(2));

        start.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.btn_favourite).performClick();
        assertEquals(Activity_Favourite.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
