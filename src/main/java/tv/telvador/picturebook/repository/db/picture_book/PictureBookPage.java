/*
 * Room entity for one page of a picture book, holding a picture path and a start time. Its foreign
 * key ties each page to a PictureBook row through pictureBookId and cascades deletes, so removing
 * a book removes its pages. The index on pictureBookId serves that link and the per-book delete in
 * the page DAO.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * 页面
 */
@Entity(
        foreignKeys = @ForeignKey(entity = PictureBook.class,
                parentColumns = "id",
                childColumns = "pictureBookId",
                onDelete = ForeignKey.CASCADE),
        indices = @Index(value = "pictureBookId")
)
public class PictureBookPage {
    /**
     * The id has no setter and stays 0 on new objects; the page DAO reads it directly and binds 0
     * as NULL, so the database picks the key.
     */
    @PrimaryKey(autoGenerate = true)
    int id;

    String picturePath;//画面路径
    long startMs;//开始时间

    /**
     * Holds the parent book's id; the cascade delete and deletePages both match on this column.
     */
    long pictureBookId;//关联绘本Id

    public PictureBookPage() {
    }

    
    public long getPictureBookId() {
        return pictureBookId;
    }

    public void setPictureBookId(long pictureBookId) {
        this.pictureBookId = pictureBookId;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public long getStartMs() {
        return startMs;
    }

    public void setStartMs(long startMs) {
        this.startMs = startMs;
    }

    @Override
    public String toString() {
        return "PictureBookPage{" +
                "id=" + id +
                ", picturePath='" + picturePath + '\'' +
                ", startMs=" + startMs +
                ", pictureBookId=" + pictureBookId +
                '}';
    }
}
