package io.realm;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): the migration a RealmConfiguration carries. The stand-in keeps its data in
 * memory, so no migration is ever run.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
