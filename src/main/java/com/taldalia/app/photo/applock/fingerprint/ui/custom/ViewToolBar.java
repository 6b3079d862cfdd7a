/*
 * Wraps a toolbar that lives inside an existing view hierarchy. The constructor binds the toolbar,
 * two icons and a title from the given root, and the setters change their images, visibility,
 * background and text. A tap on either icon plays a click animation and is forwarded to the
 * listener from setItfToolbarClickListener as a left or right callback. Without a listener, the
 * tap only animates.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldalia.app.photo.applock.fingerprint.R;
import com.taldalia.app.photo.applock.fingerprint.utils.MyAnimationUtils;

public class ViewToolBar {

  @BindView(R.id.tool_bar) Toolbar toolbar;
  @BindView(R.id.img_left) ImageView imgLeft;
  @BindView(R.id.img_right) ImageView imgRight;
  @BindView(R.id.tv_title) TextView tvTitle;

  private View mViewRoot;
  private Context mContext;

  private ItfToolbarClickListener mListener;
  private final String TAG = "ViewToolBar";

  public ViewToolBar(Context context, View view) {
    mContext = context;
    mViewRoot = view;
    // Binding here makes the view fields ready as soon as the constructor returns, so the root
    // must contain all four ids.
    ButterKnife.bind(this, mViewRoot);
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  @OnClick({ R.id.img_left, R.id.img_right }) void onClick(View view) {
    view.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
    switch (view.getId()) {
      case R.id.img_left:
        if (mListener != null) {
          mListener.onClickImgLeft();
        }
        break;
      case R.id.img_right:
        if (mListener != null) {
          mListener.onClickImgRight();
        }
        break;
    }
  }

  public void setBackGround(int resbg) {
    // setBackground exists only from API 16, so older devices use setBackgroundDrawable instead.
    if (Build.VERSION.SDK_INT < 16) {
      toolbar.setBackgroundDrawable(ContextCompat.getDrawable(mContext, resbg));
    } else {
      toolbar.setBackground(ContextCompat.getDrawable(mContext, resbg));
    }
  }

  public void setImageForImgLeft(int res) {
    imgLeft.setImageResource(res);
  }

  public void setImageForImgRight(int res) {
    imgRight.setImageResource(res);
  }

  public void setItfToolbarClickListener(ItfToolbarClickListener listener) {
    mListener = listener;
  }

  public void setVisibility(int visibility) {
    toolbar.setVisibility(visibility);
  }

  public void setVisibilityImgLeft(int visibility) {
    imgLeft.setVisibility(visibility);
  }

  public void setVisibilityImgRight(int visibility) {
    imgRight.setVisibility(visibility);
  }

  public void showTextTitle(String title) {
    // Both views are assigned in the same bind, so a non-null toolbar means tvTitle was bound too.
    if (toolbar != null) {
      tvTitle.setText(title);
    }
  }

  public interface ItfToolbarClickListener {
    public void onClickImgLeft();

    public void onClickImgRight();
  }
}
