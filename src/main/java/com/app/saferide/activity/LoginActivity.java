/*
 * Collects a mobile number, asks the backend to send a one-time password for it, and on success
 * opens the verification screen. onCreate binds the views, asks for any missing location, storage
 * and camera permissions, and wires the next and back buttons. The next button checks the number
 * and calls requestotp. requestotp shows the loading overlay and sends the request; its callback
 * hides the overlay and then either moves on or calls openDialog with a message. The number and
 * the returned OTP are passed on through static fields of StaticModel, not through the Intent.
 */
package com.app.saferide.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.saferide.Constant.StaticModel;
import com.app.saferide.Model.RequestOtp.RequestOTPRequest;
import com.app.saferide.Model.RequestOtp.RequestOtpResponse;
import com.app.saferide.Network.ApiClient;
import com.app.saferide.R;
import com.mobsandgeeks.saripaar.annotation.Length;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.progressBarHolder)
    RelativeLayout progressBarHolder;
    @BindView(R.id.img_logo_loading)
    ImageView img_logo_loading;
    @BindView(R.id.ed_number)
    @Length(min = 10,message = "please provide a valid phone number")
    EditText ed_number;
    @BindView(R.id.tvnext)
    TextView tvnext;
    @BindView(R.id.imgback)
    ImageView imgback;

    /**
     * Request code passed to requestPermissions, so the result of this request can be told apart
     * from others.
     */
    private static final int PERMISSION_ALL = 786;

    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView because it looks the annotated views up in the layout
        // just set; without it the listeners below would be set on null fields.
        ButterKnife.bind(this);

        checkPermissions();

        tvnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticModel.strmobilenumber = ed_number.getText().toString().trim();
                // Length is counted after trim, so leading and trailing spaces do not count but
                // inner ones do; for example "12345" has length 5 and shows the error dialog
                // instead of sending a request.
                if (StaticModel.strmobilenumber.length() < 10) {
                    openDialog("Please enter valid mobile number","E");
                } else {
                    requestotp();
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void  checkPermissions(){
        String[] PERMISSIONS = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // All four permissions are requested together, but only when at least one of them is not
        // yet granted.
        if (!PermissionPage.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
    }

    public void showdialog(){
        Animation anim = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.left_right);
        img_logo_loading.startAnimation(anim);
        progressBarHolder.setVisibility(View.VISIBLE);
        progressBarHolder.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBarHolder.setVisibility(View.VISIBLE);
            }
        });
    }

    public void requestotp(){

        showdialog();

        RequestOTPRequest req = new RequestOTPRequest();
        // The dial code is fixed; only the number typed in the field, trimmed as in the click
        // check, goes with it.
        req.setDialCode("+91");
        req.setMobileNo(ed_number.getText().toString().trim());

        ApiClient.getService().request_otp(req).enqueue(new Callback<RequestOtpResponse>() {
            @Override
            public void onResponse(Call<RequestOtpResponse> call, Response<RequestOtpResponse> response) {
                // Both callbacks hide the overlay before anything else, so it is gone before any
                // dialog or the next screen appears.
                progressBarHolder.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    RequestOtpResponse responseBody = response.body();
                    // Only a status of "1" in a successful HTTP response moves on to verification;
                    // any other status shows the server's own message.
                    if (responseBody.getStatus().equals("1")){
                        Intent i = new Intent(LoginActivity.this,VerificationActivity.class);
                        StaticModel.strotp = responseBody.getOtp();
                        startActivity(i);
                    }else {
                        openDialog(responseBody.getMsg(),"E");
                    }
                }else {
                    openDialog("Something went wrong, please try again","E");
                }
            }

            @Override
            public void onFailure(Call<RequestOtpResponse> call, Throwable t) {
                progressBarHolder.setVisibility(View.GONE);
                openDialog("Please Check Your Internet Connection","E");
            }
        });
    }

    private void openDialog(String message,String res){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.popup_alert, null);

        TextView dialogtv = dialogView.findViewById(R.id.nameTxt);
        Button buttonOk = dialogView.findViewById(R.id.buttonOk);

        dialogtv.setText(message);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the field, which holds the dialog most recently built by openDialog.
                alertDialog.dismiss();

            }
        });

        builder.setView(dialogView);

        alertDialog = builder.create();
        // Not cancelable, so back presses and outside taps leave it open and the OK button is the
        // way to close it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }
}
