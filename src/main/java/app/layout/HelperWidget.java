/*
 * Base for helper widgets that keep a growable array of referenced widgets. Callers add widgets
 * one at a time, and updateWidgets registers them all in a group and then collects their
 * dependents along one axis. Only the first widgetCount slots hold entries.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Helper;
import androidx.constraintlayout.core.widgets.analyzer.Grouping;
import androidx.constraintlayout.core.widgets.analyzer.WidgetGroup;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class HelperWidget extends ConstraintWidget implements Helper {
    public ConstraintWidget[] widgets = new ConstraintWidget[4];
    public int widgetCount = 0;

    /**
     * Ignores null and the helper itself, but does not filter duplicates. When the array is full
     * its capacity doubles, so the fifth add grows 4 slots to 8.
     */
    public final void addWidget(ConstraintWidget widget) {
        if (widget == this || widget == null) {
            return;
        }
        int newCount = widgetCount + 1;
        ConstraintWidget[] widgetArray = this.widgets;
        if (newCount > widgetArray.length) {
            this.widgets = Arrays.copyOf(widgetArray, widgetArray.length * 2);
        }
        ConstraintWidget[] widgetArray2 = this.widgets;
        int count = this.widgetCount;
        widgetArray2[count] = widget;
        this.widgetCount = count + 1;
    }

    /**
     * Does nothing by default; subclasses override it when they need to.
     */
    @Override
    public void updateConstraints(ConstraintWidgetContainer container) {
    }
    public final void updateWidgets(int axis, WidgetGroup solverState, ArrayList updatedWidgets) {
        // Every widget is added to solverState, skipping ones already listed, before
        // any of them is updated.
        for (int i = 0; i < widgetCount; i++) {
            ConstraintWidget widget = widgets[i];
            solverState.add(widget);
        }
        for (int i2 = 0; i2 < widgetCount; i2++) {
            // axis selects the direction searched, and any widgets found are collected in
            // updatedWidgets.
            Grouping.findDependents(widgets[i2], axis, updatedWidgets, solverState);
        }
    }

    /**
     * Nulls every slot but keeps the grown capacity.
     */
    public final void clearWidgets() {
        widgetCount = 0;
        Arrays.fill(widgets, null);
    }
}
