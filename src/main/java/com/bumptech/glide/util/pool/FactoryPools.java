/*
 * Builds object pools that wrap an androidx Pools.Pool in FactoryPool, which fills misses from a
 * Factory and runs a Resetter on every release. simple and threadSafe differ only in the backing
 * pool, and both go through withDefaultResetter, which gives their Poolable objects the shared
 * no-op resetter. threadSafeList pairs a synchronized pool with an ArrayList factory and a
 * clearing resetter. Every path ends in createPool. For Poolable objects the wrapper sets the
 * StateVerifier's recycled flag to false on acquire and true on release.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of utility methods and classes to help implement simple pools.
 * 一系列的util方法以及类，用于实现简单的对象池
 */
public final class FactoryPools {
    // Leaves released objects untouched.
    private static final Resetter<Object> noopResetter =
            new Resetter<Object>() {
                // Shared by every pool whose objects need no clearing; it never touches its
                // argument.
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    /**
     * Returns a pool backed by {@link Pools.SimplePool} with the given maximum size that calls
     * {@link Poolable#getVerifier()} and
     * {@link StateVerifier#setRecycled(boolean)} on acquired and released
     * objects.
     *
     * <p>Returned pools do not reset their objects.
     *
     * @param maxSize The maximum size of the pool.
     * @param factory Creates new objects for the pool.
     * @param <T>     The type of object that will be stored in the pool.
     */
    @NonNull public static <T extends Poolable> Pools.Pool<T> simple(
            int maxSize,
            @NonNull Factory<T> factory) {
        // SimplePool does no locking, so this pool must stay on one thread; a maxSize of 0 or less
        // is rejected by the pool constructor.
        Pools.Pool<T> pool = new Pools.SimplePool<>(maxSize);
        return withDefaultResetter(pool, factory);
    }

    /**
     * Returns a pool backed by {@link Pools.SynchronizedPool} with the given maximum size that calls
     * {@link Poolable#getVerifier()} and
     * {@link StateVerifier#setRecycled(boolean)} on acquired and released
     * objects.
     *
     * <p>Returned pools do not reset their objects.
     *
     * @param maxSize The maximum size of the pool.
     * @param factory Creates new objects for the pool.
     * @param <T>     The type of object that will be stored in the pool.
     */
    @NonNull public static <T extends Poolable> Pools.Pool<T> threadSafe(int maxSize,
            @NonNull Factory<T> factory) {
        // Same as the other factory method except for the backing pool type.
        Pools.Pool<T> pool = new Pools.SynchronizedPool<>(maxSize);
        return withDefaultResetter(pool, factory);
    }

    /**
     * Returns a pool with a maximum size of 20 that calls
     * {@link List#clear()} on released objects.
     */
    @NonNull public static <T> Pools.Pool<List<T>> threadSafeList() {
        // A default capacity of 20 lists.
        return threadSafeList(20);
    }

    /**
     * Returns a pool backed by {@link Pools.SynchronizedPool} with the given maximum size that calls
     * {@link List#clear()} on released objects.
     */
    @NonNull public static <T> Pools.Pool<List<T>> threadSafeList(int size) {
        // Each list is cleared on release, so a reused list always starts empty.
        Pools.Pool<List<T>> pool = new Pools.SynchronizedPool<>(size);
        // Runs only when the backing pool is empty; with size 20, at most 20 released lists wait
        // for reuse and a 21st release is turned away by the pool.
        Factory<List<T>> factory = new Factory<List<T>>() {
            @Override
            @NonNull public List<T> create() {
                return new ArrayList<>();
            }
        };
        // Clearing also drops the list's references to its elements, so a parked list keeps none
        // of them alive.
        Resetter<List<T>> resetter = new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> object) {
                object.clear();
            }
        };
        return createPool(pool, factory, resetter);
    }

    @NonNull private static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        // Objects here are not reset; only their verifier is flagged on acquire and release.
        return createPool(pool, factory, FactoryPools.<T>getNoopResetter());
    }

    /**
     * The single place a FactoryPool is built; the three parts are stored as given and used for
     * the pool's whole life.
     */
    @NonNull private static <T> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool,
            @NonNull Factory<T> factory,
            @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull private static <T> Resetter<T> getNoopResetter() {
        // The cast only changes the generic type; the shared instance ignores its argument, so one
        // object serves every T.
        return (Resetter<T>) noopResetter;
    }

    /**
     * A pool that uses a factory to allocate new instances.
     *
     * @param <T> The type of data that will be stored in the pool.
     */
    private static final class FactoryPool<T> implements Pools.Pool<T> {
        /**
         * Holds the released objects; the wrapper only adds creation, verifier flags and resetting
         * around it.
         */
        private final Pools.Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * A null from the backing pool means it has nothing to hand out, so the factory makes a
         * new object.
         */
        @Override public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                // The message is built only when verbose logging is on for the FactoryPools tag,
                // so a miss costs nothing extra otherwise.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Checked at runtime because this wrapper also backs list pools that have no verifier.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isReleased*/);
            }
            return result;
        }

        /**
         * The object is marked released and reset before it is offered, so this happens even when
         * the backing pool does not keep it; the pool's answer is returned unchanged.
         */
        @Override public boolean release(@NonNull T instance) {
            // Same runtime check as in acquire, for the same reason.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true /*isReleased*/);
            }
            resetter.reset(instance);
            // False means the backing pool was full and the instance is dropped; releasing an
            // object that already sits in an androidx pool makes that pool throw.
            return pool.release(instance);
        }
    }

    /**
     * An interface for pooled objects that exposes a state verifier.
     * 可入池对象的接口，用于获取状态校验器
     */
    public interface Poolable {
        /**
         * acquire and release call setRecycled on the returned verifier without a null check, so
         * it must never be null.
         */
        @NonNull StateVerifier getVerifier();
    }

    /**
     * An interface to clear and reset state in instances of a particular
     * class when they are released to the pool.
     *
     * @param <T> The type of the class.
     */
    public interface Resetter<T> {
        /**
         * Runs on the releasing thread, before the backing pool decides whether to keep the
         * object.
         */
        void reset(@NonNull T object);
    }

    /**
     * An interface to create new instances of a particular class for a pool.
     *
     * @param <T> The type of the class.
     */
    public interface Factory<T> {
        /**
         * Called only when the backing pool has nothing to hand out.
         */
        T create();
    }
}
