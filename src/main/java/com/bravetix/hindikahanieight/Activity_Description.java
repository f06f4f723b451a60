/*
 * Shows one entry from a string array passed in the launching intent and lets the user step
 * backward and forward through it, copy it, add it to a favourites table, share it through a send
 * intent, or open an image editor with it. The current index is held in two fields that always
 * move together: position is zero-based and reads the array, and position_plus is one-based and is
 * shown as "n/total". The favourites table is read and written through a database opened once in
 * onCreate. Opening the editor first checks the external-storage write permission.
 */
package com.bravetix.hindikahanieight;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Activity_Description extends AppCompatActivity {
    TextView txt_description, txt_name;
    ImageView img_copy, img_whatsapp, img_favourite, img_next, img_previous, img_edit;
    private CardView view;
    /**
     * 1 means the current entry may be inserted as a favourite and 0 means a matching row was
     * found; the favourite handler sets it back to 1 on both branches so the next click starts
     * fresh.
     */
    private int flag = 1;
    int position,position_plus;
    private SQLiteDatabase mydb;
    private String shayari;
    String shayari_name;
    private String shayari_desc;
    String[] list_shayari;
    RelativeLayout rl_fav;
    int PERMISSION_ALL = 1;
    private AlertDialog adialog;
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        mydb = openOrCreateDatabase(Constant.database, MODE_PRIVATE, null);
        // Defaults to 0 when the extra is absent, and it is used at once to index list_shayari, so
        // the array extra must be present and non-empty.
        position = getIntent().getIntExtra("position", 0);
        list_shayari = getIntent().getStringArrayExtra("arraylist");
        shayari_name = getIntent().getStringExtra("shayariname");
        // One-based counter for the header; for position 0 in a 5-item array the header reads
        // "1/5".
        position_plus=position+1;

        img_edit = (ImageView) findViewById(R.id.img_edit);
        img_previous = (ImageView) findViewById(R.id.img_previous);
        img_copy = (ImageView) findViewById(R.id.img_copy);
        img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
        img_favourite = (ImageView) findViewById(R.id.img_favourite);
        img_next = (ImageView) findViewById(R.id.img_next);
        rl_fav=(RelativeLayout)findViewById(R.id.rl_fav);
        // The favourites screen passes "favourite" as this extra, so there the add-to-favourite
        // control is hidden because the entry is already stored; the extra must be non-null for
        // this call.
        if(shayari_name.equals("favourite")){
            rl_fav.setVisibility(View.GONE);
        }else{
            rl_fav.setVisibility(View.VISIBLE);
        }
        txt_name = (TextView) findViewById(R.id.textView3);
        txt_description = (TextView) findViewById(R.id.textView2);
        view = (CardView) findViewById(R.id.view);

        txt_name.setText(String.valueOf(position_plus)+"/"+String.valueOf(list_shayari.length));
        // Stored text holds literal backslash-n sequences, which are turned into real line breaks
        // before display.
        txt_description.setText(list_shayari[position].replace("\\n", "\n"));
        img_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position_plus > 1 means position > 0, so stepping back never goes below index 0;
                // at "2/5" a click shows index 0 and "1/5", and a further click only shows the
                // toast.
                if(position_plus>1) {
                    position_plus=position_plus-1;
                    position=position-1;
                    txt_name.setText(String.valueOf(position_plus) + "/" + String.valueOf(list_shayari.length));
                    txt_description.setText(list_shayari[position].replace("\\n", "\n"));
                }else{
                    Toast.makeText(Activity_Description.this,"This is first shayari...!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position_plus < length means position + 1 is still a valid index; at "4/5" a
                // click shows index 4 and "5/5", and at "5/5" the click only shows the toast.
                if(position_plus<list_shayari.length) {
                    position_plus = position_plus + 1;
                    position = position + 1;
                    txt_name.setText(String.valueOf(position_plus) + "/" + String.valueOf(list_shayari.length));
                    txt_description.setText(list_shayari[position].replace("\\n", "\n"));
                }else{
                    Toast.makeText(Activity_Description.this,"This is last shayari...!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text that is currently displayed, so it always matches the entry
                // reached by navigation.
                shayari_desc = txt_description.getText().toString().replace("\\n", "\n");
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity_Description.CLIPBOARD_SERVICE);
                clipboard.setText(shayari_desc);
                Toast.makeText(Activity_Description.this, "Copied...!", Toast.LENGTH_SHORT).show();
            }
        });

        img_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans every row of the favourites table and compares column 1 with the current
                // entry's converted text; any exact match sets flag to 0 and blocks the insert, so
                // duplicates are detected by exact text only.
                shayari = list_shayari[position].replace("\\n", "\n");
                Cursor cursor = mydb.query(Constant.tablename, null, null, null, null, null, null);
                cursor.moveToFirst();
                int len = cursor.getCount();
                if (len != 0) {
                    for (int i = 0; i < len; i++) {
                       if(shayari.equals(cursor.getString(1))){
                           flag = 0;
                       }
                        cursor.moveToNext();
                    }
                } else {
                    // An empty table has nothing to match, so the entry is always inserted.
                    flag = 1;
                }
                cursor.close();
                if (flag == 1) {
                    ContentValues cv = new ContentValues();
                    cv.put("description",shayari);
                    // The category name from the intent is stored alongside the text, and the
                    // favourites screen reads it back as the row's name.
                    cv.put("shayari",shayari_name);
                    mydb.insert(Constant.tablename, null, cv);
                    Toast.makeText(Activity_Description.this, "Successfully Added in favourite...!", Toast.LENGTH_SHORT).show();
                    flag = 1;
                } else {
                    flag = 1;
                    Toast.makeText(Activity_Description.this, "Already in favourite...!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_whatsapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shayari_desc = list_shayari[position].replace("\\n", "\n");
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                whatsappIntent.setPackage("com.whatsapp");
                // The message puts the promotional lines and the app's store page before the entry
                // text; if no activity handles the targeted package, startActivity throws and the
                // catch shows a toast instead.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\nMore Apps By: \n" + Constant.moreapp + "\n\nShare via: http://play.google.com/store/apps/details?id=" + getPackageName()
                        + "\n\nहिंदी शायरी"+"\n\n" + shayari_desc);
                try {
                    startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "You did not have WhatsApp app", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the storage permission, a non-cancelable dialog explains the need and
                // requests it on "Okay"; the editor is not opened on that click, so the user must
                // tap again after granting.
                if (!hasPermissions(Activity_Description.this, PERMISSIONS)) {
                    adialog = new AlertDialog.Builder(Activity_Description.this)
                            .setTitle("Please wait...")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("Please give permission to app for better Performance," +
                                    " this app can't run without some permission..")
                            .setNegativeButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (adialog.isShowing()) {
                                        adialog.dismiss();
                                    }
                                    ActivityCompat.requestPermissions(Activity_Description.this, PERMISSIONS, PERMISSION_ALL);
                                }
                            })
                            .setCancelable(false).show();

                } else {
                    Intent i = new Intent(Activity_Description.this, CreateImageActivity.class);
                    // Passes the text currently shown, with line breaks already converted.
                    i.putExtra("txt_description",txt_description.getText().toString());
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when context
     * or permissions is null because the check is skipped; otherwise returns false at the first
     * permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home or up button, closes this screen before the default
        // handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
