package app.search.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewHolder describes an item view and metadata about its place within the RecyclerView.
 */
public final class ImageHolder extends RecyclerView.ViewHolder {

    public final ImageView image;

    /**
     * Looks up the single image view once. R.id.imageView must be an ImageView in the item layout.
     */
    public ImageHolder(View itemView) {
        super(itemView);
        View imageView = itemView.findViewById(R.id.imageView);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");
        this.image = (ImageView) imageView;
    }
}
