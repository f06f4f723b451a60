package com.bravetix.hindikahanieight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Walks the app from its launcher the way a user does; AsyncTasks run on the calling thread so
 * that a screen is loaded once the main looper is idle.
 */
final class AppFlow {
    static StartActivity start() {
        // This is set before the first activity starts, so that screen's own background work also
        // runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Robolectric.setupActivity(StartActivity.class);
    }

    /** Opens the screen that {@code from} started last, after checking that it is {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A tap that opened another screen fails here, naming both classes. A tap that opened none
        // gives a NullPointerException instead.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras the app sent.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Drains work posted to the main looper before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Start, the category grid, and the list of the category at that position. */
    static Activity_List category(int position) {
        StartActivity start = start();
        start.findViewById(R.id.btn_start).performClick();
        MainActivity main = next(start, MainActivity.class);
        GridView grid = main.findViewById(R.id.gridview);
        row(grid, position).findViewById(R.id.rl_main).performClick();
        return next(main, Activity_List.class);
    }

    static View row(AdapterView<?> list, int position) {
        // The row is inflated straight from the adapter rather than taken as a laid-out child, so
        // it works before the list has been measured.
        return list.getAdapter().getView(position, null, list);
    }

    static Cursor favourites(Context context) {
        // AUTOINCREMENT ids grow with each insert, so ORDER BY id gives rows in the order they
        // were saved.
        return context.openOrCreateDatabase(Constant.database, Context.MODE_PRIVATE, null)
                .rawQuery("SELECT description, shayari FROM " + Constant.tablename + " ORDER BY id", null);
    }
}
