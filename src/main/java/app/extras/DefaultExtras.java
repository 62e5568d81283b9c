package app.extras;

import z4.j_2;

/**
 * Copies the entries of another extras object into this one.
 */
public final class DefaultExtras extends BaseExtras {
    /**
     * initialExtras must not be null, and it is checked before its values are read.
     */
    public DefaultExtras(BaseExtras initialExtras) {
        j_2.l(initialExtras, "initialExtras");
        values.putAll(initialExtras.values);
    }

    /**
     * The mask is never read; this always starts from ExtrasDefaults.EMPTY.
     */
    public DefaultExtras(int mask) {
        this(ExtrasDefaults.EMPTY);
    }
}
