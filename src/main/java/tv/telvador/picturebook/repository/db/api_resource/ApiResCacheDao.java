/*
 * Declares Room queries on the ApiResCache table keyed by apiKey: a replacing insert, an
 * observable lookup and a blocking lookup of the same row.
 */
package tv.telvador.picturebook.repository.db.api_resource;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ApiResCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApiCache(ApiResCache apiResCache);

    @Query("SELECT * FROM ApiResCache WHERE apiKey = :key")
    LiveData<ApiResCache> getApiCache(String key);

    @Query("SELECT * FROM ApiResCache WHERE apiKey = :key")
    ApiResCache getApiCacheBlock(String key);
}
