/*
 * PagerAdapter that builds one zoomable page per photo in the shared Vector. It inflates
 * sliding_photo_layout and loads the photo's URI into an ImageViewTouch. Single and double taps on
 * a page are forwarded to an optional ItfSlidingImageListener. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager rebuild its pages, which is how
 * refreshAllPhotos and prevLoadRotateImage show updated images. Pager state is neither saved nor
 * restored.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.media.photo.vault.detail.photo.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.zoom_image.ImageViewTouch;
import com.taldalia.app.photo.applock.fingerprint.ui.media.base.obj.MediaObj;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

import java.util.Vector;

public class SlidingImageAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * Set by prevLoadRotateImage; it stays -1 until that is called.
     */
    private int indexPrevLoadRotateImage = -1;

    /**
     * Holds the caller's Vector by reference, so outside changes appear after
     * notifyDataSetChanged.
     */
    private Vector<MediaObj> mPhotos;

    private LayoutInflater inflater;

    /**
     * One-shot flag: refreshAllPhotos sets it, and the next page built passes it to the loader and
     * clears it. So only that first rebuilt page gets true.
     */
    private boolean mIsRefreshAllPhotos = false;

    private ItfSlidingImageListener mListener;

    public SlidingImageAdapter(final Context context, final Vector<MediaObj> photos) {
        this.mContext = context;
        this.mPhotos = photos;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as changed forces the pager to destroy and re-instantiate all of them
        // on each data change.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without attaching, because the view is added to the container explicitly
        // further down.
        View viewSlidingPhoto = inflater.inflate(R.layout.sliding_photo_layout, container, false);
        assert viewSlidingPhoto != null;

        ImageViewTouch imgPhoto = (ImageViewTouch) viewSlidingPhoto.findViewById(R.id.image);

        imgPhoto.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                if (mListener != null) {
                    mListener.onTapInPhoto();
                }
            }
        });

        imgPhoto.setDoubleTapListener(new ImageViewTouch.OnImageViewTouchDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                if (mListener != null) {
                    mListener.onDoubleTapInPhoto();
                }
            }
        });

        MediaObj photo = mPhotos.get(position);

        MyViewUtils.loadPhotoFitxyWithRefreshFlag(mContext, photo.getUri(), imgPhoto, mIsRefreshAllPhotos);
        mIsRefreshAllPhotos = false;
        container.addView(viewSlidingPhoto, 0);
        return viewSlidingPhoto;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // The page key returned by instantiateItem is the view itself, so matching is plain
        // equality.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Records the position and then rebuilds all pages, so the rotated image is loaded again.
     */
    public void prevLoadRotateImage(int positionRotate) {
        this.indexPrevLoadRotateImage = positionRotate;
        notifyDataSetChanged();
    }

    public void refreshAllPhotos() {
        mIsRefreshAllPhotos = true;
        notifyDataSetChanged();
    }

    public void setItfSlidingImageListener(ItfSlidingImageListener listener) {
        this.mListener = listener;
    }

    public interface ItfSlidingImageListener {

        void onTapInPhoto();

        void onDoubleTapInPhoto();

    }
}
