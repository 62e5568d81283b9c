package app.util;

import com.google.android.gms.measurement.internal.g2_2;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okio.BufferedSource;

/**
 * Fetches the version JSON once. Every Exception is printed rather than propagated, and the
 * coroutine result is always null.
 */
public final class AppVersionChecker extends f5.e_2 implements Function2 {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppVersionChecker(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((AppVersionChecker) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(z4.l_2.a);
        // The value from invokeSuspend is discarded, so callers always receive null.
        return null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e5.a_2 coroutineSingletons = e5.a_2.COROUTINE_SUSPENDED;
        g2_2.o(obj);
        z5.v_2 client = new z5.v_2();
        z5.x_2 requestBuilder = new z5.x_2();
        requestBuilder.e("https://app.example/appversion.json");
        androidx.appcompat.widget.y_2 request = requestBuilder.a();
        z5.c0_2 response;
        try {
            // A network failure stops the work here and nothing else is attempted.
            response = new d6.h_2(client, request, false).g();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            try {
                // A non-success status becomes an IOException, which the outer catch prints.
                if (!response.d()) {
                    throw new IOException("Unexpected code " + response);
                }
                z5.f0_2 responseBody = response.s;
                if (responseBody != null) {
                    BufferedSource source = responseBody.f();
                    String json;
                    try {
                        json = source.j0(a6.b_2.r(source, responseBody.a()));
                    } catch (Throwable th) {
                        z4.j_2.n(source, th);
                        throw th;
                    }
                    z4.j_2.n(source, null);
                    if (json != null) {
                        p4.l_2 gson = new p4.l_2();
                        try {
                            androidx.activity.m_2.q(gson.b(ViewDragCallback.class, json));
                            throw null;
                        } catch (p4.r_2 e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Throwable th) {
                z4.j_2.n(response, th);
                throw th;
            }
            z4.j_2.n(response, null);
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AppVersionChecker(int i, Continuation continuation) {
        super(i, continuation);
    }
}
