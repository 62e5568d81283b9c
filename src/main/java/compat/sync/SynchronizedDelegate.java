package compat.sync;

import androidx.appcompat.app.k_2;

import z4.j_2;

/**
 * Both overrides run the superclass call under one lock, so a and h never interleave across
 * threads.
 */
public final class SynchronizedDelegate extends k_2 {
    public final Object lock = new Object();

    public SynchronizedDelegate(int i) {
        super(i);
    }

    @Override
    public final boolean a(Object instance) {
        j_2.l(instance, "instance");
        synchronized (this.lock) {
            if (!super.a(instance)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final Object h() {
        Object acquired;
        synchronized (this.lock) {
            acquired = super.h();
        }
        return acquired;
    }
}
