/*
 * Static helpers for layout measurement. resolveSizing fixes a MATCH_PARENT widget directly
 * against its parent's edges in the linear system, setting its position and size at once, and
 * hasFlag tests bit masks.
 */
package app.layout;

import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public abstract class WidgetSizer {
    public static final boolean[] flagBuffer = new boolean[3];

    public static void resolveSizing(ConstraintWidgetContainer parent, LinearSystem system, ConstraintWidget widget) {
        // -1 marks both axes unresolved; an axis handled below is set to 2.
        widget.mHorizontalResolution = -1;
        widget.mVerticalResolution = -1;
        DimensionBehaviour parentWidth = parent.mListDimensionBehaviors[0];
        DimensionBehaviour[] dimensionBehaviors = widget.mListDimensionBehaviors;

        // The parent width is used as a known value, so this runs only when the parent does not
        // wrap content horizontally.
        if (parentWidth != DimensionBehaviour.WRAP_CONTENT && dimensionBehaviors[0] == DimensionBehaviour.MATCH_PARENT) {
            ConstraintAnchor leftAnchor = widget.mLeft;
            int margin = leftAnchor.mMargin;
            // The right edge is the parent width minus the right margin: a width of 400 with
            // margins 8 and 12 puts the left at 8, the right at 388 and the width at 380.
            int width = parent.getWidth() - widget.mRight.mMargin;
            system.createObjectVariable(leftAnchor);
            ConstraintAnchor rightAnchor = widget.mRight;
            system.createObjectVariable(rightAnchor);
            system.addEquality(widget.mLeft.getSolverVariable(), margin);
            system.addEquality(widget.mRight.getSolverVariable(), width);
            widget.mHorizontalResolution = 2;
            widget.setX(margin);
            int calculatedWidth = width - margin;
            widget.setWidth(calculatedWidth);
            // A result below the minimum width, including a negative one from large margins, is
            // raised to the minimum; the solver equalities keep the unclamped edges.
            if (calculatedWidth < widget.getMinWidth()) {
                widget.setWidth(widget.getMinWidth());
            }
        }
        if (parent.mListDimensionBehaviors[1] != DimensionBehaviour.WRAP_CONTENT && dimensionBehaviors[1] == DimensionBehaviour.MATCH_PARENT) {
            ConstraintAnchor topAnchor = widget.mTop;
            int margin2 = topAnchor.mMargin;
            int height = parent.getHeight() - widget.mBottom.mMargin;
            system.createObjectVariable(topAnchor);
            ConstraintAnchor bottomAnchor = widget.mBottom;
            system.createObjectVariable(bottomAnchor);
            system.addEquality(widget.mTop.getSolverVariable(), margin2);
            system.addEquality(widget.mBottom.getSolverVariable(), height);
            // The baseline is pinned too, at the top margin plus the baseline distance, when that
            // distance is positive or the visibility is 8.
            boolean hasBaseline = widget.getBaselineDistance() > 0 || widget.getVisibility() == 8;
            if (hasBaseline) {
                ConstraintAnchor baseline = widget.mBaseline;
                system.createObjectVariable(baseline);
                system.addEquality(widget.mBaseline.getSolverVariable(), margin2 + widget.getBaselineDistance());
            }
            widget.mVerticalResolution = 2;
            widget.setY(margin2);
            int calculatedHeight = height - margin2;
            widget.setHeight(calculatedHeight);
            // Same clamping as the width: the stored height never drops below the minimum.
            if (calculatedHeight < widget.getMinHeight()) {
                widget.setHeight(widget.getMinHeight());
            }
        }
    }

    /**
     * True only when every bit of flag is set: measure 6 with flag 2 gives true, with flag 3
     * false, since 6 & 3 is 2.
     */
    public static final boolean hasFlag(int measure, int flag) {
        return (measure & flag) == flag;
    }
}
