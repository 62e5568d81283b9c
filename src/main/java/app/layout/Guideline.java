/*
 * Models a guideline as a zero-thickness constraint widget placed along one axis of its parent: at
 * a fixed offset from the parent's start or end, at a fraction of the parent's end coordinate, or
 * at a value fixed through setMargin. Orientation 0 makes it horizontal, using its top anchor and
 * the parent's vertical axis, and orientation 1 makes it vertical, using its left anchor.
 * addToSolver turns the chosen placement into solver equations, and updateFromSolver reads the
 * solved position back and stretches the widget across the parent. The dirty flag carries a
 * setMargin value into the next addToSolver call.
 */
package app.layout;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public final class Guideline extends ConstraintWidget {
    /**
     * Set by setMargin and cleared by addToSolver once the anchor's final value has been written
     * to the solver.
     */
    public boolean dirty;
    /**
     * -1 marks each of these three placements as unset; addToSolver tries guideBegin first, then
     * guideEnd, then guidePercent.
     */
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    /**
     * The single active anchor, top while orientation is 0 and left after setOrientation(1).
     */
    public ConstraintAnchor anchor = this.mTop;
    public int orientation = 0;

    /**
     * The default orientation is 0, so the only anchor is the top anchor. Every slot of
     * mListAnchors points to it.
     */
    public Guideline() {
        mAnchors.clear();
        mAnchors.add(anchor);
        int length = mListAnchors.length;
        for (int index = 0; index < length; index++) {
            mListAnchors[index] = anchor;
        }
    }

    /**
     * Both axes report resolved only while a setMargin value is pending, whatever the orientation.
     */
    @Override
    public final boolean isResolvedHorizontally() {
        return dirty;
    }

    @Override
    public final boolean isResolvedVertically() {
        return dirty;
    }

    @Override
    public final void updateFromSolver(LinearSystem system, boolean optimize) {
        // Without a parent there is no span to copy, so position and size stay unchanged.
        if (mParent == null) {
            return;
        }
        ConstraintAnchor anchor = this.anchor;
        system.getClass();
        // n is the solved coordinate of the active anchor: an x for a vertical guideline, a y for
        // a horizontal one.
        int n = system.getObjectVariableValue(anchor);
        if (orientation == 1) {
            mX = n;
            mY = 0;
            setHeight(mParent.getHeight());
            setWidth(0);
        } else {
            mX = 0;
            mY = n;
            setWidth(mParent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Fixes the anchor to an absolute coordinate and marks the guideline dirty, so the next
     * addToSolver pins it there instead of using guideBegin, guideEnd or guidePercent.
     */
    public final void setMargin(int margin) {
        anchor.setFinalValue(margin);
        dirty = true;
    }

    /**
     * Setting the current orientation again is a no-op. Otherwise the single anchor is swapped and
     * every mListAnchors slot is repointed to it.
     */
    public final void setOrientation(int direction) {
        if (orientation == direction) {
            return;
        }
        orientation = direction;
        mAnchors.clear();
        anchor = (orientation == 1) ? mLeft : mTop;
        mAnchors.add(anchor);
        ConstraintAnchor[] anchors = this.mListAnchors;
        int length = anchors.length;
        for (int i = 0; i < length; i++) {
            anchors[i] = anchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        // Without a parent there is no reference edge, so no equations are added.
        ConstraintWidgetContainer parentWidget = (ConstraintWidgetContainer) mParent;
        if (parentWidget == null) {
            return;
        }
        // matchParentWidth is true when the parent wraps content along the guideline's axis; only
        // then are the strength-5 inequalities added that keep the guideline at or after the
        // parent start and at or before the parent end.
        boolean matchParentWidth = mParent != null && mParent.mListDimensionBehaviors[0] == DimensionBehaviour.WRAP_CONTENT;
        ConstraintAnchor anchor4 = parentWidget.getAnchor(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor anchor5 = parentWidget.getAnchor(ConstraintAnchor.Type.RIGHT);

        // For a horizontal guideline the reference edges and the checked behaviour switch to the
        // parent's vertical axis.
        if (orientation == 0) {
            anchor4 = parentWidget.getAnchor(ConstraintAnchor.Type.TOP);
            anchor5 = parentWidget.getAnchor(ConstraintAnchor.Type.BOTTOM);
            matchParentWidth = mParent != null && mParent.mListDimensionBehaviors[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        SolverVariable variable = null;
        SolverVariable variable2 = null;

        // This path runs only when setMargin left a final value; dirty with no final value falls
        // through to the normal placements.
        if (dirty) {
            ConstraintAnchor anchor8 = anchor;
            if (anchor8.hasFinalValue()) {
                variable = system.createObjectVariable(anchor8);
                system.addEquality(variable, anchor8.getFinalValue());
                if (guideBegin != -1) {
                    if (matchParentWidth) {
                        variable2 = system.createObjectVariable(anchor5);
                        system.addGreaterThan(variable2, variable, 0, 5);
                    }
                } else if (guideEnd != -1 && matchParentWidth) {
                    variable2 = system.createObjectVariable(anchor5);
                    system.addGreaterThan(variable, system.createObjectVariable(anchor4), 0, 5);
                    system.addGreaterThan(variable2, variable, 0, 5);
                }
                // Clearing dirty applies the fixed value once; later passes use the other
                // placements unless setMargin is called again.
                dirty = false;
                return;
            }
        }
        if (guideBegin != -1) {
            variable = system.createObjectVariable(anchor);
            // Strength-8 equality guide = parent start + guideBegin; a start of 0 and a guideBegin
            // of 16 give 16.
            system.addEquality(variable, system.createObjectVariable(anchor4), guideBegin, 8);
            if (!matchParentWidth) {
                return;
            }
            variable2 = system.createObjectVariable(anchor5);
        }
        else if (guideEnd != -1) {
            variable = system.createObjectVariable(anchor);
            variable2 = system.createObjectVariable(anchor5);
            // guide = parent end - guideEnd; an end of 360 and a guideEnd of 24 give 336.
            system.addEquality(variable, variable2, -guideEnd, 8);
            if (!matchParentWidth) {
                return;
            }
            system.addGreaterThan(variable, system.createObjectVariable(anchor4), 0, 5);
        }
        else if (guidePercent != -1.0f) {
            SolverVariable k3 = system.createObjectVariable(anchor);
            SolverVariable k4 = system.createObjectVariable(anchor5);
            float guidePercent = this.guidePercent;
            // The row holds -1 times guide plus guidePercent times the parent end, so solving it
            // puts the guide at that fraction of the end: 0.25 of 800 gives 200.
            ArrayRow row = system.createRow();
            row.variables.put(k3,-1.0f);
            row.variables.put(k4, guidePercent);
            system.addConstraint(row);
            return;
        } else {
            return;
        }
        // Reached by the guideBegin and guideEnd paths when the parent wraps, requiring the parent
        // end to be at least the guide position.
        system.addGreaterThan(variable2, variable, 0, 5);
    }
    @Override
    public final boolean allowedInBarrier() {
        return true;
    }
    @Override
    public final ConstraintAnchor getAnchor(ConstraintAnchor.Type type) {
        // anchorType - 1 is the enum ordinal: 1 and 3 (LEFT, RIGHT) return the anchor only for a
        // vertical guideline, 2 and 4 (TOP, BOTTOM) only for a horizontal one, and any other type
        // gets null.
        int anchorType = type == null ? 0 : type.ordinal() + 1;
        if (anchorType != 0) {
            switch (anchorType - 1) {
                case 1:
                case 3:
                    if (orientation == 1) {
                        return anchor;
                    }
                    break;
                case 2:
                case 4:
                    if (orientation == 0) {
                        return anchor;
                    }
                    break;
            }
            return null;
        }
        // A null type ends here with a NullPointerException.
        throw null;
    }
}
