/*
 * A Room entity for the signed-in user's profile, token and VIP state. The five-argument
 * constructor is @Ignore'd, so Room builds rows through the four-argument one. It then fills
 * vipLevel and expirationDate through their setters, the only two columns with setters.
 */
package tv.telvador.picturebook.repository.db.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 登录用户
 * <p>
 * The field order is the column order of the User table. vipLevel 1 means VIP; expirationDate is
 * the VIP end in epoch milliseconds.
 */
@Entity
public class User {
    @PrimaryKey
    @NonNull
    private String id;
    private String headPath;
    private int vipLevel;
    private long expirationDate;
    private String nickName;
    private String token;

    /**
     * The parameter order is id, token, nickName, headPath, which is not the column order, so
     * check each argument's position. vipLevel and expirationDate start at 0, so a new user is not
     * VIP.
     */
    public User(@NonNull String id, String token, String nickName, String headPath) {
        this.id = id;
        this.token = token;
        this.nickName = nickName;
        this.headPath = headPath;
    }

    /**
     * Used for the placeholder user that is never stored.
     */
    @Ignore
    public User(@NonNull String id, String token, String nickName, String headPath, int vipLevel) {
        // Delegates first so the four shared fields are set in one place. expirationDate stays 0.
        this(id, token, nickName, headPath);
        this.vipLevel = vipLevel;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * The two setters let an existing user's VIP state be updated in place, and they let Room fill
     * the columns the constructor lacks.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", headPath='" + headPath + '\'' +
                ", vipLevel=" + vipLevel +
                ", expirationDate=" + expirationDate +
                ", nickName='" + nickName + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
