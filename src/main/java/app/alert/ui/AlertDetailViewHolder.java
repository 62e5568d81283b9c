/*
 * Caches the views of one alert detail item in a RecyclerView, including two nested lists and a
 * remove button, so binding code can fill them without looking them up again. Every lookup happens
 * once, in the constructor, and the fields never change afterwards.
 */
package app.alert.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDetailViewHolder extends RecyclerView.ViewHolder {
    public final ImageView alertImageView;
    public final ImageView backgroundView;
    public final TextView eventText;
    public final TextView startText;
    public final TextView expireText;
    public final TextView sourceText;
    /**
     * The two description lists are separate RecyclerViews, so each needs its own adapter before
     * it shows any items.
     */
    public final RecyclerView descriptionList;
    public final RecyclerView mainDescriptionList;
    public final AppCompatButton removeButton;

    /**
     * Each id is searched only inside this item's view. A missing id fails here through the
     * not-null check, and a view of another type fails at the cast, so the item layout must supply
     * every id with exactly these widget types.
     */
    public AlertDetailViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.alertImage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.alertImageView = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.background);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.backgroundView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.alertEventText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.eventText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.alertStartText);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.startText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.alertExpireText);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.expireText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.source);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.sourceText = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.descriptionRecyclerview);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.descriptionList = (RecyclerView) findViewById7;
        View findViewById8 = view.findViewById(R.id.mainDescriptionRecyclerview);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.mainDescriptionList = (RecyclerView) findViewById8;
        View findViewById9 = view.findViewById(R.id.removeButton);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.removeButton = (AppCompatButton) findViewById9;
    }
}
