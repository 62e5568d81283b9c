/*
 * Runs one coroutine step: it reads a place from the intent's extras, stores it through Prefs as
 * the last location, and starts MainActivity in a new task. invoke creates a fresh job through
 * create and runs invokeSuspend on it with Unit. Because nothing in the body suspends, all of this
 * work ends before invoke returns Unit.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.data.Suggestion;
import com.cydezo.pogodnik.widgets.DaysWidget;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DaysWidgetSuggestionJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final Intent intent;
   public final DaysWidget widget;

   public DaysWidgetSuggestionJob(Intent intent, DaysWidget widget, Context context, Continuation completion) {
      // Arity 2 fits Function2, whose invoke takes a scope and a completion.
      super(2, completion);
      this.context = context;
      this.intent = intent;
      this.widget = widget;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // rethrows a failure handed in as the result
      ResultKt.throwOnFailure(result);
      Prefs.saveLastOpenTime(Long.MAX_VALUE);
      Intent intent = this.intent;
      String cityName = intent.getStringExtra("CITY_NAME");
      String regionName = intent.getStringExtra("REGION_NAME");
      String center = intent.getStringExtra("CENTER");
      String countryCode = intent.getStringExtra("COUNTRY_CODE");
      // A missing CITY_NAME makes checkNotNull throw NullPointerException, so no location is saved
      // and MainActivity does not start.
      Intrinsics.checkNotNull(cityName);
      // Missing REGION_NAME or CENTER extras are kept as the literal text "null" by
      // String.valueOf; only COUNTRY_CODE gets an empty-string default.
      String region = String.valueOf(regionName);
      String centerValue = String.valueOf(center);
      String country = countryCode == null ? "" : countryCode;
      Context context = this.context;
      Prefs.init(context);
      Prefs.saveLastLocation(new Suggestion(cityName, region, "", "", "", centerValue, 0, "yes", country));
      Intent mainIntent = new Intent(context, MainActivity.class);
      // new task, clearing any existing one
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      mainIntent.putExtra("isInitial", false);
      context.startActivity(mainIntent);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // The value is not used; the new job carries over the intent, widget and context and takes
      // the given completion.
      return new DaysWidgetSuggestionJob(this.intent, this.widget, this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      DaysWidgetSuggestionJob job = (DaysWidgetSuggestionJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // Unit goes in as the result, so throwOnFailure passes and the whole body runs in this call.
      job.invokeSuspend(unit);
      return unit;
   }
}
