package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): a query over the objects of one class in a Realm.
 */
public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (RealmObject object : mRealm.objects()) {
            if (object.getClass() == mClass) {
                found.add(mClass.cast(object));
            }
        }
        return new RealmResults<>(found);
    }
}
