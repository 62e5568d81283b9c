package compat.sync;

import androidx.core.util.Pools;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both overrides run the superclass call under one lock, so release and acquire never interleave
 * across threads.
 */
public final class SynchronizedDelegate extends Pools.SimplePool {
    public final Object lock = new Object();

    public SynchronizedDelegate(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final boolean release(Object instance) {
        Intrinsics.checkNotNullParameter(instance, "instance");
        synchronized (this.lock) {
            if (!super.release(instance)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final Object acquire() {
        Object acquired;
        synchronized (this.lock) {
            acquired = super.acquire();
        }
        return acquired;
    }
}
