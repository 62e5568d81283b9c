package app.util;

import com.cydezo.pogodnik.api.data.Suggestion;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Adapts a one-argument callback to the two-argument callback. The fixed widget id is added as
 * the second argument.
 */
public final class SuggestionCallback extends Lambda implements Function1 {
    public final Function2 callback;
    public final int widgetId;

    public SuggestionCallback(int widgetId, Function2 callback) {
        super(1);
        this.callback = callback;
        this.widgetId = widgetId;
    }

    @Override
    public final Object invoke(Object value) {
        Suggestion it = (Suggestion) value;
        // The widget id is boxed, since Function2 takes objects.
        this.callback.invoke(it, Integer.valueOf(this.widgetId));
        return Unit.INSTANCE;
    }
}
