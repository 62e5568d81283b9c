package app.ui.handlers;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action that does nothing and returns Unit. The shared INSTANCE avoids a new
 * allocation for each use.
 */
public final class EmptyAction extends k5.g_2 implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction(0);

    @Override
    public final Object invoke() {
        return z4.l_2.a;
    }

    public EmptyAction(int arity) {
        super(arity);
    }
}
