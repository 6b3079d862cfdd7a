/*
 * Extends RecyclerView so that it swaps visibility with an optional empty-state view. An
 * AdapterDataObserver is moved from the old adapter to the new one whenever setAdapter or
 * swapAdapter is called. On change, insert and remove events it calls checkIfEmpty, which shows
 * either the list or the empty view depending on the item count.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyRecyclerView extends RecyclerView {
    @Nullable
    private View emptyView;

    @NonNull
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing without an empty view or an adapter. With 0 items the empty view becomes
     * VISIBLE and the list GONE; with 3 items the reverse.
     */
    private void checkIfEmpty() {
        if (emptyView != null) {
            if (getAdapter() == null) {
                return;
            }
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? View.GONE : View.VISIBLE);
            this.setVisibility(getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE); //set item recyclerview
        }
    }

    @SuppressWarnings("all")
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // The observer is detached from the old adapter so that its later changes no longer
            // toggle visibility.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        // Visibility is rechecked right away because registering an observer does not report the
        // items the new adapter already has.
        checkIfEmpty();
    }

    @SuppressWarnings("all")
    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        checkIfEmpty();
    }

    public void setEmptyView(@Nullable View emptyView) {
        // The previous empty view is hidden so it cannot stay on screen once it is no longer
        // managed.
        if (this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
        }
        this.emptyView = emptyView;
        checkIfEmpty();
    }
}
