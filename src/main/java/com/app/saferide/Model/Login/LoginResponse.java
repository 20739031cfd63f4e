/*
 * Read-only Gson view of the login reply; a key missing from the JSON leaves its getter returning
 * null, so callers must allow for that.
 */
package com.app.saferide.Model.Login;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("cust_id")
    private String custId;
    @SerializedName("msg")
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getCustId() {
        return custId;
    }

    public String getMsg() {
        return msg;
    }
}
