/*
 * Serves as the continuation through which HoursWidget.updateWidget resumes. invokeSuspend keeps
 * the delivered result, sets the sign bit of label and passes this object back into updateWidget.
 * Unlike the hours-only variant, the call goes through the widget instance rather than a static
 * method.
 */
package app.widget;

import android.content.ContextWrapper;
import android.widget.RemoteViews;

import com.cydezo.pogodnik.api.data.Weather;
import com.cydezo.pogodnik.widgets.HoursWidget;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HoursWidgetUpdateState extends ContinuationImpl {
   public int I$1;
   public int I$2;
   public int I$3;
   public int I$4;
   public Object result;
   public int label;
   public Object L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public String L$4;
   public String L$5;
   public String L$6;
   public String L$7;
   public RemoteViews L$8;
   public ContextWrapper L$9;
   public List L$10;
   public Weather L$11;
   public Weather L$12;
   public int I$0;
   public final HoursWidget widget;

   public HoursWidgetUpdateState(HoursWidget widget, Continuation completion) {
      super(completion);
      this.widget = widget;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORing in Integer.MIN_VALUE leaves the step number in the low bits unchanged; for example,
      // label 2 becomes 0x80000002.
      this.label |= Integer.MIN_VALUE;
      // The null and 0 arguments carry nothing; the resumed call works from the state kept in this
      // object.
      return this.widget.updateWidget(null, null, 0, null, this);
   }
}
