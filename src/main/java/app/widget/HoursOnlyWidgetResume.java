package app.widget;

import com.cydezo.pogodnik.widgets.HoursOnlyWidget;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HoursOnlyWidgetResume extends ContinuationImpl {
   public Object result;
   public int label;
   public final HoursOnlyWidget widget;

   public HoursOnlyWidgetResume(HoursOnlyWidget widget, Continuation completion) {
      super(completion);
      this.widget = widget;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The top bit of label marks a resume, so getLocalTime continues from this frame
      // instead of starting anew.
      this.label |= Integer.MIN_VALUE;
      return this.widget.getLocalTime(null, this);
   }
}
