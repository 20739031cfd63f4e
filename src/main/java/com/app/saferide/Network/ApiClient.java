/*
 * Builds the Retrofit client for the app's two POST calls, with Gson turning the request models
 * into JSON bodies and the replies into response models. getService reads the base URL property on
 * every call and rebuilds the cached service only when its value differs, so a test can aim the
 * app at a local port.
 */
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
    /**
     * Retrofit rejects a base URL without a trailing slash, and the slash keeps request_otp and
     * login resolving under /api/.
     */
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/api/";

    public interface ApiService {
        @POST("request_otp")
        Call<RequestOtpResponse> request_otp(@Body RequestOTPRequest request);

        @POST("login")
        Call<LoginResponse> login_request(@Body LoginRequest request);
    }

    private static String serviceBaseUrl;
    private static ApiService service;

    /** One service, and so one HTTP client, for each base URL that the setting names. */
    public static synchronized ApiService getService() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }
}
