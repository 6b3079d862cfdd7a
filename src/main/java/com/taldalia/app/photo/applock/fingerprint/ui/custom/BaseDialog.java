/*
 * Reusable input dialog with a title, one text field and two optional buttons, whose clicks the
 * ButterKnife binding forwards to a MrDialogListener. The right button submits the field's text
 * only when it is non-empty, otherwise it shows an error on the field; the left button reports a
 * plain click. The bound views exist only after onCreateView, so setTitle, setContent, setHint and
 * the button setters must be called after that. The listener is dropped on detach, and each resume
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;
import com.taldalia.app.photo.applock.fingerprint.utils.MyTextUtils;

public class BaseDialog extends DialogFragment {
    /**
     * Holds the Context given to onAttach; it stays null until then.
     */
    public Context context;
    private static final String TAG ="BaseDialog";
    @BindView(R.id.tv_title) TextView tvTile;
    @BindView(R.id.edt_content) protected EditText edtContent;
    @BindView(R.id.btn_left) Button btnLeft;
    @BindView(R.id.btn_right) Button btnRight;

    private MrDialogListener mListener;

    private void bindViews(View view) {
        AppLogger.d("bindview");
        ButterKnife.bind(this,view);
    }

    public static BaseDialog newInstance() {
        Bundle args = new Bundle();
        BaseDialog fragment = new BaseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * The binding routes only the right button to this method; left-button clicks reach
     * onClickLeft instead.
     */
    @OnClick(R.id.btn_right)
    void onClick(View v){
        switch (v.getId()){
            case R.id.btn_left:
                if (mListener!=null){
                    mListener.onClickBtnLeft();
                }
                break;
            case R.id.btn_right:
                // Empty input shows R.string.hint_input_your_mail as the field's error and does
                // not call the listener.
                if (MyTextUtils.isEmpty(edtContent.getText().toString())){
                    edtContent.setError(getString(R.string.hint_input_your_mail));
                }else{
                    if (mListener!=null){
                        mListener.onCLickBtnRight(edtContent.getText().toString());
                    }
                }
                break;

        }
    }

    @OnClick(R.id.btn_left)
    public void onClickLeft(){
        if (mListener!=null){
            mListener.onClickBtnLeft();
        }
    }

    public void onClickRight(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.dialog_base,container,false);
        bindViews(layout);
        return layout;
    }

    /**
     * Clearing the listener means clicks after detach reach no one, and the fragment stops holding
     * the host's listener.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setSizeOfDialog();
    }

    public void setCanceledOnTouchOutside(boolean outside){
        getDialog().setCanceledOnTouchOutside(outside);
    }

    /**
     * The text is set at once, but moving the cursor is posted to the field's queue so it runs
     * after the new text is in place, leaving the caret at the end.
     */
    public void setContent(String s){
        edtContent.setText(s);
        edtContent.post(new Runnable() {
            @Override
            public void run() {
                edtContent.setSelection(edtContent.length());
            }
        });
    }

    public void setHint(String s){
        edtContent.setHint(s);
    }

    /**
     * Any exception from setInputType is ignored, and the previous input type stays.
     */
    public void setInputTypeEdtContent(int type){
        try {
            edtContent.setInputType(type);
        }catch (Exception e){

        }
    }

    public void setMrDialogListener(MrDialogListener listener){
        this.mListener=listener;
    }

    /**
     * Width is min(cap, screen width); for example, a 900 px cap on a 720 px screen gives 720 px.
     * Height wraps the content.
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
     * Setting a label also makes the button visible, so a hidden button reappears.
     */
    public void setTextButtonLeft(String s){
        showButtonLeft(true);
        btnLeft.setText(s);
    }

    public void setTextButtonRight(String s){
        showButtonRight(true);
        btnRight.setText(s);
    }

    public void setTitle(String title){
        tvTile.setText(title);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no space.
     */
    public void showButtonLeft(boolean show){
        btnLeft.setVisibility(show?View.VISIBLE:View.GONE);
    }

    public void showButtonRight(boolean show){
        btnRight.setVisibility(show?View.VISIBLE:View.GONE);
    }

    /**
     * onCLickBtnRight receives the non-empty field text; onClickBtnLeft carries nothing.
     */
    public interface MrDialogListener {
        void onCLickBtnRight(String string);
        void onClickBtnLeft();
    }

}
