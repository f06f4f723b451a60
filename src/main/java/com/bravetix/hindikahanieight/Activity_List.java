/*
 * Shows one category of shayari as a list loaded from a bundled JSON asset, and lets the user
 * open, favourite, copy or share each entry. onCreate reads the category index and name from the
 * launching intent, opens the local database, prepares an interstitial ad and starts GetProduct
 * with the asset name for that index. GetProduct fills the shared shayari array off the UI thread
 * and then attaches Adapter_List, whose rows read that same array. A row tap goes through the ad
 * when one is loaded: the row stores its index in pos, and the ad's close callback uses pos to
 * start the description screen; otherwise that screen starts at once.
 */
package com.bravetix.hindikahanieight;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_List extends AppCompatActivity {
    ListView listView;

    /**
     * Supplies the JSON text of an asset file by name; it is called from GetProduct's background
     * work.
     */
    AssetJSONFile assetJSONFile;
    private InterstitialAd mInterstitialAd;


    String shayari_name;
    private SQLiteDatabase mydb;
    /**
     * Entries of the chosen category, one string per JSON object's desc value. It is null until
     * GetProduct has parsed the asset, and the adapter, the click handlers and the description
     * intent all read this same array.
     */
    String shayari[];
    private String shayari_desc;

    /**
     * Index of the last tapped row. It is kept in a field so the ad close callback, which runs
     * later, can still tell which entry to open.
     */
    private int pos;
    int category;

    /**
     * Duplicate marker for the favourite button: 1 means no match was found, 0 means the entry is
     * already saved. Every click ends by setting it back to 1, so each check starts from 1.
     */
    private int flag=1;

    Adapter_List adapter_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Falls back to index 0 when the extra is missing, which selects the first asset below.
        category=getIntent().getIntExtra("position",0);
        shayari_name = getIntent().getStringExtra("shayari_name");
        listView=(ListView)findViewById(R.id.listview);
        assetJSONFile= new AssetJSONFile(this);
        try {
            // If opening fails, the exception is printed and mydb stays null.
            mydb = this.openOrCreateDatabase(Constant.database, MODE_PRIVATE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MobileAds.initialize(this, getString(R.string.app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad));
        // The close callback both queues the next ad and opens the description for the row saved
        // in pos, so closing the ad is what completes a row tap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                Intent intent = new Intent(Activity_List.this,Activity_Description.class);
                intent.putExtra("position",pos);
                intent.putExtra("arraylist",shayari);
                intent.putExtra("shayariname",shayari_name);
                startActivity(intent);

            }
        });
        requestNewInterstitial();

        // Maps the category index to its asset file: 0 is anya.json and so on up to 17, which is
        // yaad.json. Any other index starts no task, so shayari stays null and no adapter is set.
        if(category==0){
            new GetProduct().execute("anya.json");
        }
        else if(category==1){
            new GetProduct().execute("bday.json");
        }
        else if(category==2){
            new GetProduct().execute("best.json");
        }
        else if(category==3){
            new GetProduct().execute("bewafa.json");
        }
        else if(category==4){
            new GetProduct().execute("breakup.json");
        }
        else if(category==5){
            new GetProduct().execute("dard.json");
        }
        else if(category==6){
            new GetProduct().execute("dhokha.json");
        }
        else if(category==7){
            new GetProduct().execute("dosti.json");
        }
        else if(category==8){
            new GetProduct().execute("dukhi.json");
        }
        else if(category==9){
            new GetProduct().execute("gazal.json");
        }
        else if(category==10){
            new GetProduct().execute("goodmorning.json");
        }
        else if(category==11){
            new GetProduct().execute("goodnight.json");
        }
        else if(category==12){
            new GetProduct().execute("intjar.json");
        }
        else if(category==13){
            new GetProduct().execute("judai.json");
        }
        else if(category==14){
            new GetProduct().execute("penfull.json");
        }
        else if(category==15){
            new GetProduct().execute("twoline.json");
        }
        else if(category==16){
            new GetProduct().execute("udasi.json");
        }
        else if(category==17){
            new GetProduct().execute("yaad.json");
        }
    }
    @Override
    public void onResume() {
        super.onResume();
// Make sure interstitial ad is ready to be shown again

        if (!mInterstitialAd.isLoaded()) {
            requestNewInterstitial();
        }
    }
    /**
     * Starts an asynchronous load; isLoaded turns true only once it finishes, so taps made before
     * then open the description directly.
     */
    private void requestNewInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Loads the category asset. onPreExecute and onPostExecute run on the UI thread around the
     * background parse, so the adapter is created only after shayari has been filled. The String
     * result is always null and carries nothing.
     */
    public class GetProduct extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it while the asset is parsed;
            // onPostExecute dismisses it.
            progressDialog= ProgressDialog.show(Activity_List.this, "Loading...!", "Please wait...", false, false);
        }

        @Override
        protected String doInBackground(String... strings) {
            loadJSONFromAsset(strings[0]);
            return null;
        }
        /**
         * Expects a JSON array of objects that each hold a desc string, so
         * [{"desc":"a"},{"desc":"b"}] gives a two-element shayari array. The array is sized before
         * the loop, so if an object lacks desc, the JSONException stops the loop and the later
         * slots stay null.
         */
        public String loadJSONFromAsset(String name) {
            try {
                String jsonText= assetJSONFile.AssetJSONFile(name,Activity_List.this);
                JSONArray jarray   = new JSONArray(jsonText);
                shayari = new String[jarray.length()];
                for(int i=0;i<jarray.length();i++){
                    JSONObject jb = jarray.getJSONObject(i);
                    shayari[i] =jb.getString("desc");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Any exception while building or attaching the adapter is swallowed, and the list
                // is left empty.
                adapter_list= new Adapter_List(Activity_List.this,shayari);
                listView.setAdapter(adapter_list);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Feeds the list from the enclosing activity's shayari array and shayari_name. Its row
     * listeners write back to the activity's pos, flag and shayari_desc fields.
     */
    public class Adapter_List extends BaseAdapter {


        Context context;

        public Adapter_List(FragmentActivity activity, String[] list_shayari) {
            this.context=activity;
        }


        @Override
        public int getCount() {
            return shayari.length;
        }


        @Override
        public Object getItem(int i) {
            return shayari[i];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View rowView = view;
            if (rowView == null) {
                // Get a new instance of the row layout view
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the layout attributes on the row layout's root
                // element are not applied.
                rowView = inflater.inflate(R.layout.raw_list, null);

                // Hold the view objects in an object,
                // so they don't need to be re-fetched
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.ivFavourite = (ImageView) rowView.findViewById(R.id.img_favourite);
                viewHolder.ivcopy = (ImageView) rowView.findViewById(R.id.img_copy);
                viewHolder.ivwhatsapp = (ImageView) rowView.findViewById(R.id.img_whatsapp);
                viewHolder.name = (TextView) rowView.findViewById(R.id.txt_photoname);
                viewHolder.main_title = (TextView) rowView.findViewById(R.id.main_title);
                viewHolder.txt_shayari_name = (TextView) rowView.findViewById(R.id.txt_shayari);
                viewHolder.cardView = (CardView) rowView.findViewById(R.id.view);

                // Cache the view objects in the tag,
                // so they can be re-accessed later
                rowView.setTag(viewHolder);
            }

            // Transfer the shayari text
            // to the view objects
            ViewHolder holder = (ViewHolder) rowView.getTag();
            // Turns each two-character backslash-n sequence in the asset text into a real newline,
            // so stored text like one\ntwo shows on two lines. The same conversion is applied
            // before saving, copying and sharing.
            holder.name.setText(shayari[position].replace("\\n","\n"));
            holder.main_title.setText(shayari[position].replace("\\n","\n"));
            holder.txt_shayari_name.setText(shayari_name);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved before the ad is shown, because the ad close callback reads pos rather
                    // than this position.
                    pos=position;
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    else {
                        // No ad is ready, so the description opens immediately with the same
                        // extras the ad callback would send.
                        Intent intent = new Intent(context, Activity_Description.class);
                        intent.putExtra("position",pos);
                        intent.putExtra("arraylist",shayari);
                        intent.putExtra("shayariname",shayari_name);
                        startActivity(intent);
                    }

                }
            });
            holder.ivFavourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads every favourite row and compares column 1 with this entry's converted
                    // text; any match sets flag to 0.
                    Cursor cursor = mydb.query(Constant.tablename,null,null,null,
                            null,null,null);
                    cursor.moveToFirst();
                    int len = cursor.getCount();
                    // With no rows there is nothing to match, so flag is set to 1 and the entry
                    // gets inserted.
                    if(len!=0) {
                        for (int i = 0; i < len; i++) {
                            if (shayari[position].replace("\\n","\n").equals(cursor.getString(1))) {
                                flag = 0;
                            }
                            cursor.moveToNext();
                        }
                    }
                    else{
                        flag=1;
                    }
                    cursor.close();
                    if (flag == 1) {
                        ContentValues cv = new ContentValues();
                        cv.put("description",shayari[position].replace("\\n","\n"));
                        cv.put("shayari", shayari_name);
                        // Stores the converted text, which is the form the duplicate check
                        // compares against, together with the category name.
                        mydb.insert(Constant.tablename, null, cv);
                        Toast.makeText(context, "Successfully Added in favourite...!", Toast.LENGTH_SHORT).show();
                        flag = 1;

                    } else {
                        // Reset so the next tap starts from 1; without it, one duplicate would
                        // block every later insert.
                        flag = 1;
                        Toast.makeText(context, "Already in favourite...!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.ivcopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shayari_desc=shayari[position].replace("\\n","\n");
                    // Puts the converted text on the system clipboard. shayari_desc keeps the last
                    // copied or shared text.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(shayari_desc);
                    Toast.makeText(context, "Copied...!", Toast.LENGTH_SHORT).show();
                }
            });
            holder.ivwhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shayari_desc=shayari[position].replace("\\n","\n");
                    // A plain-text send intent limited to one app package. The body holds
                    // promotional lines, a store link built from this app's package name, a
                    // heading and then the entry text.
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "\nMore Apps By: \n" + Constant.moreapp + "\n\nShare via: http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\nहिंदी शायरी\n\n" + shayari_desc);
                    // If the target app is not installed, startActivity throws
                    // ActivityNotFoundException, and a toast is shown instead.
                    try {
                        context.startActivity(whatsappIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(context, "You did not have WhatsApp app", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            return rowView;
        }
        /**
         * Caches a row's child views, so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            public TextView name,main_title,txt_shayari_name;
            public CardView cardView;
            public ImageView ivFavourite,ivcopy,ivwhatsapp;
        }
    }
}
