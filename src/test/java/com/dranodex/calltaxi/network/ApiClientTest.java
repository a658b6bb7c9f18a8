/*
 * Sends a register request through ApiClient with an ApiCallback whose overrides store either the
 * parsed reply or the refusal message, then waits until one of the two is set. One test checks
 * that an accepted phone number arrives parsed as HK_RegisterJSON and was sent as the phone_number
 * parameter; the other checks that a refused one reaches onRefused and is also shown as a toast.
 */
package com.dranodex.calltaxi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dranodex.calltaxi.AppTestBase;
import com.dranodex.calltaxi.json.HK_RegisterJSON;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Requests go through ApiClient to the taxi-server stand-in; a reply with result true reaches the
 * callback parsed, a refused one shows the server's message.
 */
public class ApiClientTest extends AppTestBase {
    private HK_RegisterJSON reply;
    private String refusal;

    private void register(String phone) {
        RequestParams params = new RequestParams();
        params.put("phone_number", phone);
        ApiClient.post("/membership/register/", params,
                new ApiCallback<HK_RegisterJSON>(RuntimeEnvironment.getApplication(), HK_RegisterJSON.class) {
                    @Override
                    protected void onResult(HK_RegisterJSON result) {
                        reply = result;
                    }

                    @Override
                    protected void onRefused(String message) {
                        // A null message is stored as "no message", so the wait below still ends
                        // on a refusal without text.
                        refusal = message == null ? "no message" : message;
                    }
                });
        // The callback runs asynchronously, so the test blocks until either field is set.
        waitFor(() -> reply != null || refusal != null);
    }

    @Test
    public void parsedReplyReachesTheCallback() {
        register("91234567");
        assertNull(refusal);
        assertEquals("91234567", reply.data.phoneNumber);
        assertEquals("A verification code has been sent to 91234567", reply.data.message);
        assertEquals("91234567", server.lastParams("/membership/register/").get("phone_number"));
    }

    @Test
    public void refusalShowsTheServersMessage() {
        // "12345" is refused with "Invalid phone number", which onRefused receives and the app
        // also shows as a toast.
        register("12345");
        assertNull(reply);
        assertEquals("Invalid phone number", refusal);
        assertEquals("Invalid phone number", latestToast());
    }
}
