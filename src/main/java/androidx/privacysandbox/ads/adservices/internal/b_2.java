package androidx.privacysandbox.ads.adservices.internal;

import androidx.annotation.DoNotInline;

public final class b_2 {
    public static final b_2 a = new b_2();

    /**
     * Not to be inlined, so the SdkExtensions call stays in its own method.
     */
    @DoNotInline
    public final int a() {
        return a_2.a();
    }
}
