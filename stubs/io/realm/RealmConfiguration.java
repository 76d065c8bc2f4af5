package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Realm's Java API (Realm cannot run on the JVM: its native library is built for
 * Android only): where a Realm lives. Its path (directory + name) names the in-memory store that
 * Realm keeps the objects in. The stand-in writes no file, and within one process the classes
 * never change under stored data, so no migration is ever needed: schemaVersion, migration and
 * deleteRealmIfMigrationNeeded are kept as given.
 */
public class RealmConfiguration {
    private final File mDirectory;
    private final String mName;
    private final long mSchemaVersion;
    private final RealmMigration mMigration;
    private final boolean mDeleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        mDirectory = builder.mDirectory;
        mName = builder.mName;
        mSchemaVersion = builder.mSchemaVersion;
        mMigration = builder.mMigration;
        mDeleteRealmIfMigrationNeeded = builder.mDeleteRealmIfMigrationNeeded;
    }

    String getPath() {
        return new File(mDirectory, mName).getAbsolutePath();
    }

    public static class Builder {
        private File mDirectory;
        private String mName = "default.realm";
        private long mSchemaVersion;
        private RealmMigration mMigration;
        private boolean mDeleteRealmIfMigrationNeeded;

        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call Realm.init(Context) before creating a RealmConfiguration");
            }
            mDirectory = context.getFilesDir();
        }

        public Builder directory(File directory) {
            mDirectory = directory;
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            mSchemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            mMigration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
