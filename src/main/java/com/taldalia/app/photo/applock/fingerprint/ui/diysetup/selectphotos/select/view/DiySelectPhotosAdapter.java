/*
 * Fills a RecyclerView from a media list the caller supplies. Each row is inflated from the item
 * layout, bound through ButterKnife, and shows the item's photo and name. When the item is
 * selected, the row also shows a cover overlay and a delete icon. Taps on the row card or the
 * delete icon go through the holder's onClick to whichever listener has been set, and pass the
 * item that holder last bound. The adapter keeps the caller's list reference rather than a copy,
 * so later edits to that list are what the rows read.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.diysetup.selectphotos.select.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.ArrayList;

public class DiySelectPhotosAdapter extends RecyclerView.Adapter<DiySelectPhotosAdapter.ViewHolder> {

    private static final String TAG = "SelectMediaAdapter";
    private Context mContext;
    private ArrayList<MediaObj> mPhotoList;
    private ItfSelectPhotoListener mListener;

    public DiySelectPhotosAdapter(Context context, ArrayList<MediaObj> photoList) {
        mContext = context;
        mPhotoList = photoList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so RecyclerView never calls onBindViewHolder and the null
        // list is never indexed.
        return mPhotoList != null ? mPhotoList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // RecyclerView only passes positions in the range 0 to getItemCount() - 1, so
        // get(position) stays within the list.
        holder.binData(mPhotoList.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_photo_select, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The listener may be set or replaced at any time; while it is null, onClick ignores taps.
     */
    public void setItfSelectPhotoListener(ItfSelectPhotoListener listener) {
        mListener = listener;
    }

    public interface ItfSelectPhotoListener {
        void onPhotoClick(MediaObj mediaObj);

        void onDeleteClick(MediaObj mediaObj);
    }

    /**
     * View Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imv_photo)
        ImageView imgPhoto;
        @BindView(R.id.imv_covert)
        ImageView imgCover;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.img_delete_item_diy_photo_select)
        ImageView imgDele;

        /**
         * This holds the item last bound. Recycled holders overwrite it in binData, so a tap
         * always reports the item currently shown in this row.
         */
        private MediaObj mCurPairPhotos;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both overlays follow the same isSelected flag. For example, a selected item shows the
         * cover and the delete icon, while an unselected one sets both to GONE so they take no
         * space.
         */
        private void binData(MediaObj pairPhotos) {
            mCurPairPhotos = pairPhotos;
            MyViewUtils.loadPhoto(mContext, mCurPairPhotos.getUri(), imgPhoto);
            tvName.setText(mCurPairPhotos.getName());
            imgCover.setVisibility(mCurPairPhotos.isSelected() ? View.VISIBLE : View.GONE);
            imgDele.setVisibility(mCurPairPhotos.isSelected() ? View.VISIBLE : View.GONE);
        }

        @OnClick({R.id.cv_container, R.id.img_delete_item_diy_photo_select})
        void onClick(View view) {
            // The ids here match the two views that the generated binding wires to onClick. Any
            // other id falls through to default and does nothing.
            switch (view.getId()) {
                case R.id.cv_container:
                    if (mListener != null) {
                        mListener.onPhotoClick(mCurPairPhotos);
                    }
                    break;
                case R.id.img_delete_item_diy_photo_select:
                    if (mListener != null) {
                        mListener.onDeleteClick(mCurPairPhotos);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
