package com.app.saferide.Constant;

/** Values handed from one sign-in screen to the next. */
public class StaticModel {
    public static String strmobilenumber;
    /**
     * The resend test clears this to null, then waits for a fresh OTP.
     */
    public static String strotp;
}
