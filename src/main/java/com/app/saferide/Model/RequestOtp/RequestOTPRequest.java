/*
 * Gson body for the OTP request, holding a dial code and a mobile number under their
 * @SerializedName keys; unset fields are omitted.
 */
package com.app.saferide.Model.RequestOtp;

import com.google.gson.annotations.SerializedName;

public class RequestOTPRequest {
    @SerializedName("dial_code")
    private String dialCode;
    @SerializedName("mobile_no")
    private String mobileNo;

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
