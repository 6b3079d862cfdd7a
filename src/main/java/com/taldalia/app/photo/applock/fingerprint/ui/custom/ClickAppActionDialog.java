/*
 * Shows a full-screen dialog for one app, with its icon and a button whose label depends on
 * whether the app is currently locked. newInstance packs the app id and lock flag into the
 * arguments, onCreate reads them, and bindViews binds the views and loads the icon. Clicks are
 * routed through a single onClick to an optional ItfClickAppListener. Touching the background
 * dismisses the dialog, while touching outside the window is turned off.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.PriorityAppsHelper;
import com.taldalia.app.photo.applock.fingerprint.ui.main.locked.AppIconRequestHandler;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.squareup.picasso.Picasso;

public class ClickAppActionDialog extends DialogFragment {
    public static final String TAG = "ClickAppActionDialog";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CURR_LOCK_FLAG = "CURR_LOCK_FLAG";
    private static final String CURR_APP_ID = "CURR_APP_ID";

    @BindView(R.id.btn_unlock)
    TextView btnLockUnlock;

    @BindView(R.id.imv_app)
    ImageView imvApp;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    Unbinder unbinder;

    private String mCurrAppId;
    private boolean mIsCurrLockFlag;
    /**
     * Set only through setItfClickAppListener; when it is null, clicks only dismiss the dialog or
     * do nothing.
     */
    private ItfClickAppListener mListener;
    private Picasso mPicasso;

    public static ClickAppActionDialog newInstance(String appId, boolean isLocked) {
        ClickAppActionDialog fragment = new ClickAppActionDialog();
        Bundle args = new Bundle();
        args.putBoolean(CURR_LOCK_FLAG, isLocked);
        args.putString(CURR_APP_ID, appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsCurrLockFlag = getArguments().getBoolean(CURR_LOCK_FLAG);
            mCurrAppId = getArguments().getString(CURR_APP_ID);
        }
        // The full-screen dialog style has to be set in onCreate, before the dialog window is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentThemeFullScreen);
    }

    @OnClick({R.id.btn_unlock, R.id.view_root, R.id.btn_open})
    void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_unlock:
                // After notifying the listener, execution continues into the view_root case so the
                // dialog closes. The open button has no dismiss, so the dialog stays up after an
                // open request.
                if (mListener != null) {
                    mListener.onLockUnlockApp(mCurrAppId);
                }
                // falls through to dismiss
            case R.id.view_root:
                dismiss();
                break;
            case R.id.btn_open:
                if (mListener != null) {
                    mListener.openThisApp(mCurrAppId);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Outside touches are disabled here; closing by touch happens through the view_root click
        // handler instead.
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.click_app_action_dialog, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in bindViews during onCreateView, so this relies on the view having
        // been created.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void bindViews(View view) {
        AppLogger.d("bindview");
        unbinder = ButterKnife.bind(this, view);
        mPicasso = AppIconRequestHandler.getPicasso(getContext());

        // The label is the action the button will perform: a locked app (flag true) shows unlock,
        // an unlocked app shows lock.
        btnLockUnlock.setText(mIsCurrLockFlag ? getString(R.string.action_unlock) : getString(R.string.action_lock));

        // The phone entry takes its icon from the package manager through PriorityAppsHelper;
        // every other app id is loaded asynchronously by Picasso from the URI that
        // AppIconRequestHandler builds.
        if (PriorityAppsHelper.isPhoneApp(mCurrAppId)) {
            setImageResource(imvApp, PriorityAppsHelper.getAppPhoneInfo(getContext().getPackageManager()).getIcon());
        } else {
            mPicasso.load(AppIconRequestHandler.getUri(mCurrAppId)).into(imvApp);
        }
    }

    /**
     * Works only while the dialog exists, since getDialog() is used directly.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    private void setImageResource(ImageView img, Drawable drawable) {
        img.setImageDrawable(drawable);
    }

    public void setItfClickAppListener(ItfClickAppListener listener) {
        this.mListener = listener;
    }

    /**
     * Must be called after the dialog is created, such as after it is shown. The window takes the
     * full display width in pixels, wraps its content height and is centered.
     */
    public void setSizeOfDialog() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        Window window = getDialog().getWindow();
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public interface ItfClickAppListener {
        void onLockUnlockApp(String packageId);

        void openThisApp(String packageId);
    }

}
