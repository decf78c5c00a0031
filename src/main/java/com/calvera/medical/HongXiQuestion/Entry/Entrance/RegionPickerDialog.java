/*
 * A dialog that steps through provinces, then the tapped province's cities, then that city's
 * districts, all in one scrolling list. A district tap reports all three names to the listener and
 * dismisses the dialog. The data is a fixed static table built once in insertion order. onCreate
 * builds the views in code and must run before any show step, because each step writes to title
 * and list. The province and city fields carry earlier taps into later steps.
 */
package com.calvera.medical.HongXiQuestion.Entry.Entrance;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试地点选择：依次选省、市、区，选定区后回调 onPicked(省, 市, 区) 并关闭。
 */
public class RegionPickerDialog extends Dialog {

    /**
     * Called with all three names when a district is tapped.
     */
    public interface OnRegionPickedListener {
        void onPicked(String province, String city, String district);
    }

    /**
     * Maps province → city → districts. LinkedHashMap keeps the put order, so rows appear in the
     * order of the static block.
     */
    private static final Map<String, Map<String, String[]>> REGIONS = new LinkedHashMap<>();

    static {
        put("北京市", "北京市", "东城区", "西城区", "朝阳区", "海淀区");
        put("上海市", "上海市", "黄浦区", "徐汇区", "浦东新区");
        put("广东省", "广州市", "越秀区", "天河区", "海珠区");
        put("广东省", "深圳市", "福田区", "南山区", "宝安区");
        put("江苏省", "南京市", "玄武区", "鼓楼区", "江宁区");
        put("四川省", "成都市", "锦江区", "武侯区", "成华区");
        put("湖北省", "武汉市", "江岸区", "武昌区", "洪山区");
    }

    /**
     * Creates a province's city map on its first mention, so the two 广东省 calls collect both
     * cities. A repeated city would replace its districts.
     */
    private static void put(String province, String city, String... districts) {
        Map<String, String[]> cities = REGIONS.get(province);
        if (cities == null) {
            cities = new LinkedHashMap<>();
            REGIONS.put(province, cities);
        }
        cities.put(city, districts);
    }

    /**
     * May be null; the district step checks before calling it.
     */
    private final OnRegionPickedListener listener;
    private TextView title;
    private LinearLayout list;
    /**
     * Tapped values from the earlier steps, read when titles and lists are built for the next
     * step.
     */
    private String province;
    private String city;

    public RegionPickerDialog(Context context, OnRegionPickedListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        title = new TextView(getContext());
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(14), 0, dp(14));
        root.addView(title);
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // The list area has a fixed height of 320dp and scrolls when the rows exceed it.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(320)));
        setContentView(root);
        showProvinces();
    }

    private void showProvinces() {
        title.setText("选择省份");
        fill(new ArrayList<>(REGIONS.keySet()), p -> {
            province = p;
            showCities();
        });
    }

    private void showCities() {
        title.setText(province + " · 选择城市");
        // REGIONS.get(province) cannot be null here, because province was taken from the map's own
        // key set.
        fill(new ArrayList<>(REGIONS.get(province).keySet()), c -> {
            city = c;
            showDistricts();
        });
    }

    private void showDistricts() {
        title.setText(province + " " + city + " · 选择区县");
        // Copies the district array into a List because fill takes a List.
        List<String> districts = new ArrayList<>();
        for (String d : REGIONS.get(province).get(city)) {
            districts.add(d);
        }
        fill(districts, d -> {
            if (listener != null) {
                listener.onPicked(province, city, d);
            }
            // Dismisses even when no listener is set.
            dismiss();
        });
    }

    private interface Pick {
        void on(String value);
    }

    /**
     * Replaces the previous step's rows. Each row's click lambda captures its own value.
     */
    private void fill(List<String> values, Pick pick) {
        list.removeAllViews();
        for (String v : values) {
            TextView row = new TextView(getContext());
            row.setText(v);
            row.setTextSize(15);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(dp(20), dp(12), dp(20), dp(12));
            row.setOnClickListener(x -> pick.on(v));
            list.addView(row);
        }
    }

    private int dp(int dp) {
        // Scales by screen density and truncates. For example, 14dp at density 2.75 gives 38.5,
        // which becomes 38 pixels.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
