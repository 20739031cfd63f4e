/*
 * Connects each @BindView field of VerificationActivity to its view and later clears those fields
 * again. The two-argument constructor looks up every id under the given source view with
 * Utils.findRequiredViewAsType; that call uses the field description in its error when a view is
 * missing or has the wrong type. unbind drops the target link and nulls every field.
 */
package com.app.saferide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.saferide.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // Uses the activity window's decor view as the root, so any view in the content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    target.lin_edit = Utils.findRequiredViewAsType(source, R.id.lin_edit, "field 'lin_edit'", LinearLayout.class);
    target.ed_otp = Utils.findRequiredViewAsType(source, R.id.ed_otp, "field 'ed_otp'", EditText.class);
    target.imgback = Utils.findRequiredViewAsType(source, R.id.imgback, "field 'imgback'", ImageView.class);
    target.tvcontinue = Utils.findRequiredViewAsType(source, R.id.tvcontinue, "field 'tvcontinue'", TextView.class);
    target.tvtextmob = Utils.findRequiredViewAsType(source, R.id.tvtextmob, "field 'tvtextmob'", TextView.class);
    target.resendOTP = Utils.findRequiredViewAsType(source, R.id.resendOTP, "field 'resendOTP'", TextView.class);
    target.otpTimer = Utils.findRequiredViewAsType(source, R.id.otpTimer, "field 'otpTimer'", TextView.class);
    target.progressBarHolder = Utils.findRequiredViewAsType(source, R.id.progressBarHolder, "field 'progressBarHolder'", RelativeLayout.class);
    target.img_logo_loading = Utils.findRequiredViewAsType(source, R.id.img_logo_loading, "field 'img_logo_loading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_edit = null;
    target.ed_otp = null;
    target.imgback = null;
    target.tvcontinue = null;
    target.tvtextmob = null;
    target.resendOTP = null;
    target.otpTimer = null;
    target.progressBarHolder = null;
    target.img_logo_loading = null;
  }
}
