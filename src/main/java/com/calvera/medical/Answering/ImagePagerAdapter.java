/*
 * A ViewPager2 adapter that builds one match-parent PhotoView per URL in code, with no layout
 * inflation. On bind it loads that position's URL into the view with Glide, and the page count is
 * the size of the URL list.
 */
package com.calvera.medical.Answering;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

/**
 * Pages of ImageViewerActivity's ViewPager2: one full-screen PhotoView per image URL.
 */
public class ImagePagerAdapter extends RecyclerView.Adapter<ImagePagerAdapter.ImageViewHolder> {
    private final Context context;
    private final ArrayList<String> imageUrls;

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0 and the pager shows no pages
        // instead of throwing. A non-null list is kept by reference, but nothing here notifies the
        // adapter when it changes.
        this.imageUrls = imageUrls == null ? new ArrayList<>() : imageUrls;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoView photoView = new PhotoView(parent.getContext());
        // ViewPager2 requires pages that fill the pager.
        photoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(photoView);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Glide.with(context) ties the load to the context given at construction. When a PhotoView
        // is recycled, Glide replaces the earlier request on it, so the page shows the new
        // position's image.
        Glide.with(context).load(imageUrls.get(position)).into(holder.photoView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Keeps the PhotoView typed, so binding needs no cast or findViewById.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder {
        final PhotoView photoView;

        ImageViewHolder(@NonNull PhotoView itemView) {
            super(itemView);
            photoView = itemView;
        }
    }
}
