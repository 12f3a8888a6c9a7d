/*
 * Drives ResponseResolver by pointing a Retrofit ApiInterface at a MockWebServer and enqueueing
 * getLanguages() with a Resolver subclass, which stores whatever success or failure receives in
 * outcome while the test thread polls for it. The tests check how body status, HTTP codes,
 * unreadable bodies and thrown exceptions are split between success and failure. They also check
 * the StatusCode and StatusDescription message each failure carries. The remaining tests check
 * that the loader, the toast and the ending of the session follow the showLoader and showError
 * flags. Robolectric supplies the Activity, dialogs, toasts, log and preferences.
 */
package com.obvalin.retrofit2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvalin.appdata.Codes.StatusCode;
import com.obvalin.appdata.Constants.StatusDescription;
import com.obvalin.retrofit2.model.APIError;
import com.obvalin.retrofit2.model.BaseResponse;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.apache.http.conn.ConnectTimeoutException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Robolectric runs the Activity and main looper on the JVM and exposes shadows, so dialogs, toasts
 * and log lines can be inspected.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseResolverTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    /**
     * Volatile so that the write made on the callback thread is seen by waitFor's polling on the
     * test thread; null means nothing has been delivered yet.
     */
    private volatile Object outcome;

    /**
     * The constructor reads the outer activity field, so a Resolver can only be built after setUp
     * has set it.
     */
    private class Resolver extends ResponseResolver<BaseResponse> {
        Resolver(boolean showLoader, boolean showError) {
            super(activity, showLoader, showError);
        }

        @Override
        protected void success(BaseResponse response) {
            outcome = response;
        }

        @Override
        protected void failure(APIError error) {
            // Anonymous subclasses override this to observe state at delivery time, then call
            // super so the error is still recorded.
            outcome = error;
        }
    }

    @Before
    public void setUp() throws IOException {
        server.start();
        // setup() takes the Activity through create, start and resume, so it can host dialogs and
        // toasts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * A client per call lets each test choose the read timeout, with 200 ms used later to force a
     * socket timeout; Gson parses bodies into BaseResponse.
     */
    private ApiInterface api(MockWebServer target, long readTimeoutMillis) {
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS).build();
        return new Retrofit.Builder().baseUrl(target.url("/")).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface.class);
    }

    /**
     * Clearing outcome first keeps a result left by an earlier call in the same test from
     * satisfying the wait.
     */
    private Object call(ApiInterface api, ResponseResolver<BaseResponse> resolver) {
        outcome = null;
        api.getLanguages().enqueue(resolver);
        waitFor(() -> outcome != null);
        return outcome;
    }

    private Object call(MockResponse response, ResponseResolver<BaseResponse> resolver) {
        server.enqueue(response);
        return call(api(server, 5000), resolver);
    }

    private Object call(String body, boolean showLoader, boolean showError) {
        return call(new MockResponse().setBody(body), new Resolver(showLoader, showError));
    }

    /**
     * Builds the JSON that BaseResponse reads: body(ACTION_COMPLETE, "done") gives
     * {"status":200,"message":"done"}. The message is inserted unescaped, so it must not contain
     * quotes.
     */
    private static String body(StatusCode status, String message) {
        return "{\"status\":" + status.getStatusCode() + ",\"message\":\"" + message + "\"}";
    }

    /** Retrofit calls back on OkHttp's thread here: wait, then run what it posted to the screen. */
    private static void waitFor(BooleanSupplier condition) {
        // Polls every 10 ms for up to 5 s, then idles the main looper so that work posted to the
        // main thread, such as dismissing the loader, runs before the assertions.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The cast fails with ClassCastException when the outcome came through success instead of
     * failure.
     */
    private static void assertError(Object outcome, StatusCode status, String message) {
        APIError<?> error = (APIError<?>) outcome;
        assertEquals(status.getStatusCode(), error.getStatusCode());
        assertEquals(message, error.getMessage());
    }

    @Test
    public void actionCompleteReachesSuccessWithParsedBody() throws InterruptedException {
        // A 200 reply whose body status is ACTION_COMPLETE reaches success, and the request path
        // ties getLanguages to the path it is declared with.
        BaseResponse response = (BaseResponse) call(body(StatusCode.ACTION_COMPLETE, "done"), false, false);
        assertEquals(StatusCode.ACTION_COMPLETE.getStatusCode(), response.getStatus());
        assertEquals("done", response.getMessage());
        assertEquals("/jungle/get_languages", server.takeRequest().getPath());
    }

    @Test
    public void bodyStatusDecidesBetweenSuccessAndFailure() {
        // Statuses 201, 202 and 203 also count as success. A body status of 404, which is not
        // among StatusCode, reaches failure with the body's message and the parsed body attached.
        for (StatusCode status : new StatusCode[]{StatusCode.AVAIBALITY_STATUS_CHANGED,
                StatusCode.PICK_UP_INCOMPLETE, StatusCode.TASK_DELETED}) {
            assertEquals(status.getStatusCode(), ((BaseResponse) call(body(status, "ok"), false, false)).getStatus());
        }
        Object failed = call("{\"status\":404,\"message\":\"No such task\"}", false, false);
        assertEquals(404, ((APIError<?>) failed).getStatusCode());
        assertEquals("No such task", ((APIError<?>) failed).getMessage());
        assertEquals(404, ((BaseResponse) ((APIError<?>) failed).getBody()).getStatus());
    }

    @Test
    public void httpErrorsAndUnreadableAnswersReachFailure() {
        // An HTTP 500 fails with its code, the reason phrase "Server Error" and no body, even
        // though the body reads as ACTION_COMPLETE.
        Object serverError = call(new MockResponse().setResponseCode(500).setBody(body(StatusCode.ACTION_COMPLETE, "")),
                new Resolver(false, false));
        assertEquals(500, ((APIError<?>) serverError).getStatusCode());
        assertEquals("Server Error", ((APIError<?>) serverError).getMessage());
        assertNull(((APIError<?>) serverError).getBody());
        // Retrofit gives a 204 reply a null body, and the resolver reports it as a failure with
        // code 204.
        Object noContent = call(new MockResponse().setResponseCode(204), new Resolver(false, false));
        assertEquals(204, ((APIError<?>) noContent).getStatusCode());
        assertTrue(call("not json", false, false) instanceof APIError);

        // When success throws, the exception is turned into a PARSING_ERROR failure, so outcome
        // here can only have been set by failure.
        Object thrown = call(new MockResponse().setBody(body(StatusCode.ACTION_COMPLETE, "")), new Resolver(false, false) {
            @Override
            protected void success(BaseResponse response) {
                throw new NullPointerException();
            }
        });
        assertError(thrown, StatusCode.PARSING_ERROR, StatusDescription.PARSING_ERROR.getMessage(null));
    }

    @Test
    public void refusedAndTimedOutCallsAreNetworkErrors() throws IOException {
        // Starting and then shutting down a server leaves a port that nothing listens on, so the
        // connection is refused.
        MockWebServer closed = new MockWebServer();
        closed.start();
        closed.shutdown();
        assertError(call(api(closed, 5000), new Resolver(false, false)),
                StatusCode.NETWORK_ERROR, StatusDescription.CONNECTION_REFUSED.getMessage(null));

        // NO_RESPONSE takes the request and never answers, so the 200 ms read timeout expires on
        // the socket.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        assertError(call(api(server, 200), new Resolver(false, false)),
                StatusCode.NETWORK_ERROR, StatusDescription.SOCKET_TIMED_OUT.getMessage(null));
    }

    @Test
    public void otherFailuresAreClassifiedByType() {
        // Each row holds the Throwable handed to onFailure, the status code expected and the
        // description whose message is expected. SSLHandshakeException extends SSLException, so
        // those two rows check that the subtype is told apart from its parent. For example,
        // UnknownHostException gives NETWORK_ERROR with NO_INTERNET's message, while a plain
        // IOException gives NONE.
        Object[][] cases = {
                {new ConnectTimeoutException(), StatusCode.NONE, StatusDescription.CONNECTION_TIMED_OUT},
                {new SSLException("reset"), StatusCode.NONE, StatusDescription.CONNECTION_RESET_BY_PEER},
                {new SSLHandshakeException("handshake"), StatusCode.NONE, StatusDescription.SSL_HANDSHAKE_FAILED},
                {new UnknownHostException(), StatusCode.NETWORK_ERROR, StatusDescription.NO_INTERNET},
                {new IOException(), StatusCode.NONE, StatusDescription.UNEXPECTED_END_OF_STREAM},
                {new IllegalStateException(), StatusCode.PARSING_ERROR, StatusDescription.PARSING_ERROR},
                {new RuntimeException(), StatusCode.NONE, StatusDescription.UNKNOWN_ERROR_OCCURRED},
        };
        for (Object[] c : cases) {
            // onFailure is called directly on the test thread with a call that was never executed,
            // and outcome is read at once, so failure has to run before onFailure returns.
            new Resolver(false, true).onFailure(api(server, 5000).getLanguages(), (Throwable) c[0]);
            assertError(outcome, (StatusCode) c[1], ((StatusDescription) c[2]).getMessage(null));
        }
        // The unexpected error's request is logged for a developer to find.
        assertTrue(ShadowLog.getLogsForTag("ResponseResolver").stream()
                .anyMatch(log -> log.msg.contains("GET " + server.url(ApiInventory.GET_ALL_LANG))));
    }

    @Test
    public void loaderShowsUntilTheOutcomeIsDelivered() {
        for (MockResponse response : new MockResponse[]{new MockResponse().setBody(body(StatusCode.ACTION_COMPLETE, "")),
                new MockResponse().setResponseCode(500)}) {
            // Building a Resolver with showLoader true shows the loader before any request is
            // made. The loader must be gone once the outcome arrives, for a success and for an
            // HTTP 500 alike.
            Resolver resolver = new Resolver(true, false);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            call(response, resolver);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void failureMessageIsShownOnlyWhenAsked() {
        // Body status NONE fails, and with showError set its message becomes the latest toast.
        call(body(StatusCode.NONE, "Task is closed"), false, true);
        assertEquals("Task is closed", ShadowToast.getTextOfLatestToast());
        // After this count, neither a hidden error nor INVALID_ACCESS_TOKEN, even with showError
        // set, may raise another toast.
        int shown = ShadowToast.shownToastCount();
        call(body(StatusCode.NONE, "Hidden"), false, false);
        call(body(StatusCode.INVALID_ACCESS_TOKEN, "Session expired"), false, true);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void invalidAccessTokenEndsTheSessionAfterFailure() {
        // Puts a value into the default preferences, which the test expects to be emptied once the
        // session ends.
        SharedPreferences session = PreferenceManager.getDefaultSharedPreferences(activity);
        session.edit().putString("access_token", "secret").commit();
        // Starts true so that the assertion fails if the overriding failure never runs.
        boolean[] finishingAtFailure = {true};
        Object failed = call(new MockResponse().setBody(body(StatusCode.INVALID_ACCESS_TOKEN, "Session expired")),
                new Resolver(false, false) {
                    @Override
                    protected void failure(APIError error) {
                        // Records whether the Activity was already finishing when the error was
                        // delivered; false means the session ends only after failure runs.
                        finishingAtFailure[0] = activity.isFinishing();
                        super.failure(error);
                    }
                });
        assertError(failed, StatusCode.INVALID_ACCESS_TOKEN, "Session expired");
        assertFalse(finishingAtFailure[0]);
        // The Activity finishing and the preferences clearing come after delivery, so the test
        // waits for them instead of checking at once.
        waitFor(activity::isFinishing);
        assertTrue(session.getAll().isEmpty());
    }
}
