/*
 * Supplies the pages of the sub-category ViewPager2 from one category's children. Five or fewer
 * children give one page built from Fragment1; more give two pages, Fragment1 and Fragment2, and
 * each fragment receives a copy of the whole list under "childList".
 */
package com.calvera.medical.Free;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FreePagerAdapter extends FragmentStateAdapter {
    private List<FreeBean.DataDTO.ChildDTO> list;
    private Context context;

    private FragmentActivity fragmentActivity;

    public FreePagerAdapter(FragmentActivity fragmentActivity, List<FreeBean.DataDTO.ChildDTO> list) {
        super(fragmentActivity);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // The count depends only on list size; for example, 5 children give 1 page and 6 give 2.
        if (list.size() <= 5) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;

        switch (position) {
            case 0:
                fragment = new Fragment1();
                Bundle args1 = new Bundle();
                // Copied into an ArrayList because putParcelableArrayList takes one.
                args1.putParcelableArrayList("childList", new ArrayList <>(list));
                fragment.setArguments(args1);
                break;
            case 1:
                fragment = new Fragment2();
                Bundle args2 = new Bundle();
                args2.putParcelableArrayList("childList", new ArrayList <>(list));
                fragment.setArguments(args2);
                break;
            default:
                // Positions other than 0 and 1 are rejected; getItemCount never returns more than
                // 2.
                throw new IllegalArgumentException("Invalid position");
        }
        return fragment;
    }

}
