package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.R;

/**
 * One row of the current-conditions info list (item_now_info): an icon, a title and a value.
 */
public final class InfoViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView title;

    public final TextView value;

    public InfoViewHolder(View itemView) {
        super(itemView);
        this.icon = itemView.findViewById(R.id.iconIv);
        this.title = itemView.findViewById(R.id.titleTv);
        this.value = itemView.findViewById(R.id.valueTv);
    }
}
