/*
 * Connects the five view fields of a LoginActivity to views looked up by id in a given root view,
 * and clears them again. The one-argument constructor uses the activity window's decor view as
 * that root. unbind sets the fields to null and may be called only once.
 */
package com.app.saferide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.saferide.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so a layout change shows up at bind time.
    target.ed_number = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'ed_number'", EditText.class);
    target.tvnext = Utils.findRequiredViewAsType(source, R.id.tvnext, "field 'tvnext'", TextView.class);
    target.progressBarHolder = Utils.findRequiredViewAsType(source, R.id.progressBarHolder, "field 'progressBarHolder'", RelativeLayout.class);
    target.img_logo_loading = Utils.findRequiredViewAsType(source, R.id.img_logo_loading, "field 'img_logo_loading'", ImageView.class);
    target.imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_number = null;
    target.tvnext = null;
    target.progressBarHolder = null;
    target.img_logo_loading = null;
    target.imgback = null;
  }
}
