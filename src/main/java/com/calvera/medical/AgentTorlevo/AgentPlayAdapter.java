/*
 * Declares a RecyclerView adapter with a plain holder and no data. getItemCount reports zero, so a
 * RecyclerView using it shows no rows and never binds any.
 */
package com.calvera.medical.AgentTorlevo;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AgentPlayAdapter extends RecyclerView.Adapter<AgentPlayAdapter.MyHolder> {



    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AgentPlayAdapter.MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Wraps the given item view and keeps no child views.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
