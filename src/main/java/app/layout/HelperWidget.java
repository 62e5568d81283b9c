package app.layout;

import androidx.constraintlayout.core.widgets.Helper;

import java.util.ArrayList;
import java.util.Arrays;

import solver.SolverState;

import common.WidgetUtils;

public abstract class HelperWidget extends LayoutWidget implements Helper {
    public LayoutWidget[] widgets = new LayoutWidget[4];
    public int widgetCount = 0;

    /**
     * Null and the helper itself are ignored; duplicates are not. A full array doubles in size, so
     * adding a fifth widget grows the capacity from 4 to 8.
     */
    public final void addWidget(LayoutWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        int newCount = widgetCount + 1;
        LayoutWidget[] widgetArray = this.widgets;
        if (newCount > widgetArray.length) {
            this.widgets = Arrays.copyOf(widgetArray, widgetArray.length * 2);
        }
        LayoutWidget[] widgetArray2 = this.widgets;
        int count = this.widgetCount;
        widgetArray2[count] = widget;
        this.widgetCount = count + 1;
    }

    @Override
    public void a() {
    }
    public final void updateWidgets(int axis, SolverState solverState, ArrayList updatedWidgets) {
        // Every widget is registered in solverState.widgets, skipping ones already listed, before
        // any of them is updated.
        for (int i = 0; i < widgetCount; i++) {
            LayoutWidget widget = widgets[i];
            ArrayList widgetList = solverState.widgets;
            if (!widgetList.contains(widget)) {
                widgetList.add(widget);
            }
        }
        for (int i2 = 0; i2 < widgetCount; i2++) {
            WidgetUtils.updateWidget(widgets[i2], axis, updatedWidgets, solverState);
        }
    }

    /**
     * Nulls the slots so the widgets are no longer referenced. The capacity is kept.
     */
    public final void clearWidgets() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }
}
