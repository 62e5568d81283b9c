package androidx.lifecycle;

public abstract class x_2 {
    public boolean n;
    public final z_2 p;
    public int o;
    public final Observer m;

    public x_2(z_2 source, Observer observer) {
        this.p = source;
        this.o = -1;
        this.m = observer;
    }

    /**
     * Returns early when the state is unchanged, so the source's counter moves by exactly one per
     * real transition.
     */
    public final void b(boolean active) {
        if (active == this.n) {
            return;
        }
        this.n = active;
        z_2 source = this.p;
        int previous = source.c;
        source.c = previous + (active ? 1 : -1);
        // The d flag stops a nested call from entering this loop while an outer call is still
        // re-reading the counter.
        if (!source.d) {
            source.d = true;
            try {
                // Re-read the counter until it stops changing, starting or stopping the source
                // when it leaves or reaches zero
                while (true) {
                    int current = source.c;
                    if (previous == current) {
                        break;
                    }
                    boolean activate = previous == 0 && current > 0;
                    boolean deactivate = previous > 0 && current == 0;
                    previous = current;
                    if (activate) {
                        source.onActive();
                    } else if (deactivate) {
                        source.onInactive();
                    }
                }
            } finally {
                source.d = false;
            }
        }
        // Only an observer that has just become active is handed back to the source.
        if (this.n) {
            source.c(this);
        }
    }

    public void c() {
    }

    public boolean g(LifecycleOwner lifecycleOwner) {
        return false;
    }

    public abstract boolean h();
}
