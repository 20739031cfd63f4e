/*
 * Write-only Gson body for the login call; each field goes on the wire under its @SerializedName,
 * so renaming a Java field leaves the JSON unchanged. A setter never called leaves its field null,
 * which Gson omits by default.
 */
package com.app.saferide.Model.Login;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("dial_code")
    private String dialCode;
    @SerializedName("mobile_no")
    private String mobileNo;
    @SerializedName("otp")
    private String otp;
    @SerializedName("token")
    private String token;
    @SerializedName("token_from")
    private String tokenFrom;

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenFrom(String tokenFrom) {
        this.tokenFrom = tokenFrom;
    }
}
