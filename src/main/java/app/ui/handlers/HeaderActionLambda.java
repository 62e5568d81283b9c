package app.ui.handlers;

import com.cydezo.pogodnik.NotificationsSettingsActivity;

import kotlin.jvm.functions.Function0;

import weather.viewmodel.SearchViewModel;

/**
 * Zero-argument callback for the notification settings screen. Kind 0 stops the running suggestion
 * search, and every other kind rebuilds the header.
 */
public final class HeaderActionLambda extends k5.g_2 implements Function0 {
    public final int kind;
    public final NotificationsSettingsActivity activity;

    public HeaderActionLambda(NotificationsSettingsActivity notificationsSettingsActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = notificationsSettingsActivity;
    }

    @Override
    public final Object invoke() {
        z4.l_2 unit = z4.l_2.a;
        // All branches behave the same; kind only matters inside invokeAction.
        switch (this.kind) {
            case 0:
                invokeAction();
                return unit;
            case 1:
                invokeAction();
                return unit;
            case 2:
                invokeAction();
                return unit;
            default:
                invokeAction();
                return unit;
        }
    }

    public final void invokeAction() {
        int kind = this.kind;
        NotificationsSettingsActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    SearchViewModel viewModel = activity.suggestionViewModel;
                    // A missing view model throws instead of being skipped.
                    if (viewModel == null) {
                        z4.j_2.T("suggestionViewModel");
                        throw null;
                    }
                    r5.i1_2 searchJob = viewModel.searchJob;
                    // Acts only on a search already started; null means no search is running.
                    if (searchJob != null) {
                        searchJob.d(null);
                    }
                    return;
                }
            case 1:
                activity.setupHeader();
                return;
            case 2:
                activity.setupHeader();
                return;
            default:
                activity.setupHeader();
                return;
        }
    }
}
