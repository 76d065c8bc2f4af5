/*
 * Extends a PictureBook row with two child lists, lyrics and pages, each matched by comparing the
 * book's id with the children's pictureBookId column. getPictureBookFull builds it with the
 * four-argument constructor, sets the other columns, then passes both lists through the setters
 * and fills them afterwards.
 */
package tv.telvador.picturebook.repository.db.picture_book;

import androidx.room.Relation;

import java.util.List;

public class PictureBookFull extends PictureBook {
    @Relation(parentColumn = "id",
            entityColumn = "pictureBookId")
    List<PictureBookLyric> mBookLyrics;

    @Relation(parentColumn = "id",
            entityColumn = "pictureBookId")
    List<PictureBookPage> mBookPages;

    public PictureBookFull(long id, String name, String cover, String zipUrl) {
        super(id, name, cover, zipUrl);
    }

    /**
     * Stays null until setBookLyrics is called; loading an existing book through the DAO sets a
     * list, which may be empty.
     */
    public List<PictureBookLyric> getBookLyrics() {
        return mBookLyrics;
    }

    public void setBookLyrics(List<PictureBookLyric> bookLyrics) {
        mBookLyrics = bookLyrics;
    }

    public List<PictureBookPage> getBookPages() {
        return mBookPages;
    }

    public void setBookPages(List<PictureBookPage> bookPages) {
        mBookPages = bookPages;
    }

    @Override
    public String toString() {
        return "PictureBookFull{" +
                super.toString() +
                ", mBookLyrics=" + mBookLyrics +
                ", mBookPages=" + mBookPages +
                '}';
    }
}
