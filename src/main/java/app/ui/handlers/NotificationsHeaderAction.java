/*
 * Zero-argument callback for the notifications settings screen. Kind 0 cancels the suggestion view
 * model's search job when one exists, and every other kind rebuilds the screen header through
 * setupHeader. invoke only delegates to invokeAction and always returns Unit.
 */
package app.ui.handlers;

import com.cydezo.pogodnik.NotificationsSettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;

import weather.viewmodel.SearchViewModel;

public final class NotificationsHeaderAction extends Lambda implements Function0 {
    public final int kind;
    public final NotificationsSettingsActivity activity;

    public NotificationsHeaderAction(NotificationsSettingsActivity notificationsSettingsActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = notificationsSettingsActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Every branch here does the same thing; the real choice by kind happens inside
        // invokeAction.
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
                    // The view model must be assigned before this runs, or the uninitialized
                    // property error is thrown.
                    SearchViewModel viewModel = activity.suggestionViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("suggestionViewModel");
                        throw null;
                    }
                    Job searchJob = viewModel.searchJob;
                    if (searchJob != null) {
                        // Passing null cancels the job with the default cancellation cause; when
                        // no job exists, nothing is cancelled.
                        searchJob.cancel(null);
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
