/*
 * Reports zero items, so a RecyclerView using this adapter shows nothing and never asks it to
 * create or bind a holder. onCreateViewHolder returns null, binding does nothing, and MyHolder
 * just wraps an item view.
 */
package com.calvera.medical.Recommendation;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendPlayAdapter extends RecyclerView.Adapter<RecommendPlayAdapter.MyHolder> {



    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
