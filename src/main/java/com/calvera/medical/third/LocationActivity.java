/*
 * Shows a list of place choices passed in by the caller and returns the one the user taps. init
 * reads a Poi list and a city name from the launching intent and attaches the adapter only when
 * the list is present. Tapping a row puts the chosen name in a "name" extra, sets result code 3
 * and closes the screen. The back arrow closes the screen without setting a result.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Poi;
import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyListView;

import java.util.List;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.list)
    MyListView list;

    /**
     * The adapter reads poiList and city from the activity, so init must set both before the
     * adapter is attached.
     */
    private PlaceAdapter placeAdapter = new PlaceAdapter();
    private List<Poi> poiList;
    private String city;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_address;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(LocationActivity.this, Color.parseColor("#ff6600"));
        // The cast is unchecked, so the extra must hold a serializable List of Poi. A missing
        // extra leaves poiList null, in which case no adapter is set and the list stays empty.
        poiList = (List<Poi>) getIntent().getSerializableExtra("poiList");
        city = getIntent().getStringExtra("city");
        if (poiList != null) {
            list.setAdapter(placeAdapter);
        }
    }

    @OnClick({R.id.iv_back})
    public void onclicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private class PlaceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count equals the Poi count, but rows 0 and 1 show fixed entries instead of
            // Poi items 0 and 1. With 5 Pois, this gives the two fixed rows plus Pois 2 to 4.
            return poiList.size();
        }

        @Override
        public Object getItem(int i) {
            return poiList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag, so the findViewById calls run
            // only once for each inflated row.
            if (view == null) {
                view = LayoutInflater.from(LocationActivity.this).inflate(R.layout.item_address, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.place = (TextView) view.findViewById(R.id.place);
                viewHolder.addresslin = (LinearLayout) view.findViewById(R.id.addresslin);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (poiList != null) {
                // Row 0 hides the location, row 1 is the city, the rest are nearby places
                if (position == 0) {
                    viewHolder.name.setText("不显示位置");
                    viewHolder.place.setVisibility(View.GONE);
                } else if (position == 1) {
                    // If the intent carried no city, the concatenation shows the text "null"
                    // rather than failing.
                    viewHolder.name.setText(city + "");
                    viewHolder.place.setVisibility(View.GONE);
                } else {
                    // Visibility is set back to visible because a recycled row may earlier have
                    // been row 0 or 1, where place was hidden.
                    viewHolder.place.setVisibility(View.VISIBLE);
                    viewHolder.name.setText(poiList.get(position).getName() + "");
                    viewHolder.place.setText(poiList.get(position).getAddr() + "");
                }
                // The listener is replaced on every call so that a recycled row reports its
                // current position, not the position it was built for.
                viewHolder.addresslin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        if (position == 0) {
                            intent.putExtra("name", "不显示位置");
                        } else if (position == 1) {
                            intent.putExtra("name", city);
                        } else {
                            intent.putExtra("name", poiList.get(position).getName() + "");
                        }

                        setResult(3, intent);
                        finish();
                    }
                });
            }
            return view;
        }
    }

    private class ViewHolder {
        TextView name;
        TextView place;
        LinearLayout addresslin;
    }

}
