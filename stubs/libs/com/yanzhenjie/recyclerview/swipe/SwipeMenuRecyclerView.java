/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.1.4 (served only against the old support
 * library, not AndroidX): a RecyclerView whose rows can carry swipe menus. setAdapter wraps the
 * app's adapter: rows of a view type for which the SwipeMenuCreator adds menu items are wrapped in
 * a SwipeMenuLayout (the ViewHolder stays the app's own, as in the library), everything else is
 * passed straight to the app's adapter.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private Adapter mOriginAdapter;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        mSwipeMenuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener menuItemClickListener) {
        mSwipeMenuItemClickListener = menuItemClickListener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        mOriginAdapter = adapter;
        // Only swipe menus are added. The library's header and footer views, load-more footer and
        // drag or swipe-to-delete have no counterpart in this stub, so wrapper positions equal the
        // app adapter's positions.
        super.setAdapter(adapter == null ? null : new SwipeAdapterWrapper(adapter));
    }

    public Adapter getOriginAdapter() {
        return mOriginAdapter;
    }

    /** Closes any open menu of the row at this adapter position. */
    public void smoothCloseMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
    }

    private static void replaceItemView(ViewHolder holder, View itemView) {
        try {
            Field field = ViewHolder.class.getDeclaredField("itemView");
            field.setAccessible(true);
            field.set(holder, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot wrap the row in its swipe menu", e);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class SwipeAdapterWrapper extends Adapter<ViewHolder> {
        private final Adapter origin;

        SwipeAdapterWrapper(Adapter origin) {
            this.origin = origin;
            super.setHasStableIds(origin.hasStableIds());
            origin.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + i, toPosition + i);
                    }
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = origin.onCreateViewHolder(parent, viewType);
            if (mSwipeMenuCreator == null) {
                return holder;
            }
            SwipeMenu left = new SwipeMenu(parent.getContext(), viewType);
            SwipeMenu right = new SwipeMenu(parent.getContext(), viewType);
            mSwipeMenuCreator.onCreateMenu(left, right, viewType);
            if (!left.hasMenuItems() && !right.hasMenuItems()) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
            layout.setContentView(holder.itemView);
            layout.setMenus(left, right, new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    if (mSwipeMenuItemClickListener != null) {
                        mSwipeMenuItemClickListener.onItemClick(menuBridge);
                    }
                }
            }, holder);
            replaceItemView(holder, layout);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            origin.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.itemView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
            }
            origin.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return origin.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return origin.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return origin.getItemId(position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            origin.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return origin.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            origin.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            origin.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            origin.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            origin.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
