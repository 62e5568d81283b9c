package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.cydezo.pogodnik.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Discovers {@link Initializer} components listed in meta-data and initializes them
 * together with their dependencies, caching each result.
 */
public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile AppInitializer sInstance;
    public final Context mAppContext;
    public final HashSet<Class<?>> mPendingInitializers;
    /**
     * Finished results by component class; a class found here is returned from the cache and never
     * created again.
     */
    public final HashMap<Class<?>, Object> mInitializing =
            new HashMap<>();

    public AppInitializer(Context context) {
        // Only the application context is kept, so the long-lived singleton holds no activity.
        mAppContext = context.getApplicationContext();
        mPendingInitializers = new HashSet<>();
    }

    /**
     * Retrieves an instance of {@link AppInitializer}.
     *
     * @param context The context.
     * @return The singleton instance of {@link AppInitializer}.
     */
    @SuppressWarnings("ConstantConditions")
    public static AppInitializer getInstance(Context context) {
        // The first caller's context wins; contexts passed on later calls are ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Collects every meta-data key whose value equals the startup marker string, keeps the
     * keys that name {@link Initializer} classes and initializes each of them.
     *
     * @param metadata The meta-data to scan; nothing happens when it is null.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        String startupKey = mAppContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // Shared by every top-level call; a successful initialization removes its class
                // again, so the set only holds the current chain.
                HashSet<Class<?>> discovered = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    // A missing, null or non-string value yields null here, which never equals the
                    // marker.
                    if (startupKey.equals(value)) {
                        // A key naming no class throws ClassNotFoundException, which stops
                        // discovery and is rethrown wrapped below.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            mPendingInitializers.add(clazz);
                        }
                    }
                }
                // Also covers classes added by earlier calls; those already initialized come from
                // the cache.
                for (Class<?> component : mPendingInitializers) {
                    doInitialize(component, discovered);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initializes a given {@link Initializer} after its dependencies and stores the result.
     * When a result already exists it is returned without initializing again.
     *
     * @param component    The component to initialize.
     * @param initializing The components currently being initialized, used to detect cycles.
     * @return The result of the component's initialization.
     */
    @SuppressWarnings("unchecked")
    public final Object doInitialize(
            Class component,
            HashSet initializing
    ) {
        Object result;
        boolean tracing = androidx.tracing.Trace.isEnabled();

        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // Meeting a class that is still on the chain means a cycle, e.g. A depends on B and B
            // on A.
            if (initializing.contains(component)) {
                String message = String.format(
                        "Cannot initialize %s. Cycle detected."
                        , component.getName()
                );
                throw new IllegalStateException(message);
            }

            if (!mInitializing.containsKey(component)) {
                // Added before the dependencies run, so the cycle check sees it.
                initializing.add(component);

                try {
                    // Any failure here or in a dependency, including the cycle exception, is
                    // wrapped at the catch below.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies = (List<Class<? extends Initializer<?>>>) initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            if (!mInitializing.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }
                    // Runs only after every dependency has a cached result.
                    result = initializer.create(mAppContext);
                    // Removed only on success; after a throw the class stays in the set.
                    initializing.remove(component);
                    mInitializing.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = mInitializing.get(component);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }
}
