/*
 * Holds a Retrofit call together with the two-argument callback to run for it and the integer
 * request id it serves.
 */
package app.util;

import kotlin.jvm.functions.Function2;

import retrofit2.Call;

public final class PendingCall {
    public final Function2 callback;
    public final Call<?> call;
    public final int requestId;

    public PendingCall(Call<?> call, Function2 callback, int requestId) {
        this.call = call;
        this.callback = callback;
        this.requestId = requestId;
    }
}
