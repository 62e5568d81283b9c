package androidx.lifecycle;

import kotlin.reflect.KClass;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

public final class x0_2 {
    public static final int b = 0;
    public final ViewModelProvider a;

    public x0_2(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras defaultCreationExtras) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(defaultCreationExtras, "defaultCreationExtras");
        ViewModelProvider provider = new ViewModelProvider(store, factory, defaultCreationExtras);
        this.a = provider;
    }

    /**
     * The lookup key is a fixed prefix plus the class name, so every request for the same class
     * uses the same key. A class whose name comes back null is rejected before any key is built.
     */
    public final ViewModel a(KClass modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        return this.a.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), JvmClassMappingKt.getJavaClass(modelClass));
    }
}
