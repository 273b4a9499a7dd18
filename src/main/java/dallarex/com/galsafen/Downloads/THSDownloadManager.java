/*
 * Wraps one static AsyncHttpClient in static get and post methods. Each passes the caller's
 * Context, URL, parameters and handler straight through, so callers such as SelectGenderFragment
 * get the reply only through the handler's onSuccess or onFailure.
 */
package dallarex.com.galsafen.Downloads;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Every HTTP request of the app goes through this one shared client; the handler's callbacks
 * arrive on the thread that created the handler.
 */
public class THSDownloadManager {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        client.get(context, url, responseHandler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(context, url, params, responseHandler);
    }
}
