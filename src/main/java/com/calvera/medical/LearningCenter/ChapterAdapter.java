/*
 * RecyclerView adapter for a course's chapter list, filtered by a year prefix and showing one
 * expandable row at a time. The constructor and updateSmallYear both rebuild filteredList from
 * originalList through filterData, and every position the adapter uses indexes that filtered list.
 * Tapping a row's header toggles expandedPosition and rebinds the affected rows. Binding the
 * expanded row calls initSmallConfig, which attaches a new video-list adapter and, when the
 * chapter has teachers, a horizontal teacher list whose clicks rebuild the video list for the
 * chosen teacher. A row's challenge button opens TestActivity for the chapter's paper once storage
 * permission is present.
 */
package com.calvera.medical.LearningCenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;
import com.calvera.medical.bean.CourseVipDetailsBean;
import com.calvera.medical.fourth.TestActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @ClassName ChapterAdapter
 * @Deacription 章节列表适配
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.MyHolder> {
    private Context context;
    /**
     * Never changed by the adapter; filterData always copies from it, so filtering can be redone
     * for another year.
     */
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> originalList; // 原始的章节列表数据
    /**
     * The list actually shown; getItemCount and every bound position refer to this list, not
     * originalList.
     */
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> filteredList;
    private TeacherAdapter teacherAdapter;

    private Set<Integer> expandedPositions = new HashSet<>();
    private String SmallYear;
    /**
     * Only one row can be expanded at a time; -1 means none.
     */
    private int expandedPosition = -1;//展开的位置

    /**
     * Overwritten by each call to initSmallConfig, so it refers to the adapter of the most
     * recently bound expanded row.
     */
    private CourseSmallListAdapter courseSmallListAdapter;
    //权限操作
    private static final String[] PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    boolean isPermissionGranted = false;
    private int currentPosition;
    /**
     * SmallYear must be non-null, since filterData calls equals on it.
     */
    public ChapterAdapter(Context context, List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> originalList,String SmallYear) {
        this.context = context;
        this.originalList = originalList;
        this.SmallYear = SmallYear;
        // 根据当前的“年份”筛选数据
        filterData();
        for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO item : originalList
        ) {
            Log.e("TAG_teacher", item.toString());
        }
    }

    private void filterData() {
        filteredList = new ArrayList<>();
        // "全" keeps every chapter; any other value is matched against the first four characters of
        // each class name.
        if (SmallYear.equals("全")){
            filteredList.addAll(originalList);
        }else {
            for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO item : originalList) {
                String courseName = item.getClassName();
                // For example, SmallYear "2023" keeps a chapter named "2023基础课" and drops
                // "2022强化课". Names shorter than four characters are skipped rather than throwing
                // on substring.
                if (courseName.length() >= 4 && courseName.substring(0, 4).equals(SmallYear)) {
                    filteredList.add(item);
                }
            }
        }

    }

    public void updateSmallYear(String smallYear) {
        this.SmallYear = smallYear;
        // Resetting the expansion is needed because the old index would point at a different
        // chapter once the list is re-filtered.
        expandedPosition = -1;
        filterData(); // 重新筛选数据
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vip_item_course, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        CourseVipDetailsBean.DataDTO.TeachclasslistDTO bean = filteredList.get(position);
        Glide.with(context).load(bean.getSetpicture()).into(holder.vipImg);
        holder.tv_title.setText(bean.getClassName());
        // A paper id of zero or below means the chapter has no test, so the challenge button is
        // hidden.
        if (bean.getPaperid() <= 0) {
            holder.ll_chuang.setVisibility(View.GONE);
        } else {
            holder.ll_chuang.setVisibility(View.VISIBLE);
            holder.ll_chuang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT > 21) {    //如果 API level 是大于21，就动态申请权限
                        // The check is made again on each click. If permission is missing, it is
                        // requested with code 100 and nothing opens; the user must tap again after
                        // granting. The cast requires the adapter's context to be an Activity.
                        if (isPermissionGranted || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(context, TestActivity.class);
                            // TestActivity receives sort 2 and the paper id as a string extra.
                            intent.putExtra("sort", 2);
                            intent.putExtra("id", "" + bean.getPaperid());
                            context.startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions((Activity) context, PERMISSION, 100);
                        }
                    }
                }
            });
        }

        // A chapter with no sections is shown as "in production" and its header is disabled, so it
        // cannot be expanded. This also hides the challenge button that was shown above.
        if (bean.getSectionall() == 0) {
            holder.tv_img.setVisibility(View.GONE);
            holder.tv_text.setText("正在制作中");
            holder.ll_chuang.setVisibility(View.GONE);
            holder.tv_last.setVisibility(View.GONE);
            holder.vip_details_recycler.setVisibility(View.GONE);//章节下线条目数据为0默认为隐藏
            holder.name.setEnabled(false);
        } else {
            holder.tv_img.setVisibility(View.VISIBLE);
            holder.tv_img.setImageResource(R.mipmap.newadd);
            // Both sides of the fraction show the same section total, e.g. 12 gives "12/12节".
            holder.tv_text.setText(bean.getSectionall() + "/" + bean.getSectionall() + "节");
            holder.tv_last.setVisibility(View.GONE);
            holder.name.setEnabled(true);
        }
        if(bean.getNewestnum() == 0){
            holder.change_img.setVisibility(View.GONE);
            holder.change_num.setVisibility(View.GONE);
        }else {
            holder.change_img.setVisibility(View.VISIBLE);
            holder.change_num.setVisibility(View.VISIBLE);
            holder.change_num.setText("+"+bean.getNewestnum());
        }
        // When is_finish is null, tv_last keeps the GONE state set by the branch above.
        if (bean.getIs_finish() != null) {
            if (bean.getIs_finish() == 1) {
                holder.tv_last.setVisibility(View.VISIBLE);
            } else {
                holder.tv_last.setVisibility(View.GONE);
            }
        }
        // Views are recycled, so both the expanded and the collapsed states must be set on every
        // bind.
        if (expandedPosition == position) {
            holder.vip_details_recycler.setVisibility(View.VISIBLE);
            holder.teacher_recycler.setVisibility(View.VISIBLE);
            initSmallConfig(position, holder);
        } else {
            holder.vip_details_recycler.setVisibility(View.GONE);
            holder.teacher_recycler.setVisibility(View.GONE);
        }
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 2 is open and row 5 is tapped. expandedPosition becomes 5, and rows
                // 2 and 5 are rebound, so 2 collapses and 5 expands. Tapping 5 again sets -1 and
                // rebinds 5.
                int previousExpanded = expandedPosition;

                if (expandedPosition == position) {
                    expandedPosition = -1;
                } else {
                    expandedPosition = position;
                }
                if (previousExpanded != -1) {
                    notifyItemChanged(previousExpanded);
                }
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Rebuilds fresh adapters on each bind of the expanded row. The initial -1 teacher index gives
     * the video adapter its default teacher selection. getTeacherList() must not be null.
     */
    public void initSmallConfig(int Postion, MyHolder holder) {
        Log.e("TAG_Postion", "" + Postion);
        courseSmallListAdapter = new CourseSmallListAdapter(context, filteredList.get(Postion).getVideoList(), -1);
        holder.vip_details_recycler.setLayoutManager(new LinearLayoutManager(context));
        holder.vip_details_recycler.setAdapter(courseSmallListAdapter);
        courseSmallListAdapter.notifyDataSetChanged();
        if (filteredList.get(Postion).getTeacherList().size() > 0) {
            holder.teacher_recycler.setVisibility(View.VISIBLE);
            teacherAdapter = new TeacherAdapter(context, filteredList.get(Postion).getTeacherList());
            holder.teacher_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.teacher_recycler.setAdapter(teacherAdapter);
            teacherAdapter.setListener(new TeacherAdapter.onListener() {
                @Override
                public void OnListener(int teacherPosition) {
                    Log.e("TAG_teacher", "" + teacherPosition);
                    courseSmallListAdapter = new CourseSmallListAdapter(context, filteredList.get(Postion).getVideoList(), teacherPosition);
                    holder.vip_details_recycler.setLayoutManager(new LinearLayoutManager(context));
                    holder.vip_details_recycler.setAdapter(courseSmallListAdapter);
                    courseSmallListAdapter.notifyDataSetChanged();
                }
            });
            teacherAdapter.notifyDataSetChanged();
        } else {
            // Hides the teacher strip, which onBindViewHolder had just made visible for the
            // expanded row.
            holder.teacher_recycler.setVisibility(View.GONE);

        }

    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Caches the item's child views once per inflated layout, so binding does no view lookups.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView vipImg, tv_img,change_img;
        private TextView tv_title, tv_text,change_num;
        private LinearLayout ll_chuang, tv_last, name;
        private RecyclerView vip_details_recycler, teacher_recycler;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            vipImg = itemView.findViewById(R.id.keimg);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_chuang = itemView.findViewById(R.id.ll_chuangguan);
            tv_img = itemView.findViewById(R.id.tv_img);
            tv_text = itemView.findViewById(R.id.tv_text);
            vip_details_recycler = itemView.findViewById(R.id.vip_details_recycler);
            tv_last = itemView.findViewById(R.id.tv_last);
            name = itemView.findViewById(R.id.name);
            change_img = itemView.findViewById(R.id.change_img);
            change_num = itemView.findViewById(R.id.change_num);
            teacher_recycler = itemView.findViewById(R.id.teacher_recycler);
        }
    }
}
