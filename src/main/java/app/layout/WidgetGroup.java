/*
 * Base for widgets that own a list of child widgets and reset them along with themselves. children
 * must be assigned before reset or resetSolverVariables runs, and every entry must be a
 * ConstraintWidget.
 */
package app.layout;

import androidx.constraintlayout.core.Cache;
import androidx.constraintlayout.core.widgets.ConstraintWidget;

import java.util.ArrayList;

public abstract class WidgetGroup extends ConstraintWidget {
    public ArrayList children;

    public abstract void updateChildren();

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public final void resetSolverVariables(Cache system) {
        super.resetSolverVariables(system);
        // Children are reset after the group's own variables, each against the same cache.
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            ((ConstraintWidget) children.get(i)).resetSolverVariables(system);
        }

    }
}
