/*
 * Caches the two text views of one alert language item for RecyclerView binding.
 */
package app.alert.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertLanguageViewHolder extends RecyclerView.ViewHolder {
    public final TextView languageText;
    public final TextView descriptionText;

    /**
     * Both lookups are checked for null, so a layout without either id fails when the holder is
     * constructed.
     */
    public AlertLanguageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.alertLanguageText);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.languageText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.alertDescriptionText);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.descriptionText = (TextView) findViewById2;
    }
}
