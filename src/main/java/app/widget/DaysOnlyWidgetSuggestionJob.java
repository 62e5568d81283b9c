/*
 * Runs one coroutine step that takes a place from the intent's extras, saves it through Prefs as
 * the last location, and then opens MainActivity in a new task. invoke builds a new job through
 * create and runs invokeSuspend directly with Unit. No step suspends, so saving and launching both
 * finish inside that one invoke call.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.data.Suggestion;
import com.cydezo.pogodnik.widgets.DaysOnlyWidget;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.util.Prefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DaysOnlyWidgetSuggestionJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;
   public final Intent intent;
   public final DaysOnlyWidget widget;

   public DaysOnlyWidgetSuggestionJob(Intent intent, DaysOnlyWidget widget, Context context, Continuation completion) {
      // The 2 is the arity of this lambda, matching the scope and completion that invoke receives.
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
      // CITY_NAME is the one extra that must be present; without it, checkNotNull throws
      // NullPointerException and no location is saved.
      Intrinsics.checkNotNull(cityName);
      // String.valueOf keeps a missing REGION_NAME or CENTER as the text "null", while a missing
      // COUNTRY_CODE falls back to "".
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
      // The value is ignored; the copy shares this job's intent, widget and context and reports to
      // the new completion.
      return new DaysOnlyWidgetSuggestionJob(this.intent, this.widget, this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      DaysOnlyWidgetSuggestionJob job = (DaysOnlyWidgetSuggestionJob)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body is run here with Unit as its result, which throwOnFailure lets through.
      job.invokeSuspend(unit);
      return unit;
   }
}
