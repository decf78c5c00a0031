/*
 * Tells DiffUtil how an old and a new list of course packages differ. Two entries count as the
 * same item when their ids are equal, and a matched pair counts as unchanged only when equals
 * holds between them. A null list counts as empty.
 */
package com.calvera.medical.CourseRecommendation;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class CourseDiffCallback extends DiffUtil.Callback {

    // 新数据集
    private final List<CourseRecommendBean.DataDTO.PackageListDTO> newList;
    // 旧数据集
    private final List<CourseRecommendBean.DataDTO.PackageListDTO> oldList;

    public CourseDiffCallback(List<CourseRecommendBean.DataDTO.PackageListDTO> oldList,
                            List<CourseRecommendBean.DataDTO.PackageListDTO> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CourseRecommendBean.DataDTO.PackageListDTO oldBean = oldList.get(oldItemPosition);
        CourseRecommendBean.DataDTO.PackageListDTO newBean = newList.get(newItemPosition);
        // Integer.equals compares the numeric values, so two separately parsed ids of 500 match.
        return oldBean.getId().equals(newBean.getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        CourseRecommendBean.DataDTO.PackageListDTO oldBean = oldList.get(oldItemPosition);
        CourseRecommendBean.DataDTO.PackageListDTO newBean = newList.get(newItemPosition);
        // PackageListDTO does not override equals, so this is true only for the very same
        // instance; freshly parsed objects with the same id are always reported as changed and
        // rebound.
        return oldBean.equals(newBean);
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default payload is null, which makes RecyclerView rebind the whole row.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
