package db.query;

import android.content.Context;

import com.google.android.material.carousel.f_2;

import z4.j_2;

/**
 * Only context is passed to j_2.l. name and carousel are stored exactly as given, null included.
 */
public final class ViewConfig {
    public final f_2 carousel;
    public final Context context;
    public final String name;
    public final boolean shouldAnimate;
    public final boolean showLabels;

    public ViewConfig(Context context, String name, f_2 carousel, boolean shouldAnimate, boolean showLabels) {
        j_2.l(context, "context");
        this.context = context;
        this.name = name;
        this.carousel = carousel;
        this.shouldAnimate = shouldAnimate;
        this.showLabels = showLabels;
    }
}
