/*
 * Setup screen that asks the user to grant usage-data access and to enter a recovery email, then
 * hands control back to SetupActivity. newInstance stores a fingerprint-support flag in the
 * arguments bundle, and onCreate reads it back. onCreateView binds the views and sets them up for
 * the API level and app flavor. Clicks arrive through ButterKnife bindings: the turn-on button
 * opens the usage access settings, and submit validates the email, saves it and moves on. The
 * fingerprint flag decides whether the next step is another setup page or the main screen, and
 * onResume rechecks the permission so that returning from settings with access granted disables
 * the button.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.setup.view.fragment.grandaccess;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.ApplicationModules;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.ui.base.BaseFragment;
import com.taldalia.app.photo.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.photo.applock.fingerprint.ui.setup.SetupActivity;
import com.taldalia.app.photo.applock.fingerprint.utils.ChinaDeviceUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.DialogUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.FlavorHelper;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;
import com.taldalia.app.photo.applock.fingerprint.utils.UserEmailFetcher;
import com.taldalia.app.photo.applock.fingerprint.utils.Utils;
import com.taldalia.app.photo.applock.fingerprint.utils.ValidateUtils;

public class GrandAccessFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_turn_on_use_access)
    CustomButton btnTurnOnUseAccess;
    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.layout_enable_access_container)
    View layoutGrandAccessContainer;
    @BindView(R.id.tv_email_to_reset_pass)
    TextView tvEmailToResetPass;
    @BindView(R.id.tv_title_enable_access)
    TextView tvTitleEnableAccess;
    @BindView(R.id.img_logo_use_access)
    ImageView imvLogoUseAccess;
    @BindView(R.id.tv_title_bottom)
    TextView tvTitleBottom;
    @BindView(R.id.btn_enable_backgroud_service)
    TextView btnEnableBackgroundService;
    Unbinder butterKnifeBinder;
    /**
     * Holds the bindings made at the start of initView and is released in onDestroyView.
     */
    private Unbinder unbinder;

    private DataManager mDataManager;
    /**
     * Set from the arguments in onCreate and false when there are none; gotoNextStep uses it to
     * pick the destination.
     */
    private boolean mIsSupportFingerprint;
    private Animation animShake;

    /**
     * Views are bound first so that every later step here can use the bound fields. If access is
     * already granted, the turn-on button is disabled and relabelled at once rather than waiting
     * for onResume.
     */
    private void initView(View view) {

        unbinder = ButterKnife.bind(this, view);
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
        mDataManager = ApplicationModules.getInstant().getDataManager();
        setGrandAccessVisibility();

        // The cursor appears on touch and is hidden again on Done. Returning false lets the touch
        // still reach the EditText for normal focus and selection.
        edtEmail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                edtEmail.setCursorVisible(true);
                return false;
            }
        });
        edtEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action is consumed; any other action returns false so the default
                // handling still applies.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    edtEmail.setCursorVisible(false);
                    MyViewUtils.hideKeyboardFrom(context, edtEmail);
                    return true;
                } else return false;
            }
        });
        // Prefills the field so the user can usually submit without typing.
        edtEmail.setText(UserEmailFetcher.getEmail(context));
        tvTitleEnableAccess.setSelected(true);

        if (btnEnableBackgroundService != null) {
            btnEnableBackgroundService.setText(ChinaDeviceUtils.msgEnableBackgroundService(getActivity()));
            // Shown only when ChinaDeviceUtils.isChinaDevice() is true.
            btnEnableBackgroundService.setVisibility(ChinaDeviceUtils.isChinaDevice() ? View.VISIBLE : View.GONE);
            btnEnableBackgroundService.setSelected(true);
        }
    }

    private void initListener() {

    }

    /**
     * The flag goes into the arguments bundle rather than a field so that it survives when the
     * framework re-creates the fragment.
     */
    public static GrandAccessFragment newInstance(boolean isSupportFingerprint) {
        GrandAccessFragment fragment = new GrandAccessFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_SUPPORT_FINGER_PRINT", isSupportFingerprint);

        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick(R.id.btn_enable_backgroud_service)
    void enableBackgroundService() {
        // After launching, the button is hidden so it is not offered again in this view, and the
        // data manager records that the screen was opened.
        ChinaDeviceUtils.startEnableRestartService(getActivity());
        btnEnableBackgroundService.setVisibility(View.GONE);
        getDataManager2().setScreenEnableBackgroundOpen(true);
    }

    /**
     * Both the turn-on button and the submit layout are routed here by the ViewBinding listeners
     * and are told apart by view id.
     */
    @OnClick({R.id.btn_turn_on_use_access, R.id.layout_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_turn_on_use_access:
                MyViewUtils.startUsageAccessSettings(getActivity());
                break;
            case R.id.layout_submit:
                onClickSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * Casts the host to SetupActivity, so the fragment must be attached to that activity. With
     * fingerprint support the flow continues to the next setup page; otherwise setup is finished
     * and the main screen opens.
     */
    private void gotoNextStep() {
        if (mIsSupportFingerprint) {
            ((SetupActivity) getActivity()).goToNextStep();
        } else {
            ((SetupActivity) getActivity()).establishedAndGoToMain();
        }
    }

    /**
     * The email is saved only when validate returns true. An empty email can still advance through
     * the dialog in validate, but nothing is saved on that path.
     */
    private void onClickSubmit() {
        String email = edtEmail.getText().toString();
        if (validate(email)) {
            getThemeModules().saveRestoreEmail(context, email);
            gotoNextStep();
        }
    }

    private void setGrandAccessVisibility() {
        // Below API 21 the access section is removed with GONE, and every "2." in the prompt
        // becomes "1.". The gallery-vault flavor uses INVISIBLE instead, which keeps the section's
        // space, drops the "2." entirely and adds a 50sdp bottom margin to the bottom title.
        if (Build.VERSION.SDK_INT < 21) {
            layoutGrandAccessContainer.setVisibility(View.GONE);
            tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.", "1."));
        } else {
            boolean isGalleryVaultFlavor = FlavorHelper.isGalleryVaultFlavor();
            if (isGalleryVaultFlavor) {
                layoutGrandAccessContainer.setVisibility(View.INVISIBLE);
                tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2).replace("2.", ""));
                MyViewUtils.setMargins(tvTitleBottom, 0, 0, 0, getResources().getDimensionPixelSize(R.dimen._50sdp));
            } else {
                layoutGrandAccessContainer.setVisibility(View.VISIBLE);
                tvEmailToResetPass.setText(getString(R.string.email_to_cover_password_2));
            }
        }

        tvEmailToResetPass.setSelected(true);
    }

    /**
     * An empty email shows a confirm dialog whose listener advances to the next step, yet the
     * method still returns false so the caller saves nothing. A non-empty but malformed address
     * only shows a toast and keeps the user on this page.
     */
    private boolean validate(String email) {
        if (MyTextUtils.isEmpty(email)) {
            DialogUtils.showConfirmDialog(getActivity(), R.string.warning_email_not_input, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoNextStep();
                }
            });
            return false;
        } else if (!ValidateUtils.isEmailFormat(email)) {
            Utils.showToast(context, getString(R.string.msg_email_incorrect_format));
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the flag keeps its default of false.
        if (getArguments() != null) {
            mIsSupportFingerprint = getArguments().getBoolean("IS_SUPPORT_FINGER_PRINT", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grand_access, container, false);
        initView(view);
        initListener();
        butterKnifeBinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Loaded lazily on the first call and reused after that.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        }
        return animShake;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and removes their click listeners, so the view fields must
        // not be used until onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again when the user comes back from the system settings, so a grant made there is
        // reflected right away.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(context)) {
            setTurnOnButtonEnableState(false);
            ChinaDeviceUtils.checkEnableRestartService(getActivity());
        }
    }

    /**
     * Only the disabled case changes the label; passing true enables the button but keeps its
     * current text.
     */
    private void setTurnOnButtonEnableState(boolean isEnable) {
        btnTurnOnUseAccess.setEnabled(isEnable);
        if (!isEnable) {
            btnTurnOnUseAccess.setText(getString(R.string.enabled));
        }
    }
}
