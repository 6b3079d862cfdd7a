/*
 * Base for custom layouts built from a layout resource. The attribute constructor inflates the
 * subclass layout into this view, binds ButterKnife fields, then runs readAttributes, initViews
 * and initData in that order; the one-argument constructor does none of this. Because these hooks
 * run from the superclass constructor, subclass field initializers have not yet run when they
 * execute.
 */
package com.taldalia.app.photo.applock.fingerprint.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {
  public BaseCustomView(Context context) {
    super(context);
  }

  public BaseCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(getLayoutResource(), this, true);
    ButterKnife.bind(this);
    readAttributes(attrs);
    initViews();
    initData();
  }

  protected abstract int getLayoutResource();

  protected void readAttributes(AttributeSet attrs) {
  }

  protected abstract void initViews();

  protected void initData() {

  }
}
