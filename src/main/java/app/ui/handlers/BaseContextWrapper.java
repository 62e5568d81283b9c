/*
 * An abstract ContextWrapper created with no base context, plus a zero constant.
 */
package app.ui.handlers;

import android.content.ContextWrapper;

public abstract class BaseContextWrapper extends ContextWrapper {

    public static final int DEFAULT_VALUE = 0;

    protected BaseContextWrapper() {
        super(null);
    }
}
