/*
 * Connects the loading overlay and logo fields of a PermissionPage to views found by id in a root
 * view, which by default is the window's decor view. unbind sets both fields back to null. A
 * lookup fails with an exception if its view is missing or has another type.
 */
package com.app.saferide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.saferide.R;

public class PermissionPage_ViewBinding implements Unbinder {
  private PermissionPage target;

  @UiThread
  public PermissionPage_ViewBinding(PermissionPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionPage_ViewBinding(PermissionPage target, View source) {
    this.target = target;

    target.progressBarHolder = Utils.findRequiredViewAsType(source, R.id.progressBarHolder, "field 'progressBarHolder'", RelativeLayout.class);
    target.img_logo_loading = Utils.findRequiredViewAsType(source, R.id.img_logo_loading, "field 'img_logo_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionPage target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarHolder = null;
    target.img_logo_loading = null;
  }
}
