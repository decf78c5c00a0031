/*
 * Shows a paged list of items fetched over HTTP for one category id, and opens a detail screen for
 * a tapped row. initView reads the category, attaches the adapter, loads page 1 and sets the tap,
 * pull-to-refresh and load-more listeners. Each load goes through initNet, whose callback appends
 * parsed items to goodsList and notifies the adapter. goodsList and page are shared by the
 * listeners, the network callback and MultiplyListAdapter, which picks one of four row layouts
 * from each item's image count.
 */
package com.calvera.medical.fifth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.R;
import com.calvera.medical.bean.ZiXunListBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AllZXFragment extends BaseFragment {

    /**
     * Both views are set by AllZXFragment_ViewBinding from the inflated layout and set back to
     * null on unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.lv_zixun)
    ListView lv_zixun;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Backing list for the adapter and for row taps. initNet only appends to it and only a refresh
     * empties it, so row positions index it directly.
     */
    private List<ZiXunListBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Created with the fragment; it reads goodsList on every call rather than keeping its own
     * copy, so each change to the list needs a notifyDataSetChanged.
     */
    private MultiplyListAdapter adapter = new MultiplyListAdapter();
    private int page = 1;
    /**
     * Category sent as the "catid" query parameter on every request; it is read once in initView.
     */
    private String catid;

    /**
     * The category is stored in the arguments bundle rather than a field, because the framework
     * keeps arguments when it recreates a fragment. initView reads it from there, so a fragment
     * built without this factory has no arguments, and getArguments() would return null.
     */
    public static AllZXFragment getInstance(String catid){
        AllZXFragment allZXFragment = new AllZXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("catid", catid);
        allZXFragment.setArguments(bundle);
        return allZXFragment;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View fragmentView) {
        catid = getArguments().getString("catid");
        lv_zixun.setAdapter(adapter);
        // The first load asks for page 1, the starting value of page.
        initNet(page);
        lv_zixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),InforDetailActivity.class);
                // The position comes straight from the ListView and indexes goodsList, the same
                // list getCount and getItem use, so the extra "id" is the tapped row's content id.
                intent.putExtra("id",goodsList.get(position).getContentid());
                startActivity(intent);
            }
        });
        refresh();
    }

    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied first because initNet only appends. Without this, a refresh
                // would repeat the old items after the new ones. The list is told at once, as it
                // may not show or tap rows that are gone.
                goodsList.clear();
                adapter.notifyDataSetChanged();
                page =1;
                initNet(page);
                // The indicator closes after a fixed 2000 ms delay whether or not the response has
                // arrived yet, so it does not show when the data lands.
                refreshlayout.finishRefresh(2000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page holds the last page requested; a failed load-more rolls it back. A refresh
                // resets it to 1.
                page++;
                initNet(page);
                // As with refresh, the load-more indicator closes on a fixed delay, not when
                // initNet's callback runs.
                refreshlayout.finishLoadMore(2000);
            }
        });
    }

    /**
     * Sends action=list, the category and page p, for example page=3 after two load-mores. The
     * callbacks compare against the field page, not against p.
     */
    private void initNet(int p) {
        OkHttpUtils.get().url(Api.GETZIXUNLIST)
                .addParams("action","list")
                .addParams("catid",catid)
                .addParams("page",String.valueOf(p))
                .build().execute(new StringCallback() {
            // Failed requests leave the list unchanged and roll a load-more's page back.
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: a load-more raised page to 3 and failed, so page drops to 2 and the
                // next load-more asks for 3 again. At page 1 it stays 1, so a failed refresh
                // leaves the list empty after the clear.
                if (page > 1) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                ZiXunListBean ziXunListBean;
                try {
                    // Gson throws JsonParseException on a body that is not valid JSON; catching it
                    // and using null sends that case down the same rollback branch as a non-1
                    // status.
                    ziXunListBean = new Gson().fromJson(response,ZiXunListBean.class);
                } catch (JsonParseException e) {
                    ziXunListBean = null;
                }
                // Only status 1 adds items. Any other status, or null data, leaves the list as it
                // was; any other status or a body that isn't JSON also rolls a load-more's page back.
                if(ziXunListBean != null && ziXunListBean.getStatus() ==1){
                    // With status 1 and null data the page is kept as requested, not rolled back,
                    // so the next load-more moves past it.
                    if(ziXunListBean.getData()!=null) {
                        goodsList.addAll(ziXunListBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }else if(page >1){
                    page--;
                }
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_quanbu;
    }


    /**
     * Chooses one of four row layouts per item and reuses recycled rows through view holders
     * stored as the row's tag.
     */
    private class MultiplyListAdapter extends BaseAdapter {


        public MultiplyListAdapter(){

        }
        @Override
        public int getCount() {

            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, and onItemClick does not use it.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every value returned by getItemViewType to lie between 0 and this
            // count minus one; the four constants 0 to 3 fill that range exactly.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {

            // view type follows the number of images; unknown counts show no picture
            switch (goodsList.get(position).getImg_count()) {
                case 0:
                    return No_PIC;
                case 1:
                    return One_PIC;
                case 2:
                    return Two_PIC;
                case 3:
                    return Three_PIC;
                default:
                    return No_PIC;
            }

        }
        private static final int No_PIC = 0;
        private static final int One_PIC = 1;
        private static final int Two_PIC = 2;
        private static final int Three_PIC = 3;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolderNo hunp = null;
            ViewHolderOne hOne = null;
            ViewHolderTwo hTwo = null;
            ViewHolderThree hThree = null;
            // A new row is inflated for its type, and its views are looked up once and kept in a
            // holder set as the tag. ListView only hands back a recycled row of the same view
            // type, so the cast in the else branch matches the holder stored here.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                switch (type) {
                    case No_PIC:
                        convertView = inflater.inflate(R.layout.item_zxtype0, parent, false);
                        hunp = new ViewHolderNo();
                        hunp.tv_title = convertView.findViewById(R.id.tv_title);
                        hunp.tv_time = convertView.findViewById(R.id.tv_time);
                        convertView.setTag(hunp);
                        break;
                    case One_PIC:
                        convertView = inflater.inflate(R.layout.item_zxtype1, parent, false);
                        hOne = new ViewHolderOne();
                        hOne.tv_title = convertView.findViewById(R.id.tv_title);
                        hOne.tv_time = convertView.findViewById(R.id.tv_time);
                        hOne.iv_1 = convertView.findViewById(R.id.iv_1);
                        convertView.setTag(hOne);
                        break;
                    case Two_PIC:
                        convertView = inflater.inflate(R.layout.item_zxtype2, parent, false);
                        hTwo = new ViewHolderTwo();
                        hTwo.tv_title = convertView.findViewById(R.id.tv_title);
                        hTwo.tv_time = convertView.findViewById(R.id.tv_time);
                        hTwo.iv_1 = convertView.findViewById(R.id.iv_1);
                        hTwo.iv_2 = convertView.findViewById(R.id.iv_2);
                        convertView.setTag(hTwo);
                        break;
                    case Three_PIC:
                        convertView = inflater.inflate(R.layout.item_zxtype3, parent, false);
                        hThree = new ViewHolderThree();
                        hThree.tv_title = convertView.findViewById(R.id.tv_title);
                        hThree.tv_time = convertView.findViewById(R.id.tv_time);
                        hThree.iv_1 = convertView.findViewById(R.id.iv_1);
                        hThree.iv_2 = convertView.findViewById(R.id.iv_2);
                        hThree.iv_3 = convertView.findViewById(R.id.iv_3);
                        convertView.setTag(hThree);
                        break;

                }

            } else {
                switch (type) {
                    case No_PIC:
                        hunp = (ViewHolderNo) convertView.getTag();
                        break;
                    case One_PIC:
                        hOne = (ViewHolderOne) convertView.getTag();
                        break;
                    case Two_PIC:
                        hTwo = (ViewHolderTwo) convertView.getTag();
                        break;
                    case Three_PIC:
                        hThree = (ViewHolderThree) convertView.getTag();
                        break;
                }
            }
            // Exactly one holder is non-null here, the one matching type; each case fills title
            // and time, then loads the first one, two or three URLs from getImg into the image
            // views.
            switch (type) {
                case No_PIC:
                    hunp.tv_title.setText(goodsList.get(position).getTitle());
                    hunp.tv_time.setText(goodsList.get(position).getInputtime());
                    break;

                case One_PIC:
                    hOne.tv_title.setText(goodsList.get(position).getTitle());
                    hOne.tv_time.setText(goodsList.get(position).getInputtime());
                    // Images are center-cropped without a fade, and the load placeholder shows
                    // until each one arrives. Starting a new Glide load into a recycled ImageView
                    // replaces that view's earlier request, so a row never ends up with an old
                    // row's picture.
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(0))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hOne.iv_1);
                    break;
                case Two_PIC:
                    hTwo.tv_title.setText(goodsList.get(position).getTitle());
                    hTwo.tv_time.setText(goodsList.get(position).getInputtime());
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(0))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hTwo.iv_1);
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(1))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hTwo.iv_2);


                    break;
                case Three_PIC:

                    hThree.tv_title.setText(goodsList.get(position).getTitle());
                    hThree.tv_time.setText(goodsList.get(position).getInputtime());
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(0))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hThree.iv_1);
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(1))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hThree.iv_2);
                    Glide.with(convertView.getContext())
                            .load(goodsList.get(position).getImg().get(2))
                            .apply(RequestOptions
                                    .bitmapTransform(new CenterCrop())
                                    .dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(hThree.iv_3);
                    break;
            }

            return convertView;
        }
    }

    /**
     * The holders cache each row's child views so that binding a recycled row needs no
     * findViewById calls; there is one per layout type.
     */
    private class ViewHolderNo {
        TextView tv_title,tv_time;
    }
    private class ViewHolderOne {
        TextView tv_title,tv_time;
        ImageView iv_1;
    }
    private class ViewHolderTwo {
        TextView tv_title,tv_time;
        ImageView iv_1,iv_2;
    }
    private class ViewHolderThree {
        TextView tv_title,tv_time;
        ImageView iv_1,iv_2,iv_3;
    }
}
