/*
 * Fills the view fields of one list row holder from its item layout and sends clicks on both the
 * card and the checkbox to the holder's onClick. unbind sets the fields to null, detaches both
 * listeners and throws if it is called again.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SelectAppsLockAdapter$ViewHolder_ViewBinding implements Unbinder {
	private SelectAppsLockAdapter.ViewHolder target;

	/**
	 * Both clickable views are kept here so unbind can detach their listeners after the holder's
	 * fields are cleared.
	 */
	private View view2131296406;
	private View view2131296760;

	@UiThread
	public SelectAppsLockAdapter$ViewHolder_ViewBinding(final SelectAppsLockAdapter.ViewHolder target, View source) {
		this.target = target;

		View view;
		// The view is first found as a plain View so the click listener can be attached; castView
		// then checks that it is a CardView and throws if not.
		view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
		target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
		view2131296406 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
		target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		// A click listener on a checkbox runs after the checkbox has toggled itself, so the holder
		// reads the new checked state.
		view = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
		target.switchLock = Utils.castView(view, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
		view2131296760 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectAppsLockAdapter.ViewHolder target = this.target;
		// A second unbind finds the target already null and throws instead of touching views that
		// were released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cvContainer = null;
		target.tvNote = null;
		target.imvThumbnail = null;
		target.tvName = null;
		target.switchLock = null;

		view2131296406.setOnClickListener(null);
		view2131296406 = null;
		view2131296760.setOnClickListener(null);
		view2131296760 = null;
	}
}
