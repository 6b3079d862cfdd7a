/*
 * Relative layout that intercepts the back key, reports it to a listener at most once per 200 ms,
 * and consumes the event; without a listener, back keys pass through normally.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class BackButtonRelativeLayout extends RelativeLayout {

  @Nullable
  private BackButtonListener mListener;

  /**
   * Time of the last reported back press, starting at construction, so a back press within 200 ms
   * of creating the view is consumed without a callback.
   */
  private long time = System.currentTimeMillis();

  public BackButtonRelativeLayout(Context context) {
    super(context);
  }

  public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    if (event != null) {
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mListener != null) {
        /**
         * In some case, the event will come to this dispatchKeyEvent 2 times
         * first time with action DOWN and second time with ACTION UP
         */
        long timeKeyDown = System.currentTimeMillis();
        // Example: DOWN at 1000 ms is reported and sets time to 1000; UP at 1050 is only 50 ms
        // later and is swallowed, so one press gives one callback.
        if ((timeKeyDown - time) >200L){
          time=timeKeyDown;
          mListener.onBackButtonPressed();
        }
        // Returned for swallowed events too, so the parent never sees a back key while a listener
        // is set.
        return true;
      }
    }

    return super.dispatchKeyEvent(event);
  }

  public void setBackButtonListener(@Nullable BackButtonListener listener) {
    mListener = listener;
  }

  public interface BackButtonListener {

    void onBackButtonPressed();
  }
}
