/*
 * Realm migration that changes nothing for any pair of old and new schema versions, since its body
 * is empty.
 */
package tv.telvador.picturebook.repository.bean.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class AppMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
