/*
 * Dialog offering the pro version with three buttons. Clicks arrive through the ButterKnife
 * binding, dismiss the dialog, and then tell an optional listener which choice was made. Buying
 * opens the store page first; declining stores false through DataManager before dismissing;
 * "later" only dismisses. The title bar is removed, outside taps do not cancel, and every resume
 * resizes the window to the smaller of a dimension cap and the screen width.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.data.DataManager;
import com.taldalia.app.photo.applock.fingerprint.utils.AppConstants;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyViewUtils;

public class AskGetProversionDialog extends DialogFragment {
    public static final String TAG ="AskGetProversionDialog";
    private ItfAskGetProversionListener mListener;


    private void bindViews(View view) {
        AppLogger.d("bindview");
        ButterKnife.bind(this,view);
    }

    /**
     * Attaches an empty arguments Bundle; no values are passed in.
     */
    public static AskGetProversionDialog newInstance() {
        Bundle args = new Bundle();
        AskGetProversionDialog fragment = new AskGetProversionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * One handler serves all three buttons by switching on the clicked view's id; the listener is
     * notified after dismiss(), so it runs while the dialog is already closing.
     */
    @OnClick({R.id.btn_ok_buy,R.id.btn_later,R.id.btn_no_thank})
    void onClick(View v){
        switch (v.getId()){
            case R.id.btn_ok_buy:
                MyViewUtils.openAppInStore(getActivity(),AppConstants.PRO_VERSION_APP_ID);
                dismiss();
                if (mListener!=null){
                    mListener.onOkBuyNow();
                }
                break;
            case R.id.btn_later:
                dismiss();
                if (mListener!=null){
                    mListener.onLater();
                }
                break;
            case R.id.btn_no_thank:
                // Only this choice writes a setting, storing false before the dialog is dismissed.
                DataManager.getInstance(getContext()).saveIsSuggessGetProversionLater(false);
                dismiss();
                if (mListener!=null){
                    mListener.onNoThank();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why it comes before inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.dialog_pro_version,container,false);
        bindViews(layout);
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    /**
     * Needs the dialog to exist, so it is only usable once the fragment has created its dialog.
     */
    public void setCanceledOnTouchOutside(boolean outside){
        getDialog().setCanceledOnTouchOutside(outside);
    }

    public void setItfAskGetProversionListener(ItfAskGetProversionListener listener){
        mListener=listener;
    }

    /**
     * Example: with a 900 px cap on a 720 px-wide screen the dialog is 720 px wide, and on a 1440
     * px screen it is 900 px; height wraps the content and the window is centred.
     */
    public void setSizeOfDialog(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int max = getResources().getDimensionPixelSize(R.dimen.with_max_dialog);
        int screenWith = displayMetrics.widthPixels;
        Window window =getDialog().getWindow();
        window.setLayout(Math.min(max,screenWith), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Exactly one of these is called per button press, after dismiss().
     */
    public interface ItfAskGetProversionListener{
        void onLater();
        void onNoThank();
        void onOkBuyNow();
    }
}
