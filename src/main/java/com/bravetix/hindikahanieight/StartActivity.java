package com.bravetix.hindikahanieight;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: makes sure the favourites table exists and opens the categories or the favourites.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Columns in the order the other screens read them by index: 0 id, 1 description, 2 shayari.
        SQLiteDatabase mydb = openOrCreateDatabase(Constant.database, MODE_PRIVATE, null);
        // IF NOT EXISTS lets this run on every launch without failing or wiping the favourites
        // saved earlier.
        mydb.execSQL("CREATE TABLE IF NOT EXISTS " + Constant.tablename
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT, description TEXT, shayari TEXT)");
        // No connection is kept past onCreate. Screens that use the table open it themselves.
        mydb.close();
        // This must follow setContentView. Before it, findViewById returns null and setting the
        // listener throws.
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.btn_favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, Activity_Favourite.class));
            }
        });
    }
}
