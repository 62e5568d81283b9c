/*
 * Serves as the continuation through which the static HoursOnlyWidget.updateWidget resumes.
 * invokeSuspend stores the delivered result, marks label as a resume and passes this object back
 * into updateWidget, naming the widget as the first argument.
 */
package app.widget;

import android.widget.RemoteViews;

import com.cydezo.pogodnik.widgets.HoursOnlyWidget;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HoursOnlyWidgetUpdateState extends ContinuationImpl {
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
   public List L$9;
   public int I$0;
   public int I$1;
   public int I$2;
   public int I$3;
   public final HoursOnlyWidget widget;

   public HoursOnlyWidgetUpdateState(HoursOnlyWidget widget, Continuation completion) {
      super(completion);
      this.widget = widget;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR keeps the low bits of label and sets only the sign bit; for example, label 1
      // becomes 0x80000001.
      this.label |= Integer.MIN_VALUE;
      // The remaining arguments are only null and 0; the call carries its progress in this object.
      return HoursOnlyWidget.updateWidget(this.widget, null, null, 0, null, this);
   }
}
