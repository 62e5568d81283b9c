package app.ui.handlers;

import android.content.Context;
import android.content.Intent;

import com.cydezo.pogodnik.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WebViewIntents {
    /**
     * The extra key has to match the one WebViewActivity reads. A null url is stored as given.
     */
    public static Intent createWebViewIntent(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("com.example.myapp.EXTRA_URL", url);
        return intent;
    }
}
