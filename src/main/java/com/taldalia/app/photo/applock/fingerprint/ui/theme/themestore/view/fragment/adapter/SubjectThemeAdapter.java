/*
 * Binds ThemeSubject items to grid cells showing a display name, a thumbnail and a check mark, and
 * reports taps to an ItfSubjectThemesListener. Each holder keeps the subject it last bound, so a
 * click reports that subject. The check mark is computed at bind time from ThemeModules: the tab
 * type must equal the current type, then either default themes are in use and the subject is the
 * default, or the selected app id equals the subject's and that app is installed.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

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
import com.taldalia.app.photo.applock.fingerprint.utils.AndroidUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.ThemeSubjectHelper;
import com.obralix.lock.themes.object.ThemeSubject;

import java.util.ArrayList;

public class SubjectThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final String TAG = getClass().getSimpleName();

	/**
	 * The adapter owns this list; setData copies into it, so later changes to the caller's list do
	 * not show.
	 */
	private ArrayList<ThemeSubject> mList = new ArrayList<>();
	private Context mContext;
	/**
	 * Compared with the current theme type, so only one tab can show a check mark.
	 */
	private int mTypeTheme;
	private ItfSubjectThemesListener mListener;

	public SubjectThemeAdapter(Context context, int typeTheme) {
		mContext = context;
		mTypeTheme = typeTheme;
	}

	@Override
	public int getItemCount() {
		return mList != null ? mList.size() : 0;
	}

	public ThemeModules getThemeModules() {
		return ThemeModules.getInstance();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MyViewHolder vh = (MyViewHolder) holder;
		vh.binData(mList.get(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store_subject, parent, false);
		return new MyViewHolder(rootView);
	}

	/**
	 * Clears and then copies the list; a null argument throws in addAll. The caller must notify
	 * the adapter afterwards.
	 */
	public void setData(ArrayList<ThemeSubject> list) {
		mList.clear();
		mList.addAll(list);
	}

	public void setItfSubjectThemesListener(ItfSubjectThemesListener listener) {
		mListener = listener;
	}

	public interface ItfSubjectThemesListener {

		void onThemeSubjectClick(ThemeSubject themeSubject);
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.img_item_theme_preview)
		ImageView imgPreview;
		@BindView(R.id.img_item_them_check)
		ImageView imgCheck;
		@BindView(R.id.tv_subject)
		TextView tvName;

		private ThemeSubject mCurThemeSubject;

		public MyViewHolder(View itemView) {
			super(itemView);
			// Fills the @BindView fields and hooks the container click to onClick.
			ButterKnife.bind(this, itemView);
		}

		private void binData(ThemeSubject item) {
			mCurThemeSubject = item;

			tvName.setText(ThemeSubjectHelper.getInstance().getDisplayName(mContext, item));

			// The default subject, or one with no thumbnail URL, loads from its drawable; any
			// other loads its thumbnail URL with the preview drawable also given.
			if (item.isThemeDefault() || MyTextUtils.isEmpty(item.getThumbnail())) {
				loadImageFromDrawId(imgPreview, item);
			} else {
				MyViewUtils.loadPhotoWithPicasso(mContext, item.getThumbnail(), imgPreview, getThemeModules().getPreviewOfThemeSubject(item));
			}

			// show the check mark when this subject is the applied one
			imgCheck.setVisibility(isSubjectApplied() ? View.VISIBLE : View.GONE);
		}

		/**
		 * Example: in tab 0 while the current type is 1, the method returns false before looking
		 * at the subject.
		 */
		private boolean isSubjectApplied() {
			// check type theme of subject is locating in this tab or not
			if (mTypeTheme != getThemeModules().getCurrentTypeTheme(mContext)) return false;

			// check two cases
			// first :: theme default
			// second :: theme from apk install
			if (getThemeModules().isUseThemeDefaults(mContext) && mCurThemeSubject.isThemeDefault()) {
				return true;
			} else if (!getThemeModules().isUseThemeDefaults(mContext) && getThemeModules().getApkThemeSelected(mContext)
					.equals(mCurThemeSubject.getAppId())) {
				// The selected id can outlive an uninstalled app, so the mark appears only while
				// the app is installed.
				return AndroidUtils.isAppInstalled(mContext, mCurThemeSubject.getAppId());
			}

			return false;
		}

		/**
		 * The fallback drawable shows as the placeholder while drawId loads.
		 */
		private void loadImageFromDrawId(ImageView imgReview, int drawId, int defaultDrawId) {
			Picasso.with(mContext)
					.load(drawId)
					.placeholder(defaultDrawId)
					.into(imgReview);
		}

		/**
		 * The preview drawable from ThemeModules serves as the placeholder for the subject's thumb
		 * drawable.
		 */
		private void loadImageFromDrawId(ImageView imgReview, ThemeSubject themeSubject) {
			int defaultDrawId = getThemeModules().getPreviewOfThemeSubject(themeSubject);
			loadImageFromDrawId(imgReview, themeSubject.getThumbDrawId(), defaultDrawId);
			Picasso.with(mContext)
					.load(themeSubject.getThumbDrawId())
					.placeholder(defaultDrawId)
					.into(imgReview);
		}

		@OnClick(R.id.view_container)
		void onClick(View v) {
			int i = v.getId();
			// Only view_container is wired to this method; any other id is ignored.
			if (i != R.id.view_container) {
				return;
			}
			// Reports the subject from the latest bind, or nothing when no listener is set.
			if (mListener != null) mListener.onThemeSubjectClick(mCurThemeSubject);
		}
	}

}
