/*
 * Holds its own copy of another CreationExtras' entries and answers get() with a plain lookup
 * keyed by CreationExtras.Key. The int constructor starts from the empty extras, so it holds no
 * entries.
 */
package app.extras;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultExtras extends CreationExtras {
    public DefaultExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // putAll copies the entries into this instance's own map, so later changes here do not
        // alter initialExtras.
        getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    /**
     * The mask is never read; this always starts from CreationExtras.Empty.
     */
    public DefaultExtras(int mask) {
        this(CreationExtras.Empty.INSTANCE);
    }

    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns null when the key has no entry; the unchecked cast relies on the stored value
        // matching the key's type parameter.
        return (T) getMap$lifecycle_viewmodel_release().get(key);
    }
}
