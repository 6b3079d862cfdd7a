/*
 * Adapter for the list of installed apps; each row shows the app's name, description, icon and a
 * checkbox that is checked when the package is in the DataManager's stored locked list. Clicks on
 * the card or the checkbox send the app and the new checkbox state to the listener, which the
 * fragment sets to itself. The list is shared with its creator and read directly.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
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
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.data.model.AppEntity;
import com.taldalia.app.photo.applock.fingerprint.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAppsLockAdapter extends RecyclerView.Adapter<SelectAppsLockAdapter.ViewHolder> {
	private static final String TAG = "InstalledAppsAdapter";

	/**
	 * Replaced in the constructor by the caller's list, so changes the caller makes show after
	 * notifyDataSetChanged.
	 */
	List<AppEntity> appList = new ArrayList<>();
	private Context mContext;
	private DataManager mDataManager;

	/**
	 * May be null, in which case clicks only flip the checkbox and nothing is reported.
	 */
	ItfSelectsAppsAdapterListener selectsAppsListener;

	public interface ItfSelectsAppsAdapterListener {
		void handleLockApps(AppEntity app, boolean isLock);
	}

	public void setItfSelectsAppsAdapterListener(ItfSelectsAppsAdapterListener itfSelectsAppsAdapterListener) {
		selectsAppsListener = itfSelectsAppsAdapterListener;
	}

	public SelectAppsLockAdapter(Context context, ArrayList<AppEntity> arrList) {
		this.mContext = context;
		this.appList = arrList;
		this.mDataManager = ApplicationModules.getInstant().getDataManager();
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty rather than failing.
		if (appList == null) {
			return 0;
		}

		return appList.size();
	}

	/**
	 * Reads the stored locked list on every call and scans it in order; a null list means no app
	 * is locked.
	 */
	public boolean isAppLocked(String packageName) {
		ArrayList<String> appsLocked = mDataManager.getAppsLocked();
		if (appsLocked != null) {
			for (String app : appsLocked) {
				if (app.equals(packageName)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		final AppEntity entry = appList.get(position);
		holder.binData(entry);
	}

	@Override
	public SelectAppsLockAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_first_select_apps_lock, parent, false);

		return new ViewHolder(itemView);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.cv_container) CardView cvContainer;
		@BindView(R.id.tv_note) TextView tvNote;
		@BindView(R.id.imv_thumbnail) ImageView imvThumbnail;
		@BindView(R.id.tv_name) TextView tvName;
		@BindView(R.id.switch_lock) AppCompatCheckBox switchLock;

		private AppEntity mCurrApp;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			
			// Makes the card transparent and flat so only the row content is visible.
			cvContainer.setCardBackgroundColor(0);
			cvContainer.setCardElevation(0);
		}

		private void binData(AppEntity app) {
			mCurrApp = app;
			tvName.setText(app.getName());
			tvNote.setText(AppUtils.description(mContext, mCurrApp));
			// View.setBackground exists only from API 16, so older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				imvThumbnail.setBackgroundDrawable(app.getIcon());
			} else {
				imvThumbnail.setBackground(app.getIcon());
			}

			// The checked state always comes from the stored locked list, so rebinding a row
			// discards any toggle that was not saved.
			switchLock.setChecked(isAppLocked(app.getPackageName()));
		}

		private void handleLockApp() {
			if (selectsAppsListener != null) {
				selectsAppsListener.handleLockApps(mCurrApp, switchLock.isChecked());
			}
		}

		@OnClick({R.id.cv_container, R.id.switch_lock})
		void onClick(View view) {
			switch (view.getId()) {
				case R.id.switch_lock:
				case R.id.cv_container:
					// A card click flips the checkbox by hand, while a checkbox click has already
					// toggled it. For example, tapping the card of an unchecked row sets the box
					// to true and reports the app with true.
					if (view.getId() == R.id.cv_container)
						switchLock.setChecked(!switchLock.isChecked());

					handleLockApp();
					break;
			}
		}
	}
}
