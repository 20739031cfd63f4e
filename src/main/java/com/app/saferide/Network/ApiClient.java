package com.app.saferide.Network;

import com.app.saferide.Model.Login.LoginRequest;
import com.app.saferide.Model.Login.LoginResponse;
import com.app.saferide.Model.RequestOtp.RequestOTPRequest;
import com.app.saferide.Model.RequestOtp.RequestOtpResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ApiClient {
    /** The system property that points the app at its backend. */
    public static final String BASE_URL_PROPERTY = "saferide.base_url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/api/";

    public interface ApiService {
        @POST("request_otp")
        Call<RequestOtpResponse> request_otp(@Body RequestOTPRequest request);

        @POST("login")
        Call<LoginResponse> login_request(@Body LoginRequest request);
    }

    public static ApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
