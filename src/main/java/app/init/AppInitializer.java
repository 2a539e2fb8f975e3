/*
 * Creates and caches components defined by Initializer classes, building each class's declared
 * dependencies depth-first before calling its create method with the application context.
 * discoverInitializers finds initializer classes in a metadata Bundle and hands each one to
 * initialize. The components map is shared by all calls on one instance, so a class already built
 * is returned from it rather than rebuilt. getInstance hands out one process-wide instance.
 */
package app.init;

import errors.InitializationException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashMap components;
    public final HashSet initializerClasses;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.initializerClasses = new HashSet();
        this.components = new HashMap();
    }

    public final Object initialize(Class cls, HashSet hashSet) {
        boolean traceEnabled = Trace.isEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The set holds classes still being built on the current recursion path; e.g. if A
            // depends on B and B on A, initialize(A) adds A and recurses into B, and B's call then
            // finds A here and throws the cycle error below.
            if (!hashSet.contains(cls)) {
                if (!this.components.containsKey(cls)) {
                    hashSet.add(cls);
                    try {
                        // Needs a no-argument constructor; a failure here, in a dependency or in
                        // create is caught below and rethrown wrapped in InitializationException,
                        // including a cycle error raised by a nested call.
                        Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        List dependencies = initializer.dependencies();
                        if (!dependencies.isEmpty()) {
                            Iterator it = dependencies.iterator();
                            while (it.hasNext()) {
                                Class dependency = (Class) it.next();
                                if (!this.components.containsKey(dependency)) {
                                    initialize(dependency, hashSet);
                                }
                            }
                        }
                        Object result = initializer.create(this.appContext);
                        // The class is removed only after create succeeds, so it stays marked in
                        // progress while its dependencies are built.
                        hashSet.remove(cls);
                        this.components.put(cls, result);
                        return result;
                    } catch (Throwable e) {
                        throw new InitializationException(e);
                    }
                }
                return this.components.get(cls);
            }
            throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
        } finally {
            Trace.endSection();
        }
    }

    public final void discoverInitializers(Bundle bundle) {
        String string = this.appContext.getString(2131820580);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                // Metadata entries whose value equals the marker string name initializer classes.
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        // A key naming no loadable class throws ClassNotFoundException, which is
                        // wrapped below; loaded classes that are not Initializers are skipped.
                        Class<?> cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.initializerClasses.add(cls);
                        }
                    }
                }
                // Also covers classes registered by earlier calls; those already built come
                // straight from the cache.
                for (Class initializerClass : (HashSet<Class>) this.initializerClasses) {
                    initialize(initializerClass, hashSet);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and any context passed after the first call is ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }
}
