/*
 * Holds one lyric row with a startMs value and the pictureBookId of the PictureBook it belongs to.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The foreign key declares ON DELETE CASCADE, so deleting a book row also deletes its lyrics; the
 * index on pictureBookId serves the DAO's IN lookups and the per-book delete.
 */
@Entity(foreignKeys = {@ForeignKey(entity = PictureBook.class, parentColumns = "id", childColumns = "pictureBookId", onDelete = ForeignKey.CASCADE)},
        indices = {@Index(value = "pictureBookId")})
public class PictureBookLyric {

    // With autoGenerate, an id of 0 on insert lets SQLite assign the next id; the field is
    // package-private and is set directly when rows are read.
    @PrimaryKey(autoGenerate = true)
    int id;

    String lyric;
    long startMs;
    long pictureBookId;

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public long getStartMs() {
        return startMs;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    public long getPictureBookId() {
        return pictureBookId;
    }

    public void setPictureBookId(long pictureBookId) {
        this.pictureBookId = pictureBookId;
    }

    @Override
    public String toString() {
        return "PictureBookLyric{" +
                "id=" + id +
                ", lyric='" + lyric + '\'' +
                ", startMs=" + startMs +
                ", pictureBookId=" + pictureBookId +
                '}';
    }
}
