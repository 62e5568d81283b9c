package db.query;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only context is checked for null. name and carousel are stored exactly as given, null included.
 */
public final class ViewConfig {
    public final SupportSQLiteOpenHelper.Callback carousel;
    public final Context context;
    public final String name;
    public final boolean shouldAnimate;
    public final boolean showLabels;

    public ViewConfig(Context context, String name, SupportSQLiteOpenHelper.Callback carousel, boolean shouldAnimate, boolean showLabels) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.name = name;
        this.carousel = carousel;
        this.shouldAnimate = shouldAnimate;
        this.showLabels = showLabels;
    }
}
