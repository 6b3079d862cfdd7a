/*
 * Shows the themes of one theme subject in a RecyclerView, marks the one currently applied, and
 * passes taps to a listener. Each bound row decides where its thumbnail comes from. A positive
 * drawable id is drawn either from the subject's installed app, through a ThemeModules preview
 * cached per theme, or from this app's resources. Otherwise the thumbnail is a path loaded with
 * Picasso. The applied check compares the row's list index and the subject against settings read
 * from the ThemeModules singleton. Taps are reported only after setItfThemeSelectListener has been
 * called.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.object.Theme;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;
import java.util.HashMap;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = ThemeAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<Theme> mList;
    private ThemeSubject mSubject;
    private ItfThemeSelectListener mListener;
    /**
     * Preview drawables keyed by theme, so a rebind of the same theme skips rebuilding the
     * preview; this class only ever adds entries.
     */
    private HashMap<Theme, Drawable> mCacheDrawableMaps = new HashMap<>();

    public ThemeAdapter(Context mContext, ArrayList<Theme> mList, ThemeSubject mSubject) {
        this.mContext = mContext;
        this.mList = mList;
        this.mSubject = mSubject;
    }

    /**
     * True only when three things hold: the theme's position in mList equals the stored current
     * index, the subject's type equals the stored type, and the app matches. The app matches when
     * defaults are in use and the subject is the default, or when defaults are off and the
     * selected apk id equals the subject's app id. For example, a theme at index 2 with stored
     * index 2 and the same type, defaults off and equal ids, gives true.
     */
    private boolean isThemeApplied(Theme curTheme) {
        int indexCurrentTheme = mList.indexOf(curTheme);
        int indexThemeApply = getThemeModules().getCurrentThemeIndex(mContext);
        int typeTheme = getThemeModules().getCurrentTypeTheme(mContext);
        if (indexCurrentTheme == indexThemeApply) {
            if (mSubject.getTypeTheme() != typeTheme) {
                return false;
            }
            if (getThemeModules().isUseThemeDefaults(mContext) && mSubject.isThemeDefault()) {
                return true;
            }
            if (!getThemeModules().isUseThemeDefaults(mContext) && getThemeModules().getApkThemeSelected(mContext).equals(mSubject.getAppId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mList != null ? mList.size() : 0;
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    /**
     * Does nothing if the context, path or target is missing; resId shows while the path loads,
     * and fit() scales the image to the view's size.
     */
    public void loadPhotoWithPicasso(String path, ImageView mImg, int resId) {
        if (mContext != null && !MyTextUtils.isEmpty(path) && mImg != null) {
            Picasso.with(mContext).load(path).placeholder(resId).fit().into(mImg);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).binData(mList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_theme)
        ImageView imvTheme;

        @BindView(R.id.img_item_them_check)
        ImageView imvSelected;

        private Theme mCurTheme;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Called for every bind, including recycled holders, so every piece of row state is set
         * here.
         */
        private void binData(Theme theme) {
            mCurTheme = theme;
            // Recomputed on each bind so a recycled holder does not keep the previous row's check
            // mark.
            imvSelected.setVisibility(isThemeApplied(theme) ? View.VISIBLE : View.GONE);
            if (mCurTheme.getThumbDrawId() > 0) {
                // Cancels any Picasso load still pending on this recycled view, so a late
                // thumbnail from an earlier row cannot overwrite this one.
                Picasso.with(mContext).cancelRequest(imvTheme);
                if (AndroidUtils.isAppInstalled(mContext, mSubject.getAppId())) {
                    if (mCacheDrawableMaps.get(mCurTheme) != null) {
                        imvTheme.setImageDrawable(mCacheDrawableMaps.get(mCurTheme));
                    } else {
                        // Captures the theme being bound, because the holder may be rebound to
                        // another theme before the posted runnable runs.
                        final Theme postedTheme = mCurTheme;
                        // The preview is built in a later message on the UI thread instead of
                        // during binding.
                        imvTheme.post(new Runnable() {
                            @Override
                            public void run() {
                                Drawable drawable = getThemeModules().getPreviewTheme(mContext, mSubject, postedTheme.getThumbDrawId());
                                // The drawable is applied only if the holder still shows the same
                                // theme, but it is cached either way so the next bind uses it
                                // directly.
                                if (mCurTheme == postedTheme) {
                                    imvTheme.setImageDrawable(drawable);
                                }
                                mCacheDrawableMaps.put(postedTheme, drawable);
                            }
                        });
                    }
                } else {
                    // When the subject's app is not installed, the thumb id is resolved as a
                    // resource of this app.
                    imvTheme.setImageDrawable(ContextCompat.getDrawable(mContext, theme.getThumbDrawId()));
                }
            } else {
                // A thumb id of zero or below means the thumbnail is a path, shown with the
                // loading placeholder until it arrives.
                loadPhotoWithPicasso(theme.getThumbnail(), imvTheme, R.drawable.ic_theme_loading);
            }
        }

        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    // Handle click on items
                    if (mListener != null) {
                        // mCurTheme is the theme from this holder's latest bind.
                        mListener.onThemeSelect(mCurTheme);
                    }
                    break;
            }
        }
    }

    public interface ItfThemeSelectListener {
        void onThemeSelect(Theme theme);
    }

    public void setItfThemeSelectListener(ItfThemeSelectListener mListener) {
        this.mListener = mListener;
    }
}
