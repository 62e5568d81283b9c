package app.layout;

import androidx.constraintlayout.core.LinearSystem;

public abstract class WidgetSizer {
    public static final boolean[] flagBuffer = new boolean[3];

    /**
     * Both resolutions start at -1. An axis is fixed here only when the widget's behaviour is 4
     * and the parent's behaviour on that axis is not 2.
     */
    public static void resolveSizing(ParentWidget parent, LinearSystem system, LayoutWidget widget) {
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        int parentWidth = parent.dimensionBehaviors[0];
        int[] dimensionBehaviors = widget.dimensionBehaviors;

        if (parentWidth != 2 && dimensionBehaviors[0] == 4) {
            Anchor leftAnchor = widget.leftAnchor;
            int margin = leftAnchor.margin;
            // With parent width 300, left margin 10 and right margin 20, the right edge is 280 and
            // the width is 270. The width is raised to minWidth if smaller.
            int width = parent.getWidth() - widget.rightAnchor.margin;
            leftAnchor.solverVariable = system.k(leftAnchor);
            Anchor rightAnchor = widget.rightAnchor;
            rightAnchor.solverVariable = system.k(rightAnchor);
            system.d(widget.leftAnchor.solverVariable, margin);
            system.d(widget.rightAnchor.solverVariable, width);
            widget.horizontalResolution = 2;
            widget.offsetX = margin;
            int calculatedWidth = width - margin;
            widget.width = calculatedWidth;
            if (calculatedWidth < widget.minWidth) {
                widget.width = widget.minWidth;
            }
        }
        if (parent.dimensionBehaviors[1] != 2 && dimensionBehaviors[1] == 4) {
            Anchor topAnchor = widget.topAnchor;
            int margin2 = topAnchor.margin;
            int height = parent.getHeight() - widget.bottomAnchor.margin;
            topAnchor.solverVariable = system.k(topAnchor);
            Anchor bottomAnchor = widget.bottomAnchor;
            bottomAnchor.solverVariable = system.k(bottomAnchor);
            system.d(widget.topAnchor.solverVariable, margin2);
            system.d(widget.bottomAnchor.solverVariable, height);
            // The baseline sits topMargin below the top edge. For example, top margin 8 and
            // topMargin 12 place it at 20.
            boolean hasBaseline = widget.topMargin > 0 || widget.visibility == 8;
            if (hasBaseline) {
                Anchor baseline = widget.baseline;
                baseline.solverVariable = system.k(baseline);
                system.d(widget.baseline.solverVariable, margin2 + widget.topMargin);
            }
            widget.verticalResolution = 2;
            widget.offsetY = margin2;
            int calculatedHeight = height - margin2;
            widget.height = calculatedHeight;
            if (calculatedHeight < widget.minHeight) {
                widget.height = widget.minHeight;
            }
        }
    }

    /**
     * True only if every bit of flag is set in measure. For example, measure 6 with flag 2 is
     * true. A flag of 0 is always true.
     */
    public static final boolean hasFlag(int measure, int flag) {
        return (measure & flag) == flag;
    }
}
