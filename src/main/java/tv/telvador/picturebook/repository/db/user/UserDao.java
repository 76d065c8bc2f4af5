/*
 * Room queries on the User table: a replace-insert, reads of one row with a non-null token (once
 * or as LiveData), updates of profile or VIP fields by id, and removal of every row.
 */
package tv.telvador.picturebook.repository.db.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Desc:用户登陆信息
 */
@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    /**
     * LIMIT 1 with no ORDER BY returns just one tokened row, with no defined order if several
     * exist; with none, the result is null.
     */
    @Query("SELECT * FROM User WHERE token is NOT NULL LIMIT 1")
    LiveData<User> getLiveUser();

    @Query("SELECT * FROM User WHERE token is NOT NULL LIMIT 1")
    User getUser();

    /**
     * Rows whose id does not match are untouched; an unknown id updates nothing.
     */
    @Query("UPDATE User SET vipLevel = :vipLevel,expirationDate = :expiration,nickName = :nickName,headPath = :headPath WHERE id = :id")
    void updateUser(String id,String nickName,String headPath,int vipLevel,long expiration);

    @Query("UPDATE User SET vipLevel = :vipLevel,expirationDate = :expiration WHERE id = :id")
    void updateUserVip(String id,int vipLevel,long expiration);

    /**
     * Clears every user row, after which both token queries find no user.
     */
    @Query("DELETE FROM User")
    void clearUser();
}
