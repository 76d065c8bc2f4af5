package io.realm;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): the base class of the objects a Realm stores. It holds no fields, so Gson
 * writes a subclass with only its own fields.
 */
public abstract class RealmObject {
}
