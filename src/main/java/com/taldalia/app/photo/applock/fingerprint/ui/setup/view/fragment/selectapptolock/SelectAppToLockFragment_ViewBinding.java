/*
 * Fills the fragment's view fields from the inflated layout and routes clicks on the Done button
 * to the fragment's onClick; unbind undoes both and can run only once.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.EmptyRecyclerView;

public class SelectAppToLockFragment_ViewBinding implements Unbinder {
	private SelectAppToLockFragment target;

	/**
	 * Keeps the Done button so its listener can still be removed after the fragment's field is set
	 * to null.
	 */
	private View view2131296326;

	@UiThread
	public SelectAppToLockFragment_ViewBinding(final SelectAppToLockFragment target, View source) {
		this.target = target;

		View view;
		// Throws if the layout lacks this id or the view has another type, so a layout change
		// fails at bind time.
		target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
		target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
		view = Utils.findRequiredView(source, R.id.btn_done_button, "field 'btnDone' and method 'onClick'");
		target.btnDone = view;
		view2131296326 = view;
		// The debouncing listener ignores a second click that arrives before the first has been
		// handled, so Done cannot start setup twice at once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.emptyView = Utils.findRequiredView(source, R.id.tv_no_result_search, "field 'emptyView'");
	}

	@Override
	@CallSuper
	public void unbind() {
		SelectAppToLockFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvAllApps = null;
		target.viewRoot = null;
		target.btnDone = null;
		target.emptyView = null;

		view2131296326.setOnClickListener(null);
		view2131296326 = null;
	}
}
