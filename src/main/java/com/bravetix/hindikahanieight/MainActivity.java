/*
 * Shows the category names from the list_shayari string array in a grid and opens Activity_List
 * for the tapped one. Each cell passes its grid position as the position extra. Activity_List uses
 * that as its category index to choose a JSON asset, so the array's order decides which asset each
 * name opens.
 */
package com.bravetix.hindikahanieight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    /**
     * Name of the last tapped category, sent as the shayari_name extra.
     */
    String shayari;
    String[] list_shayari;
    GridView gridView;
    private int pos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        list_shayari = getResources().getStringArray(R.array.list_shayari);
        gridView=(GridView)findViewById(R.id.gridview);
        gridView.setAdapter(new Adapter_List(MainActivity.this,list_shayari));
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

    public class Adapter_List extends BaseAdapter {

        private Context mContext;
        String [] listshayari;
        public Adapter_List(MainActivity mainActivity, String[] list_kahani) {
            mContext=mainActivity;
            listshayari=list_kahani;

        }

        @Override
        public int getCount() {
            return listshayari.length;
        }

        @Override
        public Object getItem(int i) {
            return listshayari[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses a recycled cell when one is given. A new cell is inflated against the grid
            // without being attached, so the root's layout attributes are applied without adding
            // the view twice.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.raw_mainlist, viewGroup,false);
            }
            RelativeLayout rl_main = (RelativeLayout)view.findViewById(R.id.rl_main);
            TextView tvName = (TextView) view.findViewById(R.id.txt_photoname);
            tvName.setText(listshayari[position]);
            // The listener is replaced on every bind, so a recycled cell opens the category it now
            // shows rather than the one it was first built for.
            rl_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pos = position;
                    // Reads the name from the activity's array at the same index the adapter
                    // displays; both arrays are the same string array, so the two agree.
                    shayari = list_shayari[position];
                    Intent intent = new Intent(MainActivity.this,Activity_List.class);
                    intent.putExtra("position",pos);
                    intent.putExtra("shayari_name",shayari);
                    startActivity(intent);
                }
            });
            return view;
        }
    }
}
