package app.layout;

import androidx.constraintlayout.core.Cache;

import java.util.ArrayList;

public abstract class WidgetGroup extends LayoutWidget {
    public ArrayList children;

    public abstract void updateChildren();

    @Override
    public void reset() {
        children.clear();
        super.reset();
    }

    @Override
    public final void addToSystem(Cache system) {
        // The group adds itself first, then each child. The child count is read once, before the
        // loop starts.
        super.addToSystem(system);
        int childCount = children.size();
        for (int i = 0; i < childCount; i++) {
            ((LayoutWidget) children.get(i)).addToSystem(system);
        }

    }
}
