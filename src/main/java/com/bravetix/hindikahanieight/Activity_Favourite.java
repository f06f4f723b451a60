/*
 * Lists the rows of the favourites table and lets each be copied, shared, deleted or opened in the
 * detail screen. An AsyncTask loads the rows into model_shayaris and a parallel desc array of
 * texts; the adapter displays the list, and desc is what gets passed to the detail screen so its
 * index matches the tapped row. Opening a row may first show an interstitial ad, and when that ad
 * closes its listener starts the detail screen using the pos and shayari_name fields set by the
 * row click. A new ad is requested at creation, after each close, and on resume when none is
 * loaded.
 */
package com.bravetix.hindikahanieight;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Activity_Favourite extends AppCompatActivity{
    private SQLiteDatabase database;
    ListView listView;
    /**
     * Filled by GetImages and shared by reference with the adapter; the delete handler removes
     * from it directly and then rebuilds desc from it.
     */
    ArrayList<model_shayari> model_shayaris = new ArrayList<>();
    String shayari_desc;
    Adapter_Images adapter_images;
    /**
     * Texts in the same order as model_shayaris, passed as the "arraylist" extra so the detail
     * screen's index lines up with the tapped row.
     */
    String[] desc;
    /**
     * Holds the tapped row for the ad listener, which runs later and cannot see the click
     * handler's local values.
     */
    int pos;
    String shayari_name;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        database = openOrCreateDatabase(Constant.database, MODE_PRIVATE, null);
        listView = (ListView) findViewById(R.id.listview);
        // onPostExecute runs on the main thread after the query finishes, so the list fills in
        // once loading completes while ad setup continues here.
        new GetImages().execute();
        MobileAds.initialize(this, getString(R.string.app_id));

        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        mInterstitialAd.setAdListener(new AdListener() {
            // Closing the ad both queues the next one and continues to the detail screen the user
            // asked for, using the row saved in pos.
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                Intent intent = new Intent(Activity_Favourite.this, Activity_Description.class);
                intent.putExtra("position", pos);
                intent.putExtra("arraylist", desc);
                intent.putExtra("shayariname", shayari_name);
                startActivity(intent);
            }
        });
        requestNewInterstitial();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skips reloading when an ad is already waiting, for example after returning from the
        // detail screen through the no-ad path.
        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private class Adapter_Images extends BaseAdapter {
        ArrayList<model_shayari> model_shayaris;
        Context context;

        /**
         * Keeps a reference to the activity's list, so removals made in the delete handler are
         * reflected in getCount and getView.
         */
        public Adapter_Images(Activity_Favourite activity_favourite, String[] desc, ArrayList<model_shayari> model_shayaris) {
            this.context = activity_favourite;
            this.model_shayaris = model_shayaris;
            if (model_shayaris.size() == 0) {
                Toast.makeText(context, "Please first add shayari on start app button...!", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public int getCount() {
            return model_shayaris.size();
        }

        @Override
        public Object getItem(int position) {
            return model_shayaris.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a new view and holder are made only when convertView is null, and
         * every call rebinds the texts and replaces all four listeners so a recycled row acts on
         * its current item.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView=convertView;
            if (rowView==null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView=  inflater.inflate(R.layout.raw_favourite_list, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.img_copy =(ImageView) rowView.findViewById(R.id.img_copy);
                viewHolder.img_whatsapp=(ImageView)rowView.findViewById(R.id.img_whatsapp);
                viewHolder.img_delete=(ImageView)rowView.findViewById(R.id.img_delete);
                viewHolder.view=(CardView)rowView.findViewById(R.id.view);
                viewHolder.txt_short_desc=(TextView)rowView.findViewById(R.id.main_title);
                viewHolder.txt_shayari=(TextView)rowView.findViewById(R.id.txt_shayari);
                viewHolder.txt_full_desc =(TextView)rowView.findViewById(R.id.txt_fulldesc);
                rowView.setTag(viewHolder);
            }
            final model_shayari model_shayari =model_shayaris.get(position);
            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.txt_short_desc.setText(model_shayari.getDescription().replace("\\n", "\n"));
            holder.txt_shayari.setText(model_shayari.getShayari_name());
            holder.txt_full_desc.setText(model_shayari.getDescription().replace("\\n", "\n"));

            holder.img_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shayari_desc = model_shayari.getDescription().replace("\\n", "\n");
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity_Favourite.CLIPBOARD_SERVICE);
                    clipboard.setText(shayari_desc);
                    Toast.makeText(context, "Copied...!", Toast.LENGTH_SHORT).show();
                }
            });
            holder.img_whatsapp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    shayari_desc = model_shayari.getDescription().replace("\\n", "\n");
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\nMore Apps By: \n" + Constant.moreapp + "\n\nShare via: http://play.google.com/store/apps/details?id=" + getPackageName()
                            + "\n\nहिंदी शायरी"+"\n\n" + shayari_desc);
                    try {
                        context.startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "You did not have WhatsApp app", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Deletes by the id read from column 0, then removes the same item at this
                    // row's position; notifyDataSetChanged rebinds every visible row, so later
                    // rows get listeners with their shifted positions.
                    database.delete("favourite", "id = ?", new String[]{String.valueOf(model_shayari.getId())});
                    model_shayaris.remove(position);
                    // keep the array passed to the detail screen in step with the list
                    desc = new String[model_shayaris.size()];
                    // Removing index 1 from three items leaves two, and desc becomes length 2 with
                    // the former index 2 now at 1.
                    for (int i = 0; i < desc.length; i++) {
                        desc[i] = model_shayaris.get(i).getDescription();
                    }
                    adapter_images.notifyDataSetChanged();
                    Toast.makeText(context, "Successfully Deleted in favourite...!", Toast.LENGTH_SHORT).show();
                }
            });
            holder.view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Saved to fields because the ad path starts the detail screen later from
                    // onAdClosed; with no loaded ad the detail screen opens at once with the same
                    // extras.
                    pos=position;
                    shayari_name="favourite";
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent intent = new Intent(context, Activity_Description.class);
                        intent.putExtra("position", pos);
                        intent.putExtra("arraylist", desc);
                        intent.putExtra("shayariname", shayari_name);
                        startActivity(intent);
                    }
                }
            });
            return rowView;
        }
        class ViewHolder {
            TextView txt_short_desc,txt_full_desc,txt_shayari;
            ImageView img_copy,img_whatsapp,img_delete;
            CardView view;
        }
    }
    /**
     * Runs the query off the main thread; onPreExecute first clears the previous results on the
     * main thread so a rerun does not append duplicate rows.
     */
    public class GetImages extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            desc=null;
            model_shayaris.clear();
            listView.setAdapter(null);
        }

        @Override
        protected String doInBackground(String... params) {
            // Columns are read by index: 0 as the id, 1 as the text and 2 as the category name.
            Cursor cursor = database.query("favourite", null, null, null, null, null, null);
            cursor.moveToFirst();
            int len = cursor.getCount();
            // Sized to the row count, so an empty table yields a zero-length array rather than
            // null, which onPostExecute checks.
            desc = new String[len];
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    model_shayari model_shayari=new model_shayari();
                    model_shayari.setId(cursor.getInt(0));
                    model_shayari.setShayari_name(cursor.getString(2));
                    model_shayari.setDescription(cursor.getString(1));
                    model_shayaris.add(model_shayari);
                    desc[i]=cursor.getString(1);
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // With no rows only a toast is shown and no adapter is set; the catch stops an
                // exception here from ending the screen.
                if (desc.length!= 0) {
                    adapter_images = new Adapter_Images(Activity_Favourite.this, desc, model_shayaris);
                    listView.setAdapter(adapter_images);
                    adapter_images.notifyDataSetChanged();
                } else {
                    Toast.makeText(Activity_Favourite.this, "Please first add shayari on start app button...!", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
