/*
 * Supplier that returns the default view-model creation extras of the activity it wraps. Both
 * branches do the same thing, so the kind does not change the result. Each call asks the activity
 * again rather than caching the extras.
 */
package app.ui.handlers;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda implements Function0 {
    // Selects which provider this instance runs.
    public final int kind;
    public final ComponentActivity activity;

    public ViewModelExtrasProvider(ComponentActivity componentActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = componentActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelCreationExtras();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
