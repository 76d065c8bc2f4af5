package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): an instance of the Realm of one configuration. The objects live in memory, one
 * store per configuration path, shared by every instance and thread and kept for the life of the
 * process. Writes happen in a transaction on a working copy of the store's list; commit makes it
 * the store's list, so readers see committed data only, and one write transaction at a time runs
 * per store. Stored objects are copies, made field by field.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        // Replaced as a whole on commit, never changed in place.
        volatile List<RealmObject> committed = Collections.emptyList();
    }

    private static final Map<String, Store> sStores = new HashMap<>();
    // One thread: writes are one at a time per store anyway, and so they land in call order.
    private static final Executor sAsyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-async");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile Context sApplicationContext;
    private static volatile RealmConfiguration sDefaultConfiguration;

    private final RealmConfiguration mConfiguration;
    private final Store mStore;
    // The working copy while a write transaction is open, else null.
    private List<RealmObject> mWriting;
    private boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        mConfiguration = configuration;
        synchronized (sStores) {
            Store store = sStores.get(configuration.getPath());
            if (store == null) {
                store = new Store();
                sStores.put(configuration.getPath(), store);
            }
            mStore = store;
        }
    }

    public static void init(Context context) {
        sApplicationContext = context.getApplicationContext();
    }

    static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = sDefaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration(...) first");
        }
        return new Realm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // What this instance sees: its open transaction's working copy, else the committed data.
    List<RealmObject> objects() {
        checkOpen();
        return mWriting != null ? mWriting : mStore.committed;
    }

    public void beginTransaction() {
        checkOpen();
        if (mWriting != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        mStore.writeLock.lock();
        mWriting = new ArrayList<>(mStore.committed);
    }

    public void commitTransaction() {
        checkInTransaction();
        mStore.committed = Collections.unmodifiableList(mWriting);
        mWriting = null;
        mStore.writeLock.unlock();
    }

    private void cancelTransaction() {
        mWriting = null;
        mStore.writeLock.unlock();
    }

    /**
     * Runs the transaction on the background thread with its own instance of this configuration,
     * so this instance may be closed at once. A transaction that throws is cancelled and its
     * exception goes to that thread's uncaught-exception handler.
     */
    public void executeTransactionAsync(Transaction transaction) {
        checkOpen();
        RealmConfiguration configuration = mConfiguration;
        sAsyncExecutor.execute(() -> {
            try (Realm realm = new Realm(configuration)) {
                realm.beginTransaction();
                transaction.execute(realm);
                realm.commitTransaction();
            }
        });
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        E copy = copyOf(object);
        mWriting.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copyOf(object));
        }
        return copies;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        checkInTransaction();
        Iterator<RealmObject> iterator = mWriting.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass() == clazz) {
                iterator.remove();
            }
        }
    }

    /**
     * Cancels a write transaction left open.
     */
    @Override
    public void close() {
        if (mWriting != null) {
            cancelTransaction();
        }
        mClosed = true;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (mWriting == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    // A new object of the same class with the same field values (field values are shared, not
    // copied in turn).
    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E object) {
        try {
            Constructor<? extends RealmObject> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }
}
