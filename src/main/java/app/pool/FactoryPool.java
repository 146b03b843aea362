/*
 * Wraps a bounded pool so that acquire falls back to a factory when the pool returns null, and
 * keeps the released flag of Poolable objects in step. acquire clears the flag; release sets it,
 * runs the resetter, then hands the object back to the pool and returns the pool's answer. create
 * builds this wrapper over a BoundedPool of the given size with the shared no-op resetter.
 */
package app.pool;

import android.util.Log;

import pooling.BoundedPool;
import pooling.ObjectPool;
import text.StringBuilderFactory;

public final class FactoryPool {
    /**
     * Shared resetter that leaves objects untouched; create uses it, so released objects keep
     * their contents.
     */
    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };

    public static <T extends Poolable> ObjectPool<T> create(int poolSize, ObjectFactory<T> factory) {
        BoundedPool pool = new BoundedPool(poolSize);
        Resetter resetter = noOpResetter;
        return new FactoryPoolImpl(pool, factory, resetter);
    }

    public interface ObjectFactory<T> {
        T create();
    }

    public interface Poolable {
        PoolState getState();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    public static final class FactoryPoolImpl<T> implements ObjectPool<T> {
        public final ObjectPool<T> pool;
        public final ObjectFactory<T> factory;
        public final Resetter<T> resetter;

        @Override
        public final T acquire() {
            // A null from the pool means there was nothing to reuse, so a fresh object is built,
            // and its class is logged when verbose logging (level 2) is on for the FactoryPools
            // tag.
            T created = pool.acquire();
            if (created == null) {
                created = factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", StringBuilderFactory.create("Created new ").append(created.getClass()).toString());
                }
            }
            // The state is cast to PoolState.Default to flip its flag; objects that are not
            // Poolable pass through unmarked.
            if (created instanceof Poolable) {
                ((PoolState.Default) ((Poolable) created).getState()).released = false;
            }
            return created;
        }

        @Override
        public final boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolState.Default) ((Poolable) instance).getState()).released = true;
            }
            resetter.reset(instance);
            return pool.release(instance);
        }

        public FactoryPoolImpl(ObjectPool<T> pool, ObjectFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }
}
