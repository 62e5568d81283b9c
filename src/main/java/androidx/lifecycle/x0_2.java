package androidx.lifecycle;

import kotlin.reflect.KClass;

import app.extras.ExtrasBundle;

import z4.Checks;

public final class x0_2 {
    public static final int b = 0;
    public final retrofit2.s0_2 a;

    public x0_2(y0_2 store, ViewModelProvider$Factory factory, ExtrasBundle defaultCreationExtras) {
        Checks.checkParameter(store, "store");
        Checks.checkParameter(factory, "factory");
        Checks.checkParameter(defaultCreationExtras, "defaultCreationExtras");
        retrofit2.s0_2 provider = new retrofit2.s0_2(store, factory, defaultCreationExtras);
        this.a = provider;
    }

    /**
     * The lookup key is a fixed prefix plus the class name, so every request for the same class
     * uses the same key. A class whose name comes back null is rejected before any key is built.
     */
    public final t0_2 a(KClass modelClass) {
        Checks.checkParameter(modelClass, "modelClass");
        String className = modelClass.a();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        return this.a.x(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
    }
}
