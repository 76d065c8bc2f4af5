/*
 * Room entity for one medal and whether the user owns it, keyed by a caller-supplied medalId.
 * hasCode is the ownership flag: MedalDao reads owned medals with hasCode = 1 and marks a medal
 * owned by setting it to 1. medalColor holds one of the COLOR_ constants.
 */
package tv.telvador.picturebook.repository.db.user;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Medal implements Serializable {
    /**
     * These values are the ones stored in medalColor.
     */
    public static final int COLOR_YELLOW = 1;
    public static final int COLOR_BLUE = 2;
    public static final int COLOR_PURPLE = 3;

    @PrimaryKey
    private long medalId;//ID
    private int medalColor;//勋章分类 1 黄勋章 2 蓝勋章 3 紫勋章 ...
    private String medalName;//名字
    /**
     * Only the value 1 counts as owned in the DAO queries; any other value is treated as not
     * owned.
     */
    private int hasCode;//是否拥有 0否 1是
    private String coverPath;//封面

    public long getMedalId() {
        return medalId;
    }

    public void setMedalId(long medalId) {
        this.medalId = medalId;
    }

    public int getMedalColor() {
        return medalColor;
    }

    public void setMedalColor(int medalColor) {
        this.medalColor = medalColor;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public int getHasCode() {
        return hasCode;
    }

    public void setHasCode(int hasCode) {
        this.hasCode = hasCode;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public String toString() {
        return "Medal{" +
                "medalId=" + medalId +
                ", medalColor=" + medalColor +
                ", medalName='" + medalName + '\'' +
                ", hasCode=" + hasCode +
                ", coverPath='" + coverPath + '\'' +
                '}';
    }
}
