package io.realm;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): the Realm a RealmMigration is handed. No migration is run by the stand-in, so
 * none is ever made.
 */
public final class DynamicRealm {
    private DynamicRealm() {
    }
}
