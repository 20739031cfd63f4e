/*
 * Read-only Gson view of the OTP request's reply; any key missing from the JSON leaves its getter
 * returning null.
 */
package com.app.saferide.Model.RequestOtp;

import com.google.gson.annotations.SerializedName;

public class RequestOtpResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("otp")
    private String otp;
    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getOtp() {
        return otp;
    }

    public String getMsg() {
        return msg;
    }
}
