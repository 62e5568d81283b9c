package app.layout;

import androidx.constraintlayout.core.ArrayRow;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.SolverVariable;

/**
 * A guideline has one anchor, chosen by orientation: the left anchor when orientation is 1 and the
 * top anchor when it is 0. Of guideBegin, guideEnd and guidePercent, -1 means unset.
 */
public final class Guideline extends LayoutWidget {
    public boolean dirty;
    public float guidePercent = -1.0f;
    public int guideBegin = -1;
    public int guideEnd = -1;
    public Anchor anchor = this.topAnchor;
    public int orientation = 0;

    /**
     * The default orientation is 0, so the only anchor is the top anchor. Every slot of
     * anchorArray points to it.
     */
    public Guideline() {
        anchors.clear();
        anchors.add(anchor);
        int length = anchorArray.length;
        for (int index = 0; index < length; index++) {
            anchorArray[index] = anchor;
        }
    }

    @Override
    public final boolean isDirty() {
        return dirty;
    }

    @Override
    public final boolean hasPendingUpdate() {
        return dirty;
    }

    @Override
    public final void updateLayout(LinearSystem system, boolean optimize) {
        if (parent == null) {
            return;
        }
        Anchor anchor = this.anchor;
        system.getClass();
        int n = LinearSystem.n(anchor);
        if (orientation == 1) {
            offsetX = n;
            offsetY = 0;
            setHeight(parent.getHeight());
            setWidth(0);
        } else {
            offsetX = 0;
            offsetY = n;
            setWidth(parent.getWidth());
            setHeight(0);
        }
    }

    /**
     * Marks the guide dirty, so the next addToSolver can take the early branch if the anchor is
     * already in the solver.
     */
    public final void setMargin(int margin) {
        anchor.setFinalValue(margin);
        dirty = true;
    }

    /**
     * Setting the current orientation again is a no-op. Otherwise the single anchor is swapped and
     * every anchorArray slot is repointed to it.
     */
    public final void setOrientation(int direction) {
        if (orientation == direction) {
            return;
        }
        orientation = direction;
        anchors.clear();
        anchor = (orientation == 1) ? leftAnchor : topAnchor;
        anchors.add(anchor);
        Anchor[] anchors = this.anchorArray;
        int length = anchors.length;
        for (int i = 0; i < length; i++) {
            anchors[i] = anchor;
        }
    }

    @Override
    public final void addToSolver(LinearSystem system, boolean optimize) {
        // Orientation 1 works on axis 0 with parent anchors 2 and 4. Orientation 0 switches to
        // axis 1 with anchors 3 and 5. matchParentWidth is true only when the parent's behaviour
        // on that axis is 2.
        ParentWidget parentWidget = (ParentWidget) parent;
        if (parentWidget == null) {
            return;
        }
        boolean matchParentWidth = parent != null && parent.dimensionBehaviors[0] == 2;
        Anchor anchor4 = parentWidget.getAnchor(2);
        Anchor anchor5 = parentWidget.getAnchor(4);

        if (orientation == 0) {
            anchor4 = parentWidget.getAnchor(3);
            anchor5 = parentWidget.getAnchor(5);
            matchParentWidth = parent != null && parent.dimensionBehaviors[1] == 2;
        }
        SolverVariable variable = null;
        SolverVariable variable2 = null;

        // The dirty early branch runs only if the anchor is already in the solver. It clears dirty
        // and returns. If the anchor is not in the solver, dirty stays set and the full path below
        // runs.
        if (dirty) {
            Anchor anchor8 = anchor;
            if (anchor8.inSolver) {
                variable = system.k(anchor8);
                system.d(variable, anchor8.getMargin());
                if (guideBegin != -1) {
                    if (matchParentWidth) {
                        variable2 = system.k(anchor5);
                        system.f(variable2, variable, 0, 5);
                    }
                } else if (guideEnd != -1 && matchParentWidth) {
                    variable2 = system.k(anchor5);
                    system.f(variable, system.k(anchor4), 0, 5);
                    system.f(variable2, variable, 0, 5);
                }
                dirty = false;
                return;
            }
        }
        // Precedence is guideBegin, then guideEnd, then guidePercent. If all three are -1, nothing
        // is added.
        if (guideBegin != -1) {
            variable = system.k(anchor);
            system.e(variable, system.k(anchor4), guideBegin, 8);
            if (!matchParentWidth) {
                return;
            }
            variable2 = system.k(anchor5);
        }
        else if (guideEnd != -1) {
            variable = system.k(anchor);
            variable2 = system.k(anchor5);
            // The offset is negated: guideEnd 16 is passed as -16 against the parent's end anchor.
            system.e(variable, variable2, -guideEnd, 8);
            if (!matchParentWidth) {
                return;
            }
            system.f(variable, system.k(anchor4), 0, 5);
        }
        else if (guidePercent != -1.0f) {
            SolverVariable k3 = system.k(anchor);
            SolverVariable k4 = system.k(anchor5);
            float guidePercent = this.guidePercent;
            // The row weights the guide by -1 and the parent's end anchor by guidePercent. For
            // example, 0.25 gives coefficients -1 and 0.25.
            ArrayRow row = system.l();
            row.d.g(k3,-1.0f);
            row.d.g(k4, guidePercent);
            system.c(row);
            return;
        } else {
            return;
        }
        // Reached from the begin and end branches only when matchParentWidth is true.
        system.f(variable2, variable, 0, 5);
    }
    @Override
    public final boolean isMeasurable() {
        return true;
    }
    @Override
    public final Anchor getAnchor(int anchorType) {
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
        throw null;
    }
}
