/*
 * Turns Retrofit's callback into a success or failure outcome for subclasses. A received response
 * must be HTTP-successful with a non-null body, and then the body's status is mapped to a
 * StatusCode. Four codes go to success. Any other code, any HTTP error, any exception thrown while
 * resolving, and any transport failure is wrapped in an APIError and funneled through fireError to
 * failure. The Activity is held weakly, so a pending call does not keep it alive. It is used for
 * localized messages, the snackbar and session invalidation.
 */
package com.obvalin.retrofit2;

import android.app.Activity;

import com.obvalin.appdata.AppManager;
import com.obvalin.appdata.Codes.StatusCode;
import com.obvalin.appdata.Constants;
import com.obvalin.dialog.ProgressDialog;
import com.obvalin.retrofit2.model.APIError;
import com.obvalin.retrofit2.model.BaseResponse;
import com.obvalin.utility.Log;
import com.obvalin.utility.Toaster;
import com.obvalin.utility.Utils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is bounded by BaseResponse so resolve can read getStatus and getMessage from any response
 * body.
 */
public abstract class ResponseResolver<T extends BaseResponse> implements Callback<T> {

    private static final String TAG = "ResponseResolver";
    /**
     * get() returns null once the Activity has been collected. fireError checks for this before
     * showing a snackbar, but the message lookups receive whatever get() returns.
     */
    private final WeakReference<Activity> weakActivity;
    /**
     * Only the three-argument constructor sets this, so error snackbars appear only for resolvers
     * built that way.
     */
    private Boolean showError = false;
    private boolean showLoader = false;

    public static final String UNEXPECTED_ERROR_OCCURRED="Something went wrong. Please try again later";

    public ResponseResolver(Activity activity) {
        this.weakActivity = new WeakReference<>(activity);
    }

    /**
     * The loader is shown at construction, before the call is even enqueued, and stays up until a
     * response, a failure or fireError dismisses it.
     */
    public ResponseResolver(Activity activity, Boolean showLoader) {
        this.weakActivity = new WeakReference<>(activity);
        this.showLoader = showLoader;
        if (showLoader) {
            ProgressDialog.INSTANCE.show(activity);
        }
    }

    public ResponseResolver(Activity activity, Boolean showLoader,Boolean showError) {
        this.weakActivity = new WeakReference<>(activity);
        this.showError = showError;
        this.showLoader = showLoader;
        if (showLoader) {
            ProgressDialog.INSTANCE.show(activity);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Log.e(TAG, "success: \t" + response.code() + " ");
        // Dismissal here depends on showLoader, while onFailure and fireError dismiss
        // unconditionally.
        if (showLoader) {
            ProgressDialog.dismiss();
        }
        try {
            resolve(call, response);
        } catch (Throwable t) {
             t.printStackTrace();
            Log.e(TAG, "success: " + t.getMessage() +"\t"+response.code());
            fireError(call, new APIError<>(StatusCode.PARSING_ERROR.getStatusCode(), Constants.StatusDescription.PARSING_ERROR.getMessage(weakActivity.get())));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "failure: \t" + t.getCause());
        ProgressDialog.dismiss();
        resolveError(call, t);
    }

    private void resolve(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            BaseResponse base = response.body();
            StatusCode statusCode = StatusCode.get(base.getStatus());
            // The error object is built before the switch and carries the body, so failure
            // handlers can still read server data for non-success codes.
            APIError<T> apiError = new APIError<>(base.getStatus(), base.getMessage(), response.body());
            switch (statusCode) {
                // These four codes are the only ones that count as success. A new success status
                // must be added here, or it falls through to the error path.
                case ACTION_COMPLETE:
                case AVAIBALITY_STATUS_CHANGED:
                case PICK_UP_INCOMPLETE:
                case TASK_DELETED:
                    Toaster.success(call.request().url().toString());
                    success(response.body());
                    break;
                case INVALID_ACCESS_TOKEN:
                    // Because checkAuthorizationError returns false for this code, fireError shows
                    // no snackbar. Only failure() runs, followed by session invalidation.
                    fireError(call, apiError);
                    AppManager.getInstance().invalidateSession(this.weakActivity.get(), true);
                    break;
                default:
                    fireError(call, apiError);
            }
        } else {
            // This branch handles a non-2xx status or an empty body; for example, a 500 "Internal
            // Server Error" becomes APIError(500, "Internal Server Error") with no body.
            fireError(call, new APIError<T>(response.code(), response.message()));
        }
    }

    private void fireError(Call<T> call, APIError<T> apiError) {
        ProgressDialog.dismiss();
        Toaster.error(call.request().url().toString());
        // A snackbar needs all three: showError set, the Activity still reachable, and a code
        // other than the invalid-token code. failure() is called in every case.
        if (showError && this.weakActivity.get() != null && checkAuthorizationError(apiError)) {
            // The text matched here is the opening of UNEXPECTED_ERROR_OCCURRED, so messages
            // starting that way also log the HTTP method and URL.
            if (apiError.getMessage()!=null && apiError.getMessage().contains("Something went wrong")) {
                logApiError(call);
            }
            // The lambda reads the weak reference again when it runs on the UI thread.
            this.weakActivity.get().runOnUiThread(() -> Utils.snackBar(this.weakActivity.get(), apiError.getMessage(), 0));

        }

        failure(apiError);
    }

    private void logApiError(Call<T> call) {
        Log.e(TAG, "logApiError: " + call.request().method() + " " + call.request().url());
    }

    /**
     * Returns true for any code except the invalid-token code, so true means an error message may
     * be shown.
     */
    private Boolean checkAuthorizationError(APIError apiError) {
        return apiError.getStatusCode() != StatusCode.INVALID_ACCESS_TOKEN.getStatusCode();
    }

    protected abstract void success(T response);

    protected abstract void failure(APIError error);

    private void resolveError(Call<T> call, Throwable t) {
        // Only these two families get a specific code; for example, an SSLHandshakeException keeps
        // code NONE but still gets the SSL_HANDSHAKE_FAILED message.
        StatusCode statusCode = StatusCode.NONE;
        Log.e("resolveNetworkError =", t.toString());
        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
            statusCode = StatusCode.NETWORK_ERROR;
        } else if (t instanceof IllegalStateException) {
            statusCode = StatusCode.PARSING_ERROR;
        }
        fireError(call, new APIError<T>(statusCode.getStatusCode(), resolveNetworkError(t).getMessage(weakActivity.get())));
    }

    /**
     * The order of these checks matters. SocketTimeoutException, ConnectException and SSLException
     * are all IOException subclasses, and SSLHandshakeException extends SSLException, so each
     * specific check must come before its supertype or the broader branch would catch it first.
     */
    private Constants.StatusDescription resolveNetworkError(Throwable t) {
        if (t instanceof UnknownHostException) {
            return Constants.StatusDescription.NO_INTERNET;
        } else if (t instanceof SocketTimeoutException) {
            return Constants.StatusDescription.SOCKET_TIMED_OUT;
        } else if (t instanceof ConnectTimeoutException) {
            return Constants.StatusDescription.CONNECTION_TIMED_OUT;
        } else if (t instanceof SSLHandshakeException) {
            return Constants.StatusDescription.SSL_HANDSHAKE_FAILED;
        } else if (t instanceof ConnectException) {
            return Constants.StatusDescription.CONNECTION_REFUSED;
        } else if (t instanceof SSLException) {
            return Constants.StatusDescription.CONNECTION_RESET_BY_PEER;
        } else if (t instanceof IOException) {
            return Constants.StatusDescription.UNEXPECTED_END_OF_STREAM;
        } else if (t instanceof IllegalStateException) {
            return Constants.StatusDescription.PARSING_ERROR;
        } else {
            Log.e(TAG, "resolveNetworkError: " + t.getMessage());
            Log.e(TAG, "resolveNetworkError: " + t);
            return Constants.StatusDescription.UNKNOWN_ERROR_OCCURRED;
        }
    }
}
