package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): the result of a query, a read-only list of the stored objects as they were
 * when the query ran.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public E get(int index) {
        return mObjects.get(index);
    }

    @Override
    public int size() {
        return mObjects.size();
    }
}
