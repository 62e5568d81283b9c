/*
 * Coroutine body that makes one synchronous HTTP GET to the url given at construction and maps the
 * JSON reply onto AppVersionInfo with Gson. Calling invoke builds a fresh instance through create
 * and runs invokeSuspend straight away. The body has no suspension point, so the request blocks
 * whichever thread drives the coroutine. The response is closed on every exit from the inner
 * block, whether that block returns a value, returns null or throws.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the version JSON (the setting app_version_url) once. Every Exception is printed rather
 * than propagated, and then the coroutine result is null; else it is the AppVersionInfo read.
 */
public final class AppVersionChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String url;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AppVersionChecker(this.url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is only cast and never used; each call runs on a new instance, so
        // concurrent invocations share no state.
        return ((AppVersionChecker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // A new client per run, so no connection pool or cache carries over between checks.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url);
        Request request = requestBuilder.build();
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            try {
                if (!response.isSuccessful()) {
                    // For a non-2xx status, this exception reaches the Throwable handler, which
                    // closes the response and rethrows; the outer handler then prints it and
                    // yields null.
                    throw new IOException("Unexpected code " + response);
                }
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String json = responseBody.string();
                    if (json != null) {
                        Gson gson = new Gson();
                        try {
                            AppVersionInfo info = gson.fromJson(json, AppVersionInfo.class);
                            CloseableKt.closeFinally(response, null);
                            return info;
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON falls through to the close and the null return below
                            // instead of reaching the outer handler.
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            CloseableKt.closeFinally(response, null);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AppVersionChecker(String url, Continuation continuation) {
        super(2, continuation);
        this.url = url;
    }
}
