/*
 * Binds a SubjectThemeAdapter.MyViewHolder to its item layout. The constructor looks up the
 * preview, check-mark and name views by id and fails at once if one is missing. It then sends
 * clicks on view_container, through a debouncing listener, to the holder's onClick. unbind undoes
 * this and may run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;

public class SubjectThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
	private SubjectThemeAdapter.MyViewHolder target;

	private View viewContainer;

	@UiThread
	public SubjectThemeAdapter$MyViewHolder_ViewBinding(final SubjectThemeAdapter.MyViewHolder target, View source) {
		this.target = target;

		View view;
		// Throws if the id is missing from the layout or is not of the requested type.
		target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_item_theme_preview, "field 'imgPreview'", ImageView.class);
		target.imgCheck = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imgCheck'", ImageView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.view_container, "method 'onClick'");
		viewContainer = view;
		// The debouncing listener drops repeat clicks that arrive in quick succession.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SubjectThemeAdapter.MyViewHolder target = this.target;
		// A second unbind throws, because target was cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imgPreview = null;
		target.imgCheck = null;
		target.tvName = null;

		// Removing the listener keeps the view from reaching the released holder.
		viewContainer.setOnClickListener(null);
		viewContainer = null;

	}
}
