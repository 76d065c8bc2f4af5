/*
 * Room queries on the Medal table: a replace-insert, clearing all rows, marking one medal owned,
 * and reading owned medals or a single medal, once or as LiveData.
 */
package tv.telvador.picturebook.repository.db.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 用户勋章
 */
@Dao
public interface MedalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMedal(Medal medal);

    @Query("DELETE FROM Medal")
    void clearMedal();

    @Query("UPDATE Medal SET hasCode = 1 WHERE medalId = :medalId")
    void updateMedalOwn(long medalId);

    @Query("SELECT * FROM Medal WHERE hasCode = 1")
    LiveData<List<Medal>> getLiveOwnedMedals();

    /**
     * Returns null when no medal has that id.
     */
    @Query("SELECT * FROM Medal WHERE medalId = :medalId")
    Medal getMedal(long medalId);

    @Query("SELECT * FROM Medal WHERE medalId = :medalId")
    LiveData<Medal> getLiveMedal(long medalId);
}
