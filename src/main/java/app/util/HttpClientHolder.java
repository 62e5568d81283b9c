/*
 * Holds two shared OkHttp clients: httpClient is built with default settings when the class loads,
 * and converter is built only on its first value access.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;

public abstract class HttpClientHolder {
    public static final OkHttpClient httpClient;
    public static final Lazy<OkHttpClient> converter;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        httpClient = new OkHttpClient(builder);
        converter = LazyKt.lazy(() -> new OkHttpClient());
    }
}
