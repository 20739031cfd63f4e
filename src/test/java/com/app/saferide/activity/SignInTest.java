/*
 * Robolectric tests of the sign-in screens against a BackendServer on a free loopback port,
 * started before and stopped after each test. Each test points ApiClient at it through the system
 * property, taps through login and verification, and polls the main looper until the expected
 * dialog or started activity appears. Expected OTPs are read from the server's memory, so no test
 * depends on the random value.
 */
package com.app.saferide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.saferide.Application.SafeRide;
import com.app.saferide.Constant.StaticModel;
import com.app.saferide.Network.ApiClient;
import com.app.saferide.R;

import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login by phone number and the OTP check, against the backend stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static final String NUMBER = "9876543210";

    private BackendServer backend;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the system pick a free port, which port() then reports, so no fixed port has
        // to be free.
        backend = new BackendServer(0);
        // ApiClient reads this property on every getService call, so the app's next request goes
        // to this test's server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://localhost:" + backend.port() + "/api/");
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
    }

    /** Runs the main looper, where the app's calls answer, until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each pass gives the network thread 20 ms of real time, then runs what reached the
            // main looper; after 10 seconds the assertion fails naming what was awaited.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String dialogText() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.nameTxt)).getText().toString();
    }

    private static LoginActivity login(String number) {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // Taking this intent off the queue lets later peeks see only the screen that Next opens.
        shadowOf(activity).getNextStartedActivity(); // its request for the permissions
        ((EditText) activity.findViewById(R.id.ed_number)).setText(number);
        activity.findViewById(R.id.tvnext).performClick();
        return activity;
    }

    private static VerificationActivity verification() throws InterruptedException {
        LoginActivity login = login(NUMBER);
        waitFor("VerificationActivity", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(VerificationActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void aTenDigitNumberOpensVerificationWithTheServersOtp() throws InterruptedException {
        LoginActivity activity = login(NUMBER);
        waitFor("VerificationActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(StaticModel.strotp);
        // BackendServer keys OTPs by dial code plus number, so +91 with NUMBER names the entry the
        // app's request created.
        assertEquals(backend.otpFor("+91", NUMBER), StaticModel.strotp);
    }

    @Test
    public void aShortNumberIsRefusedWithoutARequest() {
        LoginActivity activity = login("98765");
        assertEquals("Please enter valid mobile number", dialogText());
        // A five-digit number is expected to be refused on the device, with the dialog shown and
        // the progress overlay still hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarHolder).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOk).performClick();
        assertNull(dialogText());
        activity.findViewById(R.id.imgback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theServersRefusalAndALostServerAreShown() throws InterruptedException {
        // Ten characters with letters are expected to reach the server, which refuses anything not
        // matching ten digits; the app should show that refusal message.
        login("98765abcde");
        waitFor("a dialog", () -> dialogText() != null);
        assertEquals("The mobile number is not valid", dialogText());
        // Once stopped, the port refuses connections, so the next request fails and the app is
        // expected to show its connection message.
        backend.stop();
        login(NUMBER);
        waitFor("the connection dialog", () -> "Please Check Your Internet Connection".equals(dialogText()));
    }

    @Test
    public void theServersOtpLogsInAndOpensTheDashboard() throws InterruptedException {
        VerificationActivity activity = verification();
        activity.findViewById(R.id.tvcontinue).performClick();
        // Continue with an empty OTP field is expected to be refused with a dialog.
        assertEquals("Please enter valid OTP", dialogText());
        ((EditText) activity.findViewById(R.id.ed_otp)).setText(backend.otpFor("+91", NUMBER));
        activity.findViewById(R.id.tvcontinue).performClick();
        waitFor("DashboardActivity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(SafeRide.readFromPreferences(activity, "is_login", false));
        // A fresh server hands out customer id 1 first, which the app is expected to keep under
        // user_id next to the login flag.
        assertEquals("1", activity.getSharedPreferences(SafeRide.PREF_FILE_NAME, Context.MODE_PRIVATE)
                .getString("user_id", null));
    }

    @Test
    public void resendAfterTheCountdownGetsANewOtp() throws InterruptedException {
        VerificationActivity activity = verification();
        View resend = activity.findViewById(R.id.resendOTP);
        View timer = activity.findViewById(R.id.otpTimer);
        EditText otp = activity.findViewById(R.id.ed_otp);
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // Advancing 64 seconds of looper time is expected to end the countdown, showing resend and
        // hiding the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(64));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());

        otp.setText("1234");
        // Cleared so the wait below can only be ended by the OTP from the resend request.
        StaticModel.strotp = null;
        resend.performClick();
        // Resend is expected to clear the typed OTP and restart the countdown at once, before any
        // reply.
        assertEquals("", otp.getText().toString());
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(View.INVISIBLE, resend.getVisibility());
        waitFor("a new OTP", () -> StaticModel.strotp != null);
        assertEquals(backend.otpFor("+91", NUMBER), StaticModel.strotp);

        activity.findViewById(R.id.lin_edit).performClick();
        assertTrue(activity.isFinishing());
    }
}
