/*
 * Fills a two-level picker shown inside a BottomDialog. The left list shows leftlist entries and
 * the middle list shows the children of the chosen left entry. Selection indexes are stored in the
 * "UserMessage" preferences as leftselpostion and mainselpostion, with 100 meaning nothing chosen,
 * and onCreateView and onResume read them back to restore labels and highlights. Tapping a child
 * that has children of its own moves the ViewPager2 in v to page 1. Tapping a leaf closes the
 * dialog, saves its title, keyword and category id, and calls MainFragment.instance.initFllist.
 * The header views come from v, not from this fragment's layout.
 */
package com.calvera.medical.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvera.medical.R;
import com.calvera.medical.bean.SelmajorBean;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class leftFragment extends Fragment {
    /**
     * The highlighted left row. It is set on click and restored from preferences in onResume,
     * where the default 100 matches no row unless the list has more than 100 entries.
     */
    int leftPosition;
    private LeftRecyclerAdapter leftRecyclerAdapter;
    private List<SelmajorBean.FaceverifyBean> leftlist = new ArrayList<>();
    /**
     * Static, so every instance shares one list. It is cleared and refilled on view creation and
     * on each left click, and a middle click hands this same object to MyApplication.mainsellist.
     */
    private static List<SelmajorBean.FaceverifyBean.ChildBean> mlist = new ArrayList<>();
    private MRecyAdapter mrecyAdapter;
    private RecyclerView leftrecy;
    private RecyclerView mrecy;
    /**
     * Starts at 100, so no middle row is highlighted until a click or onResume. It also lets a
     * middle click tell a repeat of the same row from a new row.
     */
    int mPosition = 100;
    View v;
    BottomDialog dialog;
    MainFragment fragment;

    public leftFragment(List<SelmajorBean.FaceverifyBean> leftlist, View v, BottomDialog dialog, MainFragment fragment) {
        this.v = v;
        this.leftlist = leftlist;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.leftlayout, container, false);
        // Needs the parent fragment's view to exist already, because the subject label lives in
        // that view.
        TextView subjectname = (TextView) fragment.getView().findViewById(R.id.tv_subjectname);
        TextView lefttext = (TextView) v.findViewById(R.id.lefttext);
        View leftview = (View) v.findViewById(R.id.leftview);
        leftrecy = (RecyclerView) view.findViewById(R.id.leftrecy);
        TextView mtext = (TextView) v.findViewById(R.id.mtext);
        View mview = (View) v.findViewById(R.id.mview);
        mrecy = (RecyclerView) view.findViewById(R.id.mrecy);
        RelativeLayout rightrela = (RelativeLayout) v.findViewById(R.id.rightrela);
        TextView righttext = (TextView) v.findViewById(R.id.righttext);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        leftrecy.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        leftrecy.setLayoutManager(layoutManager);
        leftRecyclerAdapter = new LeftRecyclerAdapter(R.layout.item_sort, leftlist);
        leftrecy.setAdapter(leftRecyclerAdapter);
        if (leftlist.size() != 0) {
            // A stored 100 means no saved left choice. Any other stored value inside leftlist is
            // used directly as an index; otherwise the first item is shown.
            if (SpUtils.getInstance("UserMessage").getInt("leftselpostion", 100) != 100
                    && leftlist.size() > SpUtils.getInstance("UserMessage").getInt("leftselpostion", 100)) {
                lefttext.setText(leftlist.get(SpUtils.getInstance("UserMessage").getInt("leftselpostion", 100)).getTitle() + "");
            } else {
                lefttext.setText(leftlist.get(0).getTitle() + "");
            }
        }

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mrecy.setLayoutManager(layoutManager1);
        mrecy.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // The list is static, so it is emptied before being refilled for this view.
        mlist.clear();

        // The default here is 0, not 100. With no saved choice, the children of the first left
        // entry are loaded. For example, with 3 entries and nothing saved, index 0 is used; a
        // saved index of 5 leaves mlist empty.
        if (leftlist.size() > SpUtils.getInstance("UserMessage").getInt("leftselpostion", 0)
                && leftlist.get(SpUtils.getInstance("UserMessage").getInt("leftselpostion", 0)).getChild() != null) {
            for (int i = 0; i < leftlist.get(SpUtils.getInstance("UserMessage").getInt("leftselpostion", 0)).getChild().size(); i++) {
                mlist.add(leftlist.get(SpUtils.getInstance("UserMessage").getInt("leftselpostion", 0)).getChild().get(i));
            }
        }


        mrecyAdapter = new MRecyAdapter(R.layout.item_sort2, mlist);
        mrecy.setAdapter(mrecyAdapter);

        // mtext changes only once a middle choice has been saved. A saved index past the end of
        // mlist falls back to the first child, and an empty mlist leaves mtext as it was.
        if (SpUtils.getInstance("UserMessage").getInt("mainselpostion", 100) != 100) {
            if (mlist.size() > SpUtils.getInstance("UserMessage").getInt("mainselpostion", 100)) {
                mtext.setText(mlist.get(SpUtils.getInstance("UserMessage").getInt("mainselpostion", 100)).getTitle() + "");
            } else if (mlist.size() != 0) {
                mtext.setText(mlist.get(0).getTitle() + "");
            }

        }

        // Paints each left row while the adapter binds it. Only the row at leftPosition gets the
        // grey background, the orange text and the cdui icon, so leftPosition must be updated
        // before notifyDataSetChanged.
        leftRecyclerAdapter.setLeftItemSelectedCallBack(new MainFragment.LeftItemSelectedCallBack() {
            @Override
            public void convert(BaseViewHolder helper, int pos) {

                TextView v = helper.itemView.findViewById(R.id.tv_title);
                ImageView img = helper.itemView.findViewById(R.id.img);
                LinearLayout llSort = helper.itemView.findViewById(R.id.ll_sort);

                if (pos == leftPosition) {
                    llSort.setBackgroundColor(Color.parseColor("#F7F7F7"));
                    v.setTextColor(Color.parseColor("#ff6600"));
                    img.setBackgroundResource(R.mipmap.cdui);
                } else {
                    llSort.setBackgroundColor(Color.parseColor("#ffffff"));
                    v.setTextColor(Color.parseColor("#666666"));
                    img.setBackgroundResource(R.mipmap.right);
                }
            }
        });

        //条目点击事件
        leftRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // mPosition and the saved mainselpostion stay as they are here, so the previous
                // middle index is still highlighted in the newly loaded children.
                leftPosition = position;
                // Hides the third-level header, because a new left choice invalidates any deeper
                // selection.
                rightrela.setVisibility(View.GONE);
                SpUtils.getInstance("UserMessage").saveint("leftselpostion", leftPosition);
                leftRecyclerAdapter.notifyDataSetChanged();
                lefttext.setText(leftlist.get(position).getTitle() + "");
                mlist.clear();
                if (leftlist.get(position).getChild() != null) {
                    for (int i = 0; i < leftlist.get(position).getChild().size(); i++) {
                        mlist.add(leftlist.get(position).getChild().get(i));
                    }
                }
                mrecyAdapter.notifyDataSetChanged();

                // If the new entry has no children, mtext keeps its previous title.
                if (mlist.size() != 0) {
                    mtext.setText(mlist.get(0).getTitle() + "");
                }
            }
        });

        mrecyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ViewPager2 vp = v.findViewById(R.id.viewpager);
                // Choosing a different middle row resets lastposition to 100, while a repeat tap
                // on the same row keeps it. For example, with mPosition 2, tapping row 2 leaves it
                // unchanged and tapping row 3 stores 100.
                if (position != mPosition) {
                    SpUtils.getInstance("UserMessage").saveint("lastposition", 100);
                }
                mPosition = position;
                SpUtils.getInstance("UserMessage").saveint("mainselpostion", mPosition);
                MyApplication.mainsellist = mlist;
                lefttext.setTextColor(Color.parseColor("#666666"));
                mtext.setTextColor(Color.parseColor("#ff6600"));
                mtext.setText(mlist.get(position).getTitle() + "");
                mrecyAdapter.notifyDataSetChanged();
                // A child with its own children opens the next level on pager page 1. A leaf
                // commits the choice and closes the dialog.
                if (mlist.get(position).getChild() != null) {
                    leftview.setVisibility(View.INVISIBLE);
                    mview.setVisibility(View.VISIBLE);
                    rightrela.setVisibility(View.VISIBLE);
                    righttext.setVisibility(View.VISIBLE);
                    vp.setCurrentItem(1);
                } else {
                    subjectname.setText(mlist.get(position).getTitle() + "");
                    righttext.setVisibility(View.GONE);
                    dialog.dismiss();
                    SpUtils.getInstance("UserMessage").save("subjectname", mlist.get(position).getTitle());
                    SpUtils.getInstance("UserMessage").save("keyword", mlist.get(position).getKeyword());
                    // examkeyword is parsed with Integer.parseInt, so a value that is null or not
                    // numeric throws NumberFormatException before initFllist is called.
                    SpUtils.getInstance("UserMessage").saveint("category_id", Integer.parseInt(mlist.get(position).getExamkeyword()));
                    // Goes through the static MainFragment.instance, not through the fragment
                    // passed to the constructor.
                    MainFragment.instance.initFllist(mlist.get(position).getKeyword());

                }
            }
        });

        mrecyAdapter.setMItemSelectedCallBack(new MainFragment.MItemSelectedCallBack() {
            @Override
            public void convert(BaseViewHolder helper, int pos) {

                TextView v = helper.itemView.findViewById(R.id.tv_title);
                ImageView img = helper.itemView.findViewById(R.id.img);
                // Only the row at mPosition gets the orange text and the cdui icon; every other
                // row gets grey text and the right arrow.
                if (pos == mPosition) {
                    v.setTextColor(Color.parseColor("#ff6600"));
                    img.setBackgroundResource(R.mipmap.cdui);
                } else {
                    v.setTextColor(Color.parseColor("#666666"));
                    img.setBackgroundResource(R.mipmap.right);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both highlights are reloaded from preferences on each resume and then repainted, so the
        // choices stored by the click handlers survive the fragment being shown again.
        mPosition = SpUtils.getInstance("UserMessage").getInt("mainselpostion", 100);
        mrecyAdapter.notifyDataSetChanged();
        leftPosition = SpUtils.getInstance("UserMessage").getInt("leftselpostion", 100);
        leftRecyclerAdapter.notifyDataSetChanged();

    }

    /**
     * Sets each row's title, then passes the holder and its layout position to the callback, which
     * does the selection styling.
     */
    public class LeftRecyclerAdapter extends BaseQuickAdapter<SelmajorBean.FaceverifyBean, BaseViewHolder> {

        public LeftRecyclerAdapter(int leftlayoutid, List<SelmajorBean.FaceverifyBean> data) {
            super(leftlayoutid, data);
        }

        private MainFragment.LeftItemSelectedCallBack mCallBack;

        @Override
        protected void convert(BaseViewHolder helper, SelmajorBean.FaceverifyBean item) {
            TextView v = helper.itemView.findViewById(R.id.tv_title);

            // Appending "" shows a null title as the text "null".
            v.setText(item.getTitle() + "");

            if (mCallBack != null) {
                mCallBack.convert(helper, helper.getLayoutPosition());
            }
        }

        public void setLeftItemSelectedCallBack(MainFragment.LeftItemSelectedCallBack callback) {
            this.mCallBack = callback;
        }
    }

    public interface LeftItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }


    /**
     * Binds middle rows and shows the arrow image only for children that have their own child
     * list, which tells the user a deeper level follows.
     */
    private class MRecyAdapter extends BaseQuickAdapter<SelmajorBean.FaceverifyBean.ChildBean, BaseViewHolder> {
        public MRecyAdapter(int leftlayoutid, List<SelmajorBean.FaceverifyBean.ChildBean> data) {
            super(leftlayoutid, data);
        }

        private MainFragment.MItemSelectedCallBack mCallBack;

        @Override
        protected void convert(BaseViewHolder helper, SelmajorBean.FaceverifyBean.ChildBean item) {
            TextView v = helper.itemView.findViewById(R.id.tv_title);
            ImageView img = helper.itemView.findViewById(R.id.img);
            v.setText(item.getTitle() + "");
            if (item.getChild() != null) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }

            if (mCallBack != null) {
                // The callback receives the layout position, which is compared against mPosition
                // to decide the highlight.
                mCallBack.convert(helper, helper.getLayoutPosition());
            }
        }

        public void setMItemSelectedCallBack(MainFragment.MItemSelectedCallBack callback) {
            this.mCallBack = callback;
        }
    }


    public interface MItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }


}
