/*
 * Resumes a suspended HoursWidget.fetchLocalTime. It saves the result, sets the sign bit of label
 * while keeping its low bits, and then calls fetchLocalTime again with this continuation.
 */
package app.widget;

import com.cydezo.pogodnik.widgets.HoursWidget;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HoursWidgetResume extends ContinuationImpl {
   public Object result;
   public int label;
   public final HoursWidget widget;

   public HoursWidgetResume(HoursWidget widget, Continuation completion) {
      super(completion);
      this.widget = widget;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.widget.fetchLocalTime(null, this);
   }
}
