/*
 * Serves as one click listener for several screens and adapters. The type chosen at construction
 * picks the branch, and the two stored objects are cast to whatever that branch expects. Types 0–3
 * and 5 call a static handler on the owning class, and every other type opens a YouTube video.
 * Type 4 runs its logic here: it moves the day selector's highlight and reports the new position.
 */
package app.ui.handlers;

import android.view.View;

import com.cydezo.pogodnik.OnboardingActivity;
import com.cydezo.pogodnik.adapters.DaysAdapter;
import com.cydezo.pogodnik.adapters.alerts.AlertViewAdapter;
import com.cydezo.pogodnik.adapters.daysInfo.DaysSelectorAdapter;
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter;
import com.cydezo.pogodnik.adapters.mainLayouts.YouTubeAdapter;
import com.cydezo.pogodnik.api.data.Alert;
import com.cydezo.pogodnik.api.data.News;
import com.cydezo.pogodnik.api.data.YouTubeVideo;

import app.alert.ui.AlertDetailViewHolder;
import dayholder.DaySelectorViewHolder;
import app.search.ui.DailyForecastHolder;
import app.search.ui.OnboardingPagerAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * This field and viewModel hold whatever the branch casts them to. The viewModel name does not
     * describe its contents, which may be a holder, an alert, a news item or an adapter.
     */
    public final Object target;
    public final int type;
    public final Object viewModel;

    public ViewClickDispatcher(Object item, int type, Object viewModel) {
        this.type = type;
        this.target = item;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object viewModel = this.viewModel;
        // A mismatch between type and the stored objects' classes throws ClassCastException only
        // when the view is clicked.
        switch (this.type) {
            case 0:
                OnboardingActivity.onNextClick((OnboardingActivity) target, (OnboardingPagerAdapter) viewModel, view);
                break;
            case 1:
                DaysAdapter.onDayClick((DaysAdapter) target, (DailyForecastHolder) viewModel, view);
                break;
            case 2:
                AlertViewAdapter.openAlertWebsite((AlertDetailViewHolder) target, (Alert) viewModel, view);
                break;
            case 3:
                AlertViewAdapter.deleteAlert((Alert) target, (AlertViewAdapter) viewModel, view);
                break;
            case 4:
                DaysSelectorAdapter daysSelectorAdapter = (DaysSelectorAdapter) target;
                DaySelectorViewHolder holder = (DaySelectorViewHolder) viewModel;
                Intrinsics.checkNotNullParameter(daysSelectorAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                // The old index is read before it is overwritten so that row can be refreshed too.
                // For example, if the selection was 2 and row 5 is tapped, rows 2 and 5 are both
                // rebound and onDaySelected receives 5.
                int previousPosition = daysSelectorAdapter.selectedPosition;
                // -1 when the holder is not attached to a RecyclerView
                daysSelectorAdapter.selectedPosition = holder.getAbsoluteAdapterPosition();
                // Tapping the row that is already selected sends both notifications to the same
                // item.
                daysSelectorAdapter.notifyItemChanged(previousPosition);
                daysSelectorAdapter.notifyItemChanged(daysSelectorAdapter.selectedPosition);
                daysSelectorAdapter.setSelectedDayIndex(holder.getAbsoluteAdapterPosition());
                // The listener is called last, after the adapter's selected index is updated.
                daysSelectorAdapter.onDaySelected.invoke(Integer.valueOf(daysSelectorAdapter.selectedPosition));
                break;
            case 5:
                NewsAdapter.onNewsClick((NewsAdapter) target, (News) viewModel, view);
                break;
            // Any type above 5, or below 0, is treated as a video click.
            default:
                YouTubeAdapter.onVideoClick((YouTubeAdapter) target, (YouTubeVideo) viewModel, view);
                break;
        }
    }
}
