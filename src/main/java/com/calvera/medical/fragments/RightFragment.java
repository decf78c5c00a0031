/*
 * Shows a two-level picker in a bottom dialog. The left list shows the entries of
 * MyApplication.mainsellist, and the right list shows the children of the chosen left entry. The
 * left and right selections are saved in the "UserMessage" store as mainselpostion and
 * lastposition, read back in onResume, and used to color rows through callbacks that each adapter
 * calls while binding. A final choice is either a right entry or a left entry with no child list.
 * It saves subjectname, keyword and category_id, updates the calling fragment's subject label,
 * dismisses the dialog and asks MainFragment.instance to reload with the keyword. Both lists are
 * static, so every RightFragment instance shares them.
 */
package com.calvera.medical.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvera.medical.R;
import com.calvera.medical.bean.SelmajorBean;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class RightFragment extends Fragment {
    private RecyclerView rightrecy;
    /**
     * Holds the mtext and righttext labels that show the current left and right titles.
     */
    View v;
    private RecyclerView mrecy;
    /**
     * Left row to highlight. 100 matches no row unless the list has more than 100 entries, so
     * nothing is highlighted until a saved or clicked index replaces it.
     */
    int mPosition = 100;
    /**
     * Right row to highlight; set back to 100 whenever the left selection changes.
     */
    int rightPosition = 100;
    /**
     * Reassigned to MyApplication.mainsellist in onCreateView, so the left adapter and that field
     * share one list object.
     */
    private static List<SelmajorBean.FaceverifyBean.ChildBean> list = new ArrayList<>();
    /**
     * Changed only in place and never reassigned, because the right adapter keeps this exact list
     * object and sees only changes made to it.
     */
    private static List<SelmajorBean.FaceverifyBean.ChildBean.ChildBean2> rightlist = new ArrayList<>();
    private RecyAdapter mrecyAdapter;
    private final TextView subjectname;
    private RightRecyAdapter rightrecyAdapter;
    BottomDialog dialog;

    /**
     * v must contain mtext and righttext. fragment must already have its view, because getView()
     * returns null before that view exists and the lookup here would then fail.
     */
    public RightFragment(View v, Fragment fragment, BottomDialog dialog) {
        this.v = v;
        this.subjectname = fragment.getView().findViewById(R.id.tv_subjectname);
        this.dialog = dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rightlayout, container, false);
        list = MyApplication.mainsellist;
        mrecy = view.findViewById(R.id.mrecy);
        rightrecy = view.findViewById(R.id.rightrecy);
        TextView text = v.findViewById(R.id.mtext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mrecy.setLayoutManager(linearLayoutManager);
        mrecy.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL));
        mrecyAdapter = new RecyAdapter(R.layout.item_sort2, list);
        mrecy.setAdapter(mrecyAdapter);
        //根据缓存结果判断是否选中
        if (SpUtils.getInstance("UserMessage").getInt("mainselpostion", list.size()) != list.size()) {
            if (list.size() > SpUtils.getInstance("UserMessage").getInt("mainselpostion", list.size())) {
                text.setText("" + list.get(SpUtils.getInstance("UserMessage").getInt("mainselpostion", list.size())).getTitle());
            } else {
                text.setText("" + list.get(0).getTitle());
            }
        } else {
            if (list.size() > 0) {
                text.setText("" + list.get(0).getTitle());
            } else {
                text.setText("");
            }
        }

        TextView righttext = v.findViewById(R.id.righttext);
        LinearLayoutManager rightlinearLayoutManager = new LinearLayoutManager(getActivity());
        rightrecy.setLayoutManager(rightlinearLayoutManager);
        rightrecy.addItemDecoration(new DividerItemDecoration(getActivity(), OrientationHelper.VERTICAL));
        // Reads the same saved index, replaced by 0 when it is out of range, to decide which
        // entry's children fill the right list when the picker first appears.
        if (list.size() > 0) {//防止专业为空时闪退现象
            int sel = SpUtils.getInstance("UserMessage").getInt("mainselpostion", list.size());
            if (sel >= list.size()) {
                sel = 0;
            }
            if (list.get(sel).getChild() != null && list.get(sel).getChild().size() != 0) {
                for (int j = 0; j < list.get(sel).getChild().size(); j++) {
                    rightlist.add(list.get(sel).getChild().get(j));
                }
            }
        }
        rightrecyAdapter = new RightRecyAdapter(R.layout.item_sort, rightlist);
        rightrecy.setAdapter(rightrecyAdapter);
        // The saved right index is read with the left list's size as the default. A result equal
        // to that size, or not below rightlist.size(), shows the first right title. Example with 4
        // left and 3 right entries: saved 2 shows right entry 2, while saved 4 or 3 shows entry 0.
        if (rightlist.size() != 0) {
            if (SpUtils.getInstance("UserMessage").getInt("lastposition", list.size()) != list.size()) {
                if (rightlist.size() > SpUtils.getInstance("UserMessage").getInt("lastposition", list.size())) {
                    righttext.setText("" + rightlist.get(SpUtils.getInstance("UserMessage").getInt("lastposition", list.size())).getTitle());
                } else {
                    righttext.setText(rightlist.get(0).getTitle());
                }
            } else {
                righttext.setText(rightlist.get(0).getTitle());
            }
        } else {
            righttext.setText("");
        }
        rightrecyAdapter.notifyDataSetChanged();
        // The left adapter calls this for every bound row. A row gets the highlight color and the
        // selected icon only when its position equals mPosition, so a change to mPosition shows up
        // at the next notifyDataSetChanged.
        mrecyAdapter.setMItemSelectedCallBack(new MItemSelectedCallBack() {
            @Override
            public void convert(BaseViewHolder helper, int pos) {
                TextView textView = helper.itemView.findViewById(R.id.tv_title);
                ImageView selImg = helper.itemView.findViewById(R.id.img);
                if (pos == mPosition) {
                    textView.setTextColor(Color.parseColor("#ff6600"));
                    selImg.setBackgroundResource(R.mipmap.cdui);
                } else {
                    textView.setTextColor(Color.parseColor("#666666"));
                    selImg.setBackgroundResource(R.mipmap.right);
                }
            }
        });
        mrecyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Choosing a different left entry resets the saved right index to 100 before the
                // new left index is stored, so no right row stays highlighted from the previous
                // group.
                if (position != mPosition) {
                    rightPosition = 100;
                    SpUtils.getInstance("UserMessage").saveint("lastposition", rightPosition);
                }
                mPosition = position;
                SpUtils.getInstance("UserMessage").saveint("mainselpostion", mPosition);
                mrecyAdapter.notifyDataSetChanged();
                text.setText("" + list.get(position).getTitle());
                // rightlist is emptied and refilled in place, skipping null children, because the
                // right adapter holds this same list object.
                rightlist.clear();
                if (list.get(position).getChild() != null) {
                    for (int i = 0; i < list.get(position).getChild().size(); i++) {
                        if (list.get(position).getChild().get(i) != null) {
                            rightlist.add(list.get(position).getChild().get(i));
                        }
                    }
                    righttext.setText(rightlist.isEmpty() ? "" : rightlist.get(0).getTitle());
                } else {
                    // A left entry with a null child list is itself the final choice.
                    // getExamkeyword must hold a decimal integer, or parseInt throws
                    // NumberFormatException before the reload is requested.
                    subjectname.setText("" + list.get(position).getTitle());
                    righttext.setVisibility(View.GONE);
                    dialog.dismiss();
                    SpUtils.getInstance("UserMessage").save("subjectname", list.get(position).getTitle());
                    SpUtils.getInstance("UserMessage").save("keyword", list.get(position).getKeyword());
                    SpUtils.getInstance("UserMessage").saveint("category_id", Integer.parseInt(list.get(position).getExamkeyword()));
                    MainFragment.instance.initFllist(list.get(position).getKeyword());
                }
                rightrecyAdapter.notifyDataSetChanged();
            }
        });
        rightrecyAdapter.setRightItemSelectedCallBack(new RightItemSelectedCallBack() {
            @Override
            public void convert(BaseViewHolder helper, int pos) {
                TextView textView = helper.itemView.findViewById(R.id.tv_title);
                ImageView selImg = helper.itemView.findViewById(R.id.img);
                if (pos == rightPosition) {
                    textView.setTextColor(Color.parseColor("#ff6600"));
                    selImg.setBackgroundResource(R.mipmap.cdui);
                } else {
                    textView.setTextColor(Color.parseColor("#666666"));
                    selImg.setBackgroundResource(R.mipmap.right);
                }
            }
        });
        // Choosing a right entry is always final. It records the index and title, updates both
        // labels, closes the dialog, then stores keyword and category_id and reloads
        // MainFragment.instance. getExamkeyword must parse as an integer here too.
        rightrecyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                rightPosition = position;
                SpUtils.getInstance("UserMessage").saveint("lastposition", rightPosition);
                SpUtils.getInstance("UserMessage").save("subjectname", "" + rightlist.get(position).getTitle());
                rightrecyAdapter.notifyDataSetChanged();
                subjectname.setText("" + rightlist.get(position).getTitle());
                righttext.setText("" + rightlist.get(position).getTitle());
                dialog.dismiss();
                SpUtils.getInstance("UserMessage").save("keyword", rightlist.get(position).getKeyword());
                SpUtils.getInstance("UserMessage").saveint("category_id", Integer.parseInt(rightlist.get(position).getExamkeyword()));
                MainFragment.instance.initFllist(rightlist.get(position).getKeyword());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores both selections with 100 as the default and rebuilds rightlist from the saved
        // left entry. An index at or beyond list.size() falls back to entry 0, and an empty list
        // leaves rightlist empty. Example with 3 entries: saved 2 uses entry 2's children, and 100
        // uses entry 0's.
        mPosition = SpUtils.getInstance("UserMessage").getInt("mainselpostion", 100);
        mrecyAdapter.notifyDataSetChanged();
        rightPosition = SpUtils.getInstance("UserMessage").getInt("lastposition", 100);
        rightlist.clear();
        int sel = mPosition < list.size() ? mPosition : 0;
        if (sel < list.size() && list.get(sel).getChild() != null) {
            for (int i = 0; i < list.get(sel).getChild().size(); i++) {
                if (list.get(sel).getChild().get(i) != null) {
                    rightlist.add(list.get(sel).getChild().get(i));
                }
            }
        }
        rightrecyAdapter.notifyDataSetChanged();
    }

    /**
     * Left-list adapter. It writes the entry title, shows the img view only when the entry has a
     * non-null child list, then lets the callback style the row by its layout position.
     */
    private class RecyAdapter extends BaseQuickAdapter<SelmajorBean.FaceverifyBean.ChildBean, BaseViewHolder> {
        private MItemSelectedCallBack mCallBack;

        public RecyAdapter(int layoutResId, List<SelmajorBean.FaceverifyBean.ChildBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelmajorBean.FaceverifyBean.ChildBean item) {
            TextView item_sort_title = helper.itemView.findViewById(R.id.tv_title);
            ImageView img = helper.itemView.findViewById(R.id.img);
            item_sort_title.setText("" + item.getTitle());
            if (item.getChild() != null) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            if (mCallBack != null) {
                mCallBack.convert(helper, helper.getLayoutPosition());
            }
        }

        public void setMItemSelectedCallBack(MItemSelectedCallBack callBack) {
            mCallBack = callBack;
        }
    }

    /**
     * Called by the left adapter for each bound row, with its holder and layout position.
     */
    public interface MItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }

    /**
     * Right-list adapter. It works like the left one, except the img view is always hidden.
     */
    private class RightRecyAdapter extends BaseQuickAdapter<SelmajorBean.FaceverifyBean.ChildBean.ChildBean2, BaseViewHolder> {
        private RightItemSelectedCallBack mCallBack;

        public RightRecyAdapter(int layoutResId, List<SelmajorBean.FaceverifyBean.ChildBean.ChildBean2> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelmajorBean.FaceverifyBean.ChildBean.ChildBean2 item) {
            TextView item_sort_title = helper.itemView.findViewById(R.id.tv_title);
            ImageView img = helper.itemView.findViewById(R.id.img);
            item_sort_title.setText("" + item.getTitle());
            img.setVisibility(View.GONE);
            if (mCallBack != null) {
                mCallBack.convert(helper, helper.getLayoutPosition());
            }
        }

        public void setRightItemSelectedCallBack(RightItemSelectedCallBack callBack) {
            mCallBack = callBack;
        }
    }

    /**
     * Called by the right adapter for each bound row, with its holder and layout position.
     */
    public interface RightItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }
}
