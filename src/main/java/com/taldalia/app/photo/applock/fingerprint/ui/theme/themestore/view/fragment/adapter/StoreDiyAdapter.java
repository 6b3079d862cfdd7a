/*
 * Binds BaseTheme objects to grid cells, each showing a preview drawable and a check mark. A cell
 * is marked when the theme's id and style match the current theme index and type held by
 * ThemeModules. Every position reports TYPE_THEME, and onCreateViewHolder builds only
 * ThemeViewHolder, so only the theme branch of onBindViewHolder runs. A tap plays the click
 * animation and reports its position to the registered listener.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;
import com.squareup.picasso.Picasso;
import com.obralix.lock.themes.ThemeModules;
import com.obralix.lock.themes.data.entity.BaseTheme;

import java.util.ArrayList;

public class StoreDiyAdapter extends RecyclerView.Adapter {
	public static final int TYPE_THEME = 0;
	private static final int OFFSET_TO_DISPLAY_ADS = 6;

	/**
	 * setData replaces this with the caller's list reference itself, and it may become null.
	 */
	private ArrayList<BaseTheme> mThemes = new ArrayList<>();
	private OnListItemClickListener mOnListItemClickListener;
	private Context mContext;

	public StoreDiyAdapter() {
	}

	public StoreDiyAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero items.
		return mThemes != null ? mThemes.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_THEME;
	}

	public ThemeModules getThemeModules() {
		return ThemeModules.getInstance();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == TYPE_THEME) {
			((ThemeViewHolder) holder).bindData(position);
		} else {
			((AdsViewHolder) holder).bindData(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_store, parent, false);
		return new ThemeViewHolder(view);
	}

	/**
	 * Only the list is kept. Applied state is recomputed at bind time from ThemeModules, so the
	 * two indexes are not needed; the caller must notify the adapter afterwards.
	 */
	public void setData(ArrayList<BaseTheme> basicStyleThemes, int indexThemeSelected, int indexThemeUsing) {
		mThemes = basicStyleThemes;
	}

	public void setOnListItemClickListener(OnListItemClickListener listener) {
		mOnListItemClickListener = listener;
	}

	public interface OnListItemClickListener {
		void onListItemClick(int pos);
	}

	private class ThemeViewHolder extends RecyclerView.ViewHolder {
		View itemRoot;
		ImageView imgPreview;
		ImageView imgCheck;

		public ThemeViewHolder(View itemView) {
			super(itemView);
			itemRoot = itemView;
			imgPreview = (ImageView) itemRoot.findViewById(R.id.img_item_theme_preview);
			imgCheck = (ImageView) itemRoot.findViewById(R.id.img_item_them_check);
		}

		/**
		 * Both values must match: a theme with id 3 and style 1 is marked only when the current
		 * index is 3 and the current type is 1.
		 */
		private boolean isApplied(int index) {
			return mThemes.get(index).getId() == getThemeModules().getCurrentThemeIndex(mContext)
					&& mThemes.get(index).getStyle() == getThemeModules().getCurrentTypeTheme(mContext);
		}

		/**
		 * The click listener captures the index given at bind time, so clicks report the position
		 * as it was when the cell was last bound.
		 */
		public void bindData(final int index) {
			itemRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
					// Without a listener, a tap still animates but reports nothing.
					if (mOnListItemClickListener != null) {
						mOnListItemClickListener.onListItemClick(index);
					}
				}
			});

			imgPreview.setBackgroundResource(mThemes.get(index).getImagePreviewId());
			imgCheck.setVisibility(isApplied(index) ? View.VISIBLE : View.GONE);
		}

		/**
		 * Loads a drawable resource through Picasso, shows a loading placeholder and scales the
		 * image to the view's size.
		 */
		public void loadPhotoWithPicasso(ImageView img_theme_preview, int id) {
			Picasso.with(mContext)
					.load(id)
					.placeholder(R.drawable.ic_theme_loading)
					.fit()
					.into(img_theme_preview);
		}
	}

	private class AdsViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Looked up from the item view by the ads container id.
		 */
		ViewGroup adsContainer;

		public AdsViewHolder(View view) {
			super(view);
			adsContainer = (ViewGroup) view.findViewById(R.id.layout_item_ads_theme_store_container);
		}

		public void bindData(int position) {

		}
	}

}
