/*
 * Caches the views of one alert item, three texts plus a background and an image, so a
 * RecyclerView adapter can bind them without repeated lookups.
 */
package app.alert.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertViewHolder extends RecyclerView.ViewHolder {
    public final TextView alertText;
    public final TextView endText;
    public final TextView awarenessText;
    public final ImageView backgroundView;
    public final ImageView imageView;

    /**
     * Lookups run against this item's own view, so the background and alertImage ids, which the
     * detail holder also uses, resolve inside each holder's own layout. A missing id or a
     * mismatched view type fails here rather than during binding.
     */
    public AlertViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.alertText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.alertText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.alertEndText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.endText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.alertAwarenessText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.awarenessText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.background);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.backgroundView = (ImageView) findViewById4;
        View findViewById5 = view.findViewById(R.id.alertImage);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.imageView = (ImageView) findViewById5;
    }
}
