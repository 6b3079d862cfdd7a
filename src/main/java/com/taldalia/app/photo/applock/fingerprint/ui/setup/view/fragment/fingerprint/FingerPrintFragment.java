/*
 * Setup page offering fingerprint unlock. When the view is created, it adapts its text and buttons
 * to whether the device supports fingerprints. The enable button opens the system security
 * settings, and each resume checks whether fingerprint has become ready; if so, it finishes setup
 * through the host SetupActivity. The not-now button finishes setup without fingerprint. Every
 * call to the host casts it to SetupActivity, so the fragment only works inside that activity.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.fingerprint;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.obralix.lock.themes.utils.FingerPrintStatus;
import com.obralix.lock.themes.utils.ThemeAndroidUtils;

public class FingerPrintFragment extends BaseFragment {

    private OnFragmentInteractionListener mListener;
    private Unbinder mUnbinder;


    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.btn_enable)
    Button btnEnable;
    @BindView(R.id.btn_not_now)
    Button btnNotNow;

    public FingerPrintFragment() {
    }

    /**
     * The argument bundle is empty; callers get a fragment with no parameters.
     */
    public static FingerPrintFragment newInstance() {
        FingerPrintFragment fragment = new FingerPrintFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_finger_print, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        binData();
        return view;
    }

    /**
     * When fingerprint is not supported, the note explains this, the enable button is disabled and
     * dimmed to half opacity, and the second button reads OK. Either way that button finishes
     * setup.
     */
    private void binData() {
        boolean notSupport = ThemeAndroidUtils.myFingerPrintStatus(getContext()) == FingerPrintStatus.NOT_SUPPORT;
        tvNote.setText(notSupport ? R.string.your_device_not_support_finger_print : R.string.msg_unlock_with_fringerprint);
        btnEnable.setEnabled(!notSupport);
        btnEnable.setAlpha(notSupport ? 0.5f : 1);
        btnNotNow.setText(notSupport ? R.string.action_ok : R.string.action_not_now);
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        ((SetupActivity) getContext()).onBackPressed();
    }


    @OnClick(R.id.btn_enable)
    void useFingerPrint() {
        // Leaves the app for the system security settings; onResume picks up the result when the
        // user returns.
        FingerPrintUtils.openSecuritySettings(getActivity());
    }

    @OnClick(R.id.btn_not_now)
    void notUseFingerPrintNow() {
        ((SetupActivity)getActivity()).establishedAndGoToMain();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so a device that becomes ready (for example
        // after enrolling a fingerprint in settings) skips straight to finishing setup.
        FingerPrintStatus fingerPrintStatus = ThemeAndroidUtils.myFingerPrintStatus(getActivity());
        boolean userFingerPrint = fingerPrintStatus == FingerPrintStatus.READY_FOR_USE;
        if (userFingerPrint) {
            ((SetupActivity)getActivity()).establishedAndGoToMain();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is assigned in onCreateView, so this relies on the view having been created.
        mUnbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
