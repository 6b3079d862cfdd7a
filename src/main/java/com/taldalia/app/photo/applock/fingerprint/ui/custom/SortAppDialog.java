/*
 * Shows a dialog where the user picks one sort key (name, date or size) and one direction
 * (ascending or descending), then reports the pair to a listener. onCreateView inflates the layout
 * and calls bindViews, which binds the views and seeds mType and mCondition from a new SortObj.
 * Each row click changes one of those two fields and calls updateCurTypeCheckMarkDrawable to
 * redraw the ticks and the button label. The OK button passes a new SortObj to the listener from
 * setItfSortAppListener only when both choices are set, and it dismisses the dialog either way.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.ui.base.SortObj;
import com.taldalia.app.photo.applock.fingerprint.utils.AppLogger;

public class SortAppDialog extends DialogFragment {

  public static final String TAG = "SortAppDialog";
  /**
   * One enum serves both groups. The first three values are keys stored in mType, and the last two
   * are directions stored in mCondition.
   */
  public enum EnumSortApps {
    BY_NAME, BY_SIZE, BY_DATE, ASCENDING, DESCENDING
  }

  @BindView(R.id.ck_tv_by_name) AppCompatCheckedTextView ckTVName;
  @BindView(R.id.ck_tv_by_date) AppCompatCheckedTextView ckTVDate;
  @BindView(R.id.ck_tv_by_size) AppCompatCheckedTextView ckTVSize;

  @BindView(R.id.ck_tv_acs) AppCompatCheckedTextView ckTVAscending;
  @BindView(R.id.ck_tv_des) AppCompatCheckedTextView ckTVDescending;

  @BindView(R.id.btn_ok) Button btnOk;

  /**
   * Either field may be null. In that case OK shows the cancel label and sends nothing.
   */
  private EnumSortApps mType;
  private EnumSortApps mCondition;

  private ItfSortAppListener mListener;

  public static SortAppDialog newInstance() {
    SortAppDialog fragment = new SortAppDialog();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Runs after inflation because updateCurTypeCheckMarkDrawable touches the bound views. The
   * starting ticks follow whatever key and direction the new SortObj reports.
   */
  private void bindViews(View v) {
    AppLogger.d("bindview");
    ButterKnife.bind(this, v);
    SortObj sortObj = new SortObj();
    if (sortObj != null) {
      mType = sortObj.getType();
      mCondition = sortObj.getCondition();
      updateCurTypeCheckMarkDrawable();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @OnClick({ R.id.ck_tv_by_name, R.id.ck_tv_by_date, R.id.ck_tv_by_size, R.id.ck_tv_acs, R.id.ck_tv_des, R.id.btn_ok }) void onClick(View v) {
    switch (v.getId()) {
      case R.id.ck_tv_by_name:
        mType = EnumSortApps.BY_NAME;
        updateCurTypeCheckMarkDrawable();
        break;
      case R.id.ck_tv_by_date:
        mType = EnumSortApps.BY_DATE;
        updateCurTypeCheckMarkDrawable();
        break;
      case R.id.ck_tv_by_size:
        mType = EnumSortApps.BY_SIZE;
        updateCurTypeCheckMarkDrawable();
        break;
      case R.id.ck_tv_acs:
        mCondition = EnumSortApps.ASCENDING;
        updateCurTypeCheckMarkDrawable();
        break;
      case R.id.ck_tv_des:
        mCondition = EnumSortApps.DESCENDING;
        updateCurTypeCheckMarkDrawable();
        break;
      case R.id.btn_ok:
        // With no listener or an incomplete choice, the click only closes the dialog.
        if (mListener != null && mType != null && mCondition != null) {
          mListener.sortApps(new SortObj(mType, mCondition));
        }
        dismiss();
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getArguments();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The title feature has to be requested before any content is added to the window, so this
    // comes before the view is returned.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    getDialog().setCanceledOnTouchOutside(true);

    View v = inflater.inflate(R.layout.dialog_sort_app, container, false);
    bindViews(v);

    return v;
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  @Override public void onResume() {
    super.onResume();
    setSizeOfDialog();
  }

  public void setCanceledOnTouchOutside(boolean cancel) {
    getDialog().setCanceledOnTouchOutside(cancel);
  }

  /**
   * Ticks tv1 and clears the mark on each view in tv2. For example, (ckTVDate, ckTVName, ckTVSize)
   * leaves only the date row ticked.
   */
  public void setCheckMarkDrawable(AppCompatCheckedTextView tv1, AppCompatCheckedTextView... tv2) {
    tv1.setCheckMarkDrawable(R.drawable.ic_done_blue);
    for (AppCompatCheckedTextView checkedTextView : tv2) {
      checkedTextView.setCheckMarkDrawable(null);
    }
  }

  public void setItfSortAppListener(ItfSortAppListener listener) {
    mListener = listener;
  }

  public void setSizeOfDialog() {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    Window window = getDialog().getWindow();
    // Wrap-content lets the layout set the size, and the gravity centres the dialog on screen.
    window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    window.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
  }

  /**
   * Each group keeps one tick matching its field. A null field, or a key value other than the
   * three sort keys, leaves that group untouched. With BY_SIZE and no direction, the button shows
   * the cancel label, matching onClick, where OK then just dismisses.
   */
  public void updateCurTypeCheckMarkDrawable() {
    if (mType != null) {
      switch (mType) {
        case BY_NAME:
          setCheckMarkDrawable(ckTVName, ckTVDate, ckTVSize);
          break;
        case BY_DATE:
          setCheckMarkDrawable(ckTVDate, ckTVName, ckTVSize);
          break;
        case BY_SIZE:
          setCheckMarkDrawable(ckTVSize, ckTVName, ckTVDate);
          break;
      }
    }

    if (EnumSortApps.ASCENDING == mCondition) {
      setCheckMarkDrawable(ckTVAscending, ckTVDescending);
    } else if (EnumSortApps.DESCENDING == mCondition) {
      setCheckMarkDrawable(ckTVDescending, ckTVAscending);
    }

    int resId = mType != null && mCondition != null ? R.string.action_ok : R.string.action_cancel;
    btnOk.setText(getString(resId));
  }

  public interface ItfSortAppListener {
    public void sortApps(SortObj sortObj);
  }
}
