/*
 * Runs the one-time-password step of sign-in: the user types the code texted to
 * StaticModel.strmobilenumber, and an entry that matches the stored code is sent as a login
 * request. When that login succeeds, the customer id and a login flag are saved and the dashboard
 * opens. A countdown keeps the resend link hidden until it runs out; resending clears the field,
 * asks the server for a new code, stores it in StaticModel.strotp and restarts the countdown. Both
 * network calls show the loading overlay first, and both of their callbacks hide it again. Every
 * error message reaches the user through one shared dialog built in openDialog.
 */
package com.app.saferide.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.Constant.StaticModel;
import com.app.saferide.Model.Login.LoginRequest;
import com.app.saferide.Model.Login.LoginResponse;
import com.app.saferide.Model.RequestOtp.RequestOTPRequest;
import com.app.saferide.Model.RequestOtp.RequestOtpResponse;
import com.app.saferide.Network.ApiClient;
import com.app.saferide.R;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationActivity extends AppCompatActivity {
@BindView(R.id.lin_edit)
LinearLayout lin_edit;
@BindView(R.id.ed_otp)
EditText ed_otp;
@BindView(R.id.imgback)
ImageView imgback;
@BindView(R.id.tvcontinue)
TextView tvcontinue;
@BindView(R.id.tvtextmob)
TextView tvtextmob;
    @BindView(R.id.resendOTP)
    TextView resendOTP;
    @BindView(R.id.otpTimer)
    TextView otpTimer;
    /**
     * Holds the dialog shown most recently; the OK button of an error dialog dismisses whatever
     * this field refers to when it is clicked.
     */
    AlertDialog alertDialog;
    /**
     * Refers to the timer from the latest beginCountDown call; onDestroy cancels only this one.
     */
    CountDownTimer countDownTimer;
    @BindView(R.id.progressBarHolder)
    RelativeLayout progressBarHolder;
    @BindView(R.id.img_logo_loading)
    ImageView img_logo_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        // Must come before beginCountDown and the listeners below, because they all read bound
        // views.
        ButterKnife.bind(this);
        // The resend link stays hidden for the first 63 seconds after the screen opens.
        beginCountDown();
        tvtextmob.setText("A text message with a 4-digit verification code \n was sent to "+ StaticModel.strmobilenumber);

        lin_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvcontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // matches compares the whole entry with strotp used as a pattern; for a plain code
                // such as 1234, only the exact text 1234 passes and goes on to the server.
                if (!ed_otp.getText().toString().matches(StaticModel.strotp)){
                    openDialog("Please enter valid OTP","E");
                }else {
                   RegistrationCall();
                }
            }
        });


        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old digits so they cannot be submitted against the new code.
                ed_otp.setText("");
                resendVerifyUser();
                beginCountDown();
            }
        });

    }
    /**
     * Requests a fresh code for the stored mobile number with the fixed dial code +91. A body
     * status of "1" replaces StaticModel.strotp, which is the value the Continue check compares
     * against. Any other status shows the server's msg, a non-2xx reply shows a generic message,
     * and a transport failure shows the connection message.
     */
    public void resendVerifyUser(){
        showdialog();
        RequestOTPRequest request= new RequestOTPRequest();
        request.setDialCode("+91");
        request.setMobileNo(StaticModel.strmobilenumber);
        Call<RequestOtpResponse> responseCall = ApiClient.getService().request_otp(request);
        responseCall.enqueue(new Callback<RequestOtpResponse>() {
            @Override
            public void onResponse(Call<RequestOtpResponse> call, Response<RequestOtpResponse> response) {
                progressBarHolder.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    RequestOtpResponse otpResponse = response.body();
                    if (otpResponse.getStatus().equals("1")){
                       StaticModel.strotp= otpResponse.getOtp();

                    }else {
                        openDialog(otpResponse.getMsg(),"E");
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
    private void beginCountDown() {
        otpTimer.setVisibility(View.VISIBLE);
        resendOTP.setVisibility(View.INVISIBLE);
        // 63000 ms in 1000 ms steps gives one onTick about every second and onFinish after roughly
        // 63 seconds.
        countDownTimer = new CountDownTimer(63000, 1000) {
            @SuppressLint("ResourceAsColor")
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole minutes and leftover seconds. For example,
                // 62000 ms gives 1 minute and 62 − 60 = 2 seconds, shown as "Waiting for
                // OTP...1:2s"; seconds are not zero-padded.
                otpTimer.setText("Waiting for OTP..." + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + "s");
                // Hides the link again on every tick while the countdown runs.
                resendOTP.setVisibility(View.INVISIBLE);
            }

            @SuppressLint("ResourceAsColor")
            public void onFinish() {
                // Only when the countdown ends does the resend link become visible and clickable.
                resendOTP.setEnabled(true);
                resendOTP.setVisibility(View.VISIBLE);
                otpTimer.setVisibility(View.GONE);

            }
        };
        countDownTimer.start();
    }
    /**
     * Shows a message in a non-cancelable popup_alert dialog. When act is "S", OK opens the
     * dashboard and finishAffinity closes this task's stacked activities; for any other act, OK
     * clears the OTP field and dismisses the dialog. Every call in this class passes "E".
     */
    private void openDialog(String Msg,String act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(VerificationActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.popup_alert, null);

        TextView name = dialogLayout.findViewById(R.id.nameTxt);
        Button button = dialogLayout.findViewById(R.id.buttonOk);


       name.setText(Msg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (act.equals("S")){
                    Intent intent=new Intent(VerificationActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }else {
                    ed_otp.setText("");
                    alertDialog.dismiss();
                }
            }
        });
        builder.setView(dialogLayout);
        alertDialog = builder.create();
        // Back presses and outside taps cannot close it, so the OK button is the only way out.
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        alertDialog.show();

    }

    /**
     * Logs in with the dial code, the stored mobile number, the typed OTP and fixed token fields.
     * On status "1" it saves user_id and is_login through SafeRide, then opens the dashboard with
     * finishAffinity so that Back cannot return here. Any other status shows the server's msg.
     */
    private void RegistrationCall() {
        showdialog();
        LoginRequest request=new LoginRequest();
        request.setDialCode("+91");
        request.setMobileNo(StaticModel.strmobilenumber);
        request.setOtp(ed_otp.getText().toString());
        request.setToken("sdfsf");
        request.setTokenFrom("android");
        Log.v("RegistrationRequest",new Gson().toJson(request));
        ApiClient.getService().login_request(request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressBarHolder.setVisibility(View.GONE);
                // Any exception thrown while reading the response, such as from a null body, ends
                // in the same generic message as a non-2xx reply.
                try
                {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("1")){
                            SafeRide.saveToPreferences(VerificationActivity.this, "user_id", response.body().getCustId());
                            SafeRide.saveToPreferences(VerificationActivity.this, "is_login",true);
                            Intent intent=new Intent(VerificationActivity.this,DashboardActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }else {
                            openDialog(response.body().getMsg(),"E");
                        }
                    }else {
                        openDialog("Something went wrong, please try again","E");
                    }
                }
                catch (Exception e)
                {
                    openDialog("Something went wrong, please try again","E");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressBarHolder.setVisibility(View.GONE);
                openDialog("Please Check Your Internet Connection","E");
            }
        });
    }
    /**
     * Starts the left_right animation on the logo and shows the overlay; each network callback
     * hides the overlay again.
     */
    public void showdialog() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.left_right);
        img_logo_loading.startAnimation(anim);
        //  show the loading overlay
        progressBarHolder.setVisibility(View.VISIBLE);
        // The 200 ms animation changes no property, and its end listener only sets the overlay
        // visible once more.
        progressBarHolder.animate()
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressBarHolder.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its onTick and onFinish no longer update views after the activity is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
