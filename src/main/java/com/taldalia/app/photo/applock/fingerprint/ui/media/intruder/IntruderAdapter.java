/*
 * Shows a list of MediaObj images in a RecyclerView and tracks a multi-selection by adapter
 * position in a HashSet. A long press adds a row to the selection. While at least one row is
 * selected, a tap toggles that row; otherwise a tap is forwarded to the listener to view the
 * image. Every add, remove or clear of the set goes through helpers that call the listener's
 * onSelectedChanged. updateData clears the selection before swapping in a new list, so positions
 * from the old list are not carried over.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.intruder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.DebugLog;
import com.taldalia.app.photo.applock.fingerprint.utils.ImageUtils;

import java.util.HashSet;
import java.util.Vector;

public class IntruderAdapter extends RecyclerView.Adapter<IntruderAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    /**
     * Selection is stored as positions, not items, so it only means something for the list
     * currently in mListPhotos. getSelectedPos hands out this same set.
     */
    private HashSet<Integer> mSelectedPos = new HashSet<>();
    private Vector<MediaObj> mListPhotos = new Vector<>();

    private void addToSelectedPos(int position) {
        mSelectedPos.add(position);

        if (mListener != null) {
            mListener.onSelectedChanged();
        }
    }

    private void removeFromSelectedPos(int position) {
        // Boxes position to an Integer and removes that value; HashSet has no index-based remove.
        mSelectedPos.remove(position);
        if (mListener != null) {
            mListener.onSelectedChanged();
        }
    }

    /**
     * Notifies the listener, then redraws every row so all check boxes are hidden.
     */
    public void clearSelectedPos() {
        mSelectedPos.clear();
        if (mListener != null) {
            mListener.onSelectedChanged();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mListPhotos.size();
    }

    public HashSet<Integer> getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * There is no separate mode flag: the mode is on while the set is non-empty. Deselecting the
     * last row makes taps open images again.
     */
    public boolean isSelectMode() {
        return !mSelectedPos.isEmpty();
    }

    @Override
    public void onBindViewHolder(IntruderAdapter.ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public IntruderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intruder_image, parent, false);

        return new ViewHolder(itemView);
    }

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public void updateData(Vector<MediaObj> listPhotos) {
        DebugLog.logD("IntruderAdapter updateData", listPhotos.size());
        // Clearing first also triggers a full redraw and a listener callback; the second notify
        // then reflects the new list.
        clearSelectedPos();
        this.mListPhotos = listPhotos;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        private final View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mItemView = itemView;
        }

        private void onItemClick(int position) {
            if (isSelectMode()) {
                if (mSelectedPos.contains(position)) {
                    removeFromSelectedPos(position);
                } else {
                    addToSelectedPos(position);
                }
                // Only this row is redrawn, which updates its check box visibility.
                notifyItemChanged(position);
            } else {
                if (mListener != null) mListener.onClickViewImage(position);
            }
        }

        /**
         * A long press always adds and never toggles. Long-pressing a row that is already selected
         * keeps it selected but still notifies the listener.
         */
        private void onItemLongClick(int position) {
            addToSelectedPos(position);
            notifyItemChanged(position);
        }

        /**
         * Click listeners are set again on every bind because they capture the position, which
         * changes when a recycled holder is bound to another row.
         */
        void bindItem(final int position) {
            MediaObj object = (MediaObj) mListPhotos.get(position);
            ImageUtils.displayImage(imageView, object.getUri());

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position);
                }
            });

            mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClick(position);
                    return true;
                }
            });

            // Only visibility is changed here; a visible check box is what marks a row as
            // selected.
            checkbox.setVisibility(mSelectedPos.contains(Integer.valueOf(position)) ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Implemented by the hosting screen. onClickViewImage is called for taps outside selection
     * mode, and onSelectedChanged after every change to the selection set.
     */
    public interface OnItemClickListener {
        void onClickViewImage(int position);

        void onSelectedChanged();
    }

}
