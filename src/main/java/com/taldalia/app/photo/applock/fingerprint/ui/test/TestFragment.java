/*
 * Gives a pager page with no content: each call to onCreateView builds a new, empty FrameLayout
 * and inflates no layout.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.test;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;

/**
 * An empty page for TestActivity's pager.
 */
public class TestFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame takes the inflater's context so it gets that context's theme; it is not
        // attached to container here because the fragment manager adds the returned view itself.
        return new FrameLayout(inflater.getContext());
    }
}
