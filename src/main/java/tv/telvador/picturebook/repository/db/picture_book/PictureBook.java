/*
 * Holds one picture book row for Room: its id, name, cover, archive URL and length, the local mp3
 * and cache directory paths, and a caching state. The state takes the STATE_ constants and starts
 * at STATE_IDLE. The DAO selects uncached books by comparing the state with STATE_CACHED.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class PictureBook {
    /**
     * Primary key supplied by the caller through the constructor. Under the DAO's REPLACE
     * strategy, inserting a book with an existing id replaces that row.
     */
    @PrimaryKey
    long id;
    String name;
    String cover;
    String zipUrl;
    long zipLength;
    @Deprecated
    String zipPath;
    String mp3Path;
    int state;
    String cacheDir;
    /**
     * State codes are idle 0, caching 1, cached 2 and error -1. Every value other than 2,
     * including -1, counts as uncached in the DAO query.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CACHING = 1;
    public static final int STATE_CACHED = 2;
    public static final int STATE_ERROR = -1;

    /**
     * Sets only the four identity fields and STATE_IDLE. zipLength stays 0 and the paths stay null
     * until their setters or the DAO updates fill them.
     */
    public PictureBook(long id, String name, String cover, String zipUrl) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.zipUrl = zipUrl;
        this.state = STATE_IDLE;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public long getZipLength() {
        return zipLength;
    }

    public void setZipLength(long zipLength) {
        this.zipLength = zipLength;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        return "PictureBook{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", zipUrl='" + zipUrl + '\'' +
                ", zipLength=" + zipLength +
                ", zipPath='" + zipPath + '\'' +
                ", mp3Path='" + mp3Path + '\'' +
                ", state=" + state +
                ", cacheDir='" + cacheDir + '\'' +
                '}';
    }
}
