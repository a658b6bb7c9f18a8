/*
 * Sign-in tests against the test server: a number plus a code, a call-back with a countdown, and
 * session renewal or refusal through `requestToken`. `register` builds the sign-in screen, types a
 * number, presses the button and returns whatever screen the reply started. `started` waits for
 * that start because replies arrive later. Results are checked in request parameters, saved
 * preferences, the static fields of HK_Application and the home drawer. After each test, call
 * verification is switched off and the detected number is cleared, so each test starts from the
 * default flow.
 */
package com.dranodex.calltaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dranodex.calltaxi.activities.HK_AuthenticationNumber;
import com.dranodex.calltaxi.activities.HK_HomeActivity;
import com.dranodex.calltaxi.activities.HK_SignIn;
import com.dranodex.calltaxi.activities.HK_VerificationCode;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign in by number and code or by call-back, the session it keeps, and its renewal. */
public class SignInTest extends AppTestBase {
    /**
     * Path whose count and last parameters show what the sign-in screen sent.
     */
    private static final String REGISTER = "/membership/register/";

    @After
    public void reset() {
        server.setCallVerification(false);
        HK_Application.detectedPhoneNumber = "";
    }

    private static Intent started(Activity activity) {
        // `peek` waits without consuming the intent, then `getNext` takes it, so each started
        // intent is returned only once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs in with the button; returns the screen the reply opened. */
    private static Intent register(String phone) {
        HK_SignIn signIn = Robolectric.buildActivity(HK_SignIn.class).setup().get();
        ((EditText) signIn.findViewById(R.id.edt_number)).setText(phone);
        signIn.findViewById(R.id.btn_signin).performClick();
        return started(signIn);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void numberIsPrefilledAndSignInOpensCodeScreen() {
        // A detected number is prefilled, which shows the clear icon and enables the button.
        // Clearing the text hides the icon and disables the button.
        HK_Application.detectedPhoneNumber = "91230001";
        HK_SignIn signIn = Robolectric.buildActivity(HK_SignIn.class).setup().get();
        EditText number = signIn.findViewById(R.id.edt_number);
        View clear = signIn.findViewById(R.id.img_cancel);
        View button = signIn.findViewById(R.id.btn_signin);
        assertEquals("91230001", number.getText().toString());
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertTrue(button.isEnabled());

        clear.performClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(button.isEnabled());

        number.setText("91230001");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals(HK_VerificationCode.class.getName(), started(signIn).getComponent().getClassName());
        assertEquals("91230001", server.lastParams(REGISTER).get("phone_number"));
        assertEquals("a", server.lastParams(REGISTER).get("device_type"));
        // The number is saved only after the server accepts it, as the refused case below shows.
        assertEquals("91230001", HK_Application.preferences.getString("lastRegisterNumber", ""));
        assertEquals("A verification code has been sent to 91230001", latestToast());
    }

    @Test
    public void refusedNumberStaysAndDoneKeySignsIn() {
        HK_SignIn signIn = Robolectric.buildActivity(HK_SignIn.class).setup().get();
        EditText number = signIn.findViewById(R.id.edt_number);
        // "12345" is sent to the server, which makes the count rise by one, but it is refused.
        // Nothing is started and no number is saved.
        number.setText("12345");
        int before = server.count(REGISTER);
        click(signIn, R.id.btn_signin);
        waitFor(() -> "Invalid phone number".equals(latestToast()));
        assertEquals(before + 1, server.count(REGISTER));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        assertEquals("", HK_Application.preferences.getString("lastRegisterNumber", ""));

        number.setText("91230002");
        // The done key on the number field signs in just as the button does.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(HK_VerificationCode.class.getName(), started(signIn).getComponent().getClassName());
        assertEquals("91230002", HK_Application.preferences.getString("lastRegisterNumber", ""));
    }

    @Test
    public void rightCodeSignsInAndHomeShowsMember() {
        ActivityController<HK_HomeActivity> home = Robolectric.buildActivity(HK_HomeActivity.class).setup();
        // Before sign-in, home has no drawer header name view.
        assertNull(home.get().findViewById(R.id.nav_header_name));
        register("91230003");
        String code = server.issuedCode("91230003");

        HK_VerificationCode verify = Robolectric.buildActivity(HK_VerificationCode.class).setup().get();
        EditText codeField = verify.findViewById(R.id.edt_verification_code);
        // The typed code is always different from the issued one: if the issued code is "0000",
        // "1111" is typed, otherwise "0000".
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        click(verify, R.id.hk_verification_code_submit);
        waitFor(() -> "Wrong verification code".equals(latestToast()));
        assertFalse(HK_Application.isLoggedIn);
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).peekNextStartedActivity());

        codeField.setText(code);
        click(verify, R.id.hk_verification_code_submit);
        Intent back = started(verify);
        assertTrue(verify.isFinishing());
        assertEquals(code, server.lastParams("/membership/verify/").get("verify_code"));
        assertTrue(HK_Application.isLoggedIn);
        // "Member 0003" is the name expected back for 91230003, and the saved token must equal the
        // one in memory.
        assertEquals("Member 0003", HK_Application.userName);
        assertEquals(HK_Application.userToken, HK_Application.preferences.getString("userToken", null));
        assertTrue(HK_Application.preferences.getBoolean("isLoggedIn", false));
        assertEquals(HK_HomeActivity.class.getName(), back.getComponent().getClassName());
        // Only the CLEAR_TOP and SINGLE_TOP bits are masked and compared, so other flags on the
        // intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                back.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals("91230003", back.getStringExtra("HK_AuthenticationNumber"));

        // The intent is delivered to the existing home, which then fills its drawer header with
        // the member's name and number.
        home.newIntent(back);
        idle();
        TextView name = home.get().findViewById(R.id.nav_header_name);
        assertEquals("Member 0003", name.getText().toString());
        assertEquals("91230003", ((TextView) home.get().findViewById(R.id.nav_header_phoneNum)).getText().toString());
    }

    @Test
    public void callBackVerificationCountsDownAndSignsInWhenHomeResumes() throws InterruptedException {
        ActivityController<HK_HomeActivity> home = Robolectric.buildActivity(HK_HomeActivity.class).setup();
        // With call verification on, the reply to registering opens HK_AuthenticationNumber
        // instead of the code screen.
        server.setCallVerification(true);
        Intent intent = register("91230004");
        // Not verified yet: home resumed asks for a session, and the refusal shows nothing.
        int asked = server.count("/membership/getToken/");
        int toasts = ShadowToast.shownToastCount();
        home.pause().resume();
        waitFor(() -> server.count("/membership/getToken/") > asked);
        // The sleep and `idle()` give a late toast time to appear, so the unchanged toast count
        // shows the refusal really stayed silent.
        Thread.sleep(300);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(HK_Application.isLoggedIn);
        assertEquals(HK_AuthenticationNumber.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.hotline, intent.getStringExtra("phoneNumber"));
        String message = "Call " + server.hotline + " from 91230004 to verify";
        assertEquals(message, intent.getStringExtra("message"));

        HK_AuthenticationNumber screen = Robolectric.buildActivity(HK_AuthenticationNumber.class, intent).setup().get();
        assertEquals(message, ((TextView) screen.findViewById(R.id.instruction_from_web_text)).getText().toString());
        TextView callMe = screen.findViewById(R.id.btn_callme);
        assertFalse(callMe.isEnabled());
        // The countdown starts at 60 s with the button disabled. After 30 s it reads 30 s, and
        // after 61 s in total it is enabled with the plain text.
        assertEquals("Call me (60 s)", callMe.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Call me (30 s)", callMe.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(callMe.isEnabled());
        assertEquals("Call me", callMe.getText().toString());

        callMe.performClick();
        waitFor(() -> "We will call 91230004 within a minute".equals(latestToast()));
        assertEquals("91230004", server.lastParams("/membership/call/").get("phone_number"));
        // Asking for a call disables the button again for another full minute.
        assertFalse(callMe.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(callMe.isEnabled());

        // Call out dials the hotline; where no phone app can call, a toast says so.
        TextView callOut = screen.findViewById(R.id.btn_callout);
        assertEquals("Call " + server.hotline, callOut.getText().toString());
        callOut.performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + server.hotline, dial.getDataString());
        // From here on, starting an activity that nothing can handle throws. This is why the
        // second press must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        callOut.performClick();
        assertEquals(screen.getString(R.string.callout_exception), latestToast());

        // The call verified the number: back on home, the saved number gets a session.
        assertFalse(HK_Application.isLoggedIn);
        // Resuming home sends the saved number to getToken, and this time a session is granted.
        home.pause().resume();
        waitFor(() -> HK_Application.isLoggedIn);
        assertEquals("91230004", server.lastParams("/membership/getToken/").get("phone_number"));
        assertEquals("91230004", HK_Application.memberPhoneNumber);
        // The next started intent comes from the application, not from home, and it carries the
        // verified number.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("91230004", back.getStringExtra("HK_AuthenticationNumber"));
        home.newIntent(back);
        idle();
        assertEquals("Member 0004", ((TextView) home.get().findViewById(R.id.nav_header_name)).getText().toString());
        assertTrue(((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().findItem(R.id.nav_profile) != null);
        String token = HK_Application.userToken;
        // Renewing gives a new token while the member stays signed in.
        HK_Application.getInstance().requestToken();
        waitFor(() -> !token.equals(HK_Application.userToken));
        assertTrue(HK_Application.isLoggedIn);
    }

    @Test
    public void refusedTokenSignsOut() {
        register("91230005");
        assertEquals("91230005", HK_Application.preferences.getString("lastRegisterNumber", ""));
        // The number was registered but its code was never entered. Forcing `isLoggedIn` to true
        // lets the test see `requestToken` sign out on refusal: a toast, the saved flag false and
        // no token.
        HK_Application.isLoggedIn = true;
        HK_Application.getInstance().requestToken();
        waitFor(() -> !HK_Application.isLoggedIn);
        assertEquals("Please sign in again", latestToast());
        assertFalse(HK_Application.preferences.getBoolean("isLoggedIn", true));
        assertNull(HK_Application.userToken);
    }
}
