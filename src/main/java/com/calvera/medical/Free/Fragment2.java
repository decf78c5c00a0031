package com.calvera.medical.Free;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of FreePagerAdapter: the second page of the sub-category grid, shown when a category has more than five entries: all entries (GridOneAdapter mode 1). Its root is tagged "fragment2" for HeightPageTransformer.
 * Argument "childList": the category's children. A tap hands the title to the activity's
 * SharedViewModel, which reloads the video list.
 */
public class Fragment2 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setTag("fragment2");
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 5));
        List<FreeBean.DataDTO.ChildDTO> childList = null;
        if (getArguments() != null) {
            childList = getArguments().getParcelableArrayList("childList");
        }
        if (childList == null) {
            childList = new ArrayList<>();
        }
        GridOneAdapter adapter = new GridOneAdapter(getContext(), childList, 1);
        SharedViewModel viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        adapter.setListener(new GridOneAdapter.onListener() {
            @Override
            public void OnListener(String title) {
                viewModel.setData(title);
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
