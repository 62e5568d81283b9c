/*
 * Runs as a coroutine body: invoke builds a fresh copy bound to the given continuation and calls
 * invokeSuspend directly, so the lookup and broadcast happen in one step. The application context
 * serves both the widget manager lookup and the explicit intent to the provider class.
 */
package app.ui.handlers;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;

import com.cydezo.pogodnik.MyApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/** Sends an update broadcast to every placed widget of the given provider class. */
public final class WidgetUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyApplication application;
    public final Class widgetClass;

    public WidgetUpdater(MyApplication myApplication, Class cls, Continuation continuation) {
        super(2, continuation);
        this.application = myApplication;
        this.widgetClass = cls;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WidgetUpdater(this.application, this.widgetClass, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        WidgetUpdater widgetUpdater = (WidgetUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        widgetUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.application);
        // The ComponentName limits the ids to widgets of this one provider class.
        int[] appWidgetIds = widgetManager.getAppWidgetIds(new ComponentName(this.application, this.widgetClass));
        Intrinsics.checkNotNull(appWidgetIds);
        // No placed widgets means no broadcast at all.
        if (!(!(appWidgetIds.length == 0))) {
            return Unit.INSTANCE;
        }
        // An explicit intent to the provider class with the APPWIDGET_UPDATE action and the
        // appWidgetIds extra uses the same action and extra key as the system's widget updates.
        Intent intent = new Intent(this.application, this.widgetClass);
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.putExtra("appWidgetIds", appWidgetIds);
        this.application.sendBroadcast(intent);
        return Unit.INSTANCE;
    }
}
