/*
 * Downloads a picture book's zip, unpacks it into a per-book folder and fills the database with
 * its pages and lyric lines from the single .lrc file inside. The public cachePictureBook runs on
 * the injected scheduler in a fixed order: the repository decides whether to start, then the book
 * is marked caching, downloaded, unzipped and parsed, and finally marked cached. Any failure in
 * these steps shows a toast and sets the book's error state. All steps share mCacheDir and the
 * three DAOs. clearUnCachedPictureBook removes folders and rows for books that never reached the
 * cached state.
 */
package tv.telvador.picturebook.repository.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.gcssloop.logger.Logger;
import com.gcssloop.toast.ToastUtils;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import tv.telvador.picturebook.di.AppContext;
import tv.telvador.picturebook.di.CacheDir;
import tv.telvador.picturebook.di.schedulers.CacheScheduler;
import tv.telvador.picturebook.repository.PictureBookRepo;
import tv.telvador.picturebook.repository.api.resource.ActivityInfo;
import tv.telvador.picturebook.repository.db.picture_book.PictureBook;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookFull;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyric;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookLyricDao;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPage;
import tv.telvador.picturebook.repository.db.picture_book.PictureBookPageDao;
import tv.telvador.picturebook.utils.FileUtils;

@Singleton
public class PictureBookCacheManager {
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "PictureBookCacheManager";

    /**
     * Decides whether a caching run may start and records the error state when a run fails.
     */
    PictureBookRepo mPictureBookRepo;
    // 数据库
    PictureBookDao mPictureBookDao;
    /**
     * Receives one row per page image found in the lyric file.
     */
    PictureBookPageDao mPictureBookPageDao;
    /**
     * Receives one row per timed lyric line, including lines that also switch the page.
     */
    PictureBookLyricDao mPictureBookLyricDao;

    /**
     * Used synchronously, which is allowed because every call happens inside a Completable on
     * mScheduler.
     */
    OkHttpClient mOkHttpClient;

    // RXJava 线程工作类型
    Scheduler mScheduler;

    // app 上下文对象
    Context mContext;

    /**
     * Only stored and returned through the accessors below; no other method here reads it.
     */
    ActivityInfo mActivityInfo;
    // 缓存目录
    File mCacheDir;

    @Inject
    public PictureBookCacheManager(PictureBookRepo pictureBookRepo, PictureBookDao pictureBookDao,
                                   PictureBookPageDao pictureBookPageDao, PictureBookLyricDao pictureBookLyricDao,
                                   OkHttpClient okHttpClient, @AppContext Context context,
                                   @CacheScheduler Scheduler scheduler, @CacheDir File cacheDir) {
        this.mPictureBookRepo = pictureBookRepo;
        this.mPictureBookDao = pictureBookDao;
        this.mPictureBookPageDao = pictureBookPageDao;
        this.mPictureBookLyricDao = pictureBookLyricDao;
        this.mOkHttpClient = okHttpClient;
        this.mScheduler = scheduler;
        this.mContext = context;
        // Only the "picture_book" subfolder is recorded here; it is created on the first
        // cachePictureBook call, not in the constructor.
        mCacheDir = new File(cacheDir, "picture_book");
    }

    /**
     * 缓存绘本
     *
     * @param bookId   绘本id
     * @param bookName 绘本标题
     * @param coverUrl 绘本封面
     * @param zipUrl   绘本zip地址
     * @return 绘本的信息，包括页面数据和每句歌词
     */
    @SuppressLint("CheckResult")
    public LiveData<PictureBookFull> cachePictureBook(long bookId, String bookName, String coverUrl,
                                                      String zipUrl) {
        // Created before the background work starts, because the private download step makes its
        // "pb_<id>" folder with mkdir inside this one.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdir();
        }

        // 使用 RXJava 来简化线程使用
        Completable.create(emitter -> {
            // 请求缓存绘本zip
            // TODO 建议缓存绘本的步骤，准备提取到Repository中
            if (mPictureBookRepo.idlePictureBook(bookId, bookName, coverUrl, zipUrl)) {
                // Reached only when idlePictureBook returns true; otherwise the book is taken to
                // be caching or cached already and nothing is downloaded.
                Log.d(TAG, "cachePictureBook: start " + bookId);
                // The book is read back from the DAO so that the zip URL and id come from the
                // stored row.
                PictureBook book = mPictureBookDao.getPictureBook(bookId);
                // 缓存绘本
                // 这步可能会抛出异常.
                cachePictureBook(book);
                // 解析绘本内容
                parsePictureBook(book);
                // Parsing must finish before the state becomes cached, so a book that fails
                // parsing never shows as cached.
                Log.d(TAG, "cachePictureBook: success ");
                // 缓存成功的绘本状态设置为 2
                mPictureBookDao.setBookState(PictureBook.STATE_CACHED, bookId);
            } else {
                // Still completes normally, so no toast and no error state are produced for a
                // skipped book.
                Log.d(TAG, "cachePictureBook: end because of caching or cached");
            }
            // 可以通知 onComplete 或者 onError 出去
            emitter.onComplete();
        }).subscribeOn(mScheduler).
                subscribe(() -> Log.d(TAG, "cachePictureBook: end"),
                        e -> {
                            // TODO 这里不止只有网络不稳定的问题，有可能是解析zip异常，或者是lrc文件异常等等
                            ToastUtils.showShort(mContext, "网络不稳定，请稍后再试!");
                            // Runs for an exception from any step, including zip and lyric
                            // parsing, not only network errors.
                            mPictureBookRepo.setBookStatusError(bookId);
                            Log.e(TAG, "cachePictureBook: ", e);
                        });
        // Returned right away, before the background work finishes, so the caller reads whatever
        // the DAO's LiveData reports as the state and pages change.
        return mPictureBookDao.getPictureBookFull(bookId);
    }


    /**
     * 缓存绘本
     */
    private void cachePictureBook(PictureBook book) throws IOException {
        // Marks the book as caching before the request, so a second call during the download is
        // turned away by idlePictureBook.
        Log.d(TAG, "cachePictureBook: start" + System.currentTimeMillis());
        // 保存状态，表示正在缓存中
        mPictureBookDao.setBookState(PictureBook.STATE_CACHING, book.getId());

        // 构建URL请求
        Request request = new Request.Builder()
                .url(book.getZipUrl())
                .get()
                .build();
        // 因为这里使用的是RXJava，所以可以直接使用同步接口，否则的话就要使用异步接口。
        Response response = mOkHttpClient.newCall(request).execute();
        // A length of -1 is unknown (chunked or compressed), not empty.
        if (!response.isSuccessful() || response.body().contentLength() == 0) {
            // The body is closed before throwing so the connection is released; the HTTP status
            // message becomes the error text.
            response.close();
            throw new IOException(response.message());
        }
        // 保存绘本文件
        // 将一本绘本保存至一个文件夹里面
        File complete = new File(mCacheDir, "pb_" + book.getId());
        // Uses the book id, for example book 42 goes to "picture_book/pb_42", so a second download
        // writes into the same folder.
        if (!complete.exists()) {
            complete.mkdir();
        }
        // 保存地址
        mPictureBookDao.updateCacheDir(complete.getAbsolutePath(), book.getId());
        // Needed because parsePictureBook reads getCacheDir from this same object, which was
        // loaded before the path was saved.
        book.setCacheDir(complete.getAbsolutePath());
        unzipPictureBook(complete, response.body().byteStream());

        Log.d(TAG, "cachePictureBook: end" + System.currentTimeMillis());
    }

    /**
     * 解压一本绘本
     *
     * @param dir         文件存放地址
     * @param inputStream 网络请求回来的绘本zip包
     */
    private void unzipPictureBook(File dir, InputStream inputStream) throws IOException {
        // Reads the zip straight from the response stream, so nothing is written to disk before
        // unpacking.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        ZipEntry entry;
        // One 2048-byte buffer is reused for every entry.
        byte[] bytes = new byte[2048];

        try {
            // 遍历解压单个zip包
            while ((entry = zipInputStream.getNextEntry()) != null) {

                // 验证文件夹，不保存文件夹，只保存具体文件
                if (entry.isDirectory()) {
                    // Directory entries are skipped because every file is written flat into dir.
                    Log.d(TAG, "unzipPictureBook: find dir " + entry.getName());
                    continue;
                }

                // Only the part after the last separator is kept, for example
                // "book/img/page01.jpg" becomes "page01.jpg"; two entries with the same file name
                // in different folders write the same file, and the later one wins.
                BufferedSink sink = Okio.buffer(
                        Okio.sink(new File(dir, entry.getName().substring(entry.getName().lastIndexOf(File.separator) + 1))));
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not the end of the whole
                    // zip.
                    while ((count = zipInputStream.read(bytes)) != -1) {
                        sink.write(bytes, 0, count);
                        sink.emit();
                    }
                    sink.flush();
                } finally {
                    // 关闭文件流
                    sink.close();
                }
                // 关闭压缩单个文件流
                zipInputStream.closeEntry();
            }
        } finally {
            // 关闭zip包
            zipInputStream.close();
        }
    }

    /**
     * 解析绘本类型
     */
    private void parsePictureBook(PictureBook book) throws IOException {
        // Expects the folder filled by unzipPictureBook and the cache path set on book beforehand.
        Log.d(TAG, "parsePictureBook: start" + System.currentTimeMillis());
        // 文件夹
        File dir = new File(book.getCacheDir());

        // 保存mp3地址
        File[] mp3Files = dir.listFiles((dir1, name) -> name.endsWith("mp3"));
        // listFiles returns null when the folder is missing or unreadable, so both cases and an
        // empty result throw.
        if (mp3Files == null || mp3Files.length == 0) {
            throw new IOException("mp3 file not exist.");
        }
        // When several names end in "mp3", the first one that listFiles returns is saved.
        mPictureBookDao.updateMp3Path(mp3Files[0].getAbsolutePath(), book.getId());

        // 只保存歌词文件
        File[] lyricFiles = dir.listFiles((dir1, name) -> name.endsWith(".lrc"));
        // Exactly one .lrc file is accepted: none or several both throw, which sends the run to
        // the error state.
        if (lyricFiles == null || lyricFiles.length == 0) {
            throw new IOException("none lrc file to parse.");
        }
        if (lyricFiles.length > 1) {
            throw new IOException("more than one lyric exist.");
        }

        // 解析歌词结构 格式化码 [00:01.02] [00:02:47][page01.jpg] << 全局遍历所有文本
        BufferedSource sourceFile = Okio.buffer(Okio.source(lyricFiles[0]));
        String str;
        try {
            // Lines that do not start with "[" are ignored, as are bracketed lines that split into
            // fewer than two or more than three parts.
            while ((str = sourceFile.readUtf8Line()) != null) {
                if (str.startsWith("[")) {
                    // For "[00:01.02]Hello", removing "[" gives "00:01.02]Hello" and splitting on
                    // "]" gives two parts, a time and a lyric; "[00:02.47][x]Text" gives three
                    // parts, a time, an image field and a lyric. A line such as "[00:01.02]" with
                    // no text yields one part, because split drops trailing empty strings.
                    String[] strings = str.replace("[", "").split("]");
                    // Prints the array reference, not its contents.
                    Log.d(TAG, "parsePictureBook: " + strings);
                    // Two parts: a lyric line with no page change.
                    if (strings.length == 2) {
                        long time = parseTimeString(strings[0]);
                        PictureBookLyric lyricTmp = new PictureBookLyric();
                        lyricTmp.setStartMs(time);
                        lyricTmp.setLyric(strings[1]);
                        lyricTmp.setPictureBookId(book.getId());
                        mPictureBookLyricDao.insertLyric(lyricTmp);
                    }
                    // Three parts: a page that starts at this time plus the lyric shown with it,
                    // both stored with the same start time.
                    if (strings.length == 3) {
                        long time = parseTimeString(strings[0]);
                        String imageName = parseImageName(strings[1]);
                        PictureBookPage pageTemp = new PictureBookPage();
                        // The image path is resolved inside the book's cache folder, where
                        // unzipPictureBook wrote every file.
                        pageTemp.setPicturePath(new File(book.getCacheDir(), imageName).getAbsolutePath());
                        pageTemp.setStartMs(time);
                        pageTemp.setPictureBookId(book.getId());
                        mPictureBookPageDao.insertPage(pageTemp);

                        // 记录歌词
                        PictureBookLyric lyricTmp = new PictureBookLyric();
                        lyricTmp.setStartMs(time);
                        lyricTmp.setLyric(strings[2]);
                        lyricTmp.setPictureBookId(book.getId());
                        mPictureBookLyricDao.insertLyric(lyricTmp);
                    }
                }
            }
        } finally {
            // 关闭文件流
            sourceFile.close();
        }

        // Rows inserted before an exception stay in the database; this method does not roll them
        // back.
        Log.d(TAG, "parsePictureBook: end" + System.currentTimeMillis());
    }

    /**
     * 解析歌词时间码
     *
     * @param timeString 歌词时间码
     * @return 转化后的期望毫秒值
     */
    private long parseTimeString(String timeString) {
        // Two fraction digits are hundredths of a second, three are milliseconds.
        String fraction = timeString.substring(6);
        // Expects "mm:ss.ff" or "mm:ss.fff". For "01:05.25": (1*60 + 5)*1000 + 25*10 = 65250 ms;
        // "01:05.250" gives the same 65250 ms. A shorter string or non-digit fields throw, which
        // fails the whole caching run.
        return (Long.parseLong(timeString.substring(0, 2)) * 60 +
                Long.parseLong(timeString.substring(3, 5))) * 1000 +
                Long.parseLong(fraction) * (fraction.length() == 2 ? 10 : 1);
    }

    /**
     * Drops the first four characters of the middle bracket field, and the rest is used as the
     * image's file name in the cache folder.
     */
    private String parseImageName(String imageName) {
        return imageName.substring(4);
    }


    /**
     * 删除绘本缓存
     */
    private void deletePictureBook(PictureBook book) {
        // 删除文件夹
        Logger.d("deletePictureBook: " + book.toString());
        // Deletes the files first, then the row, so a row is never removed while its folder stays
        // listed.
        FileUtils.deleteFile(book.getCacheDir());
        // 删除数据库绘本数据
        mPictureBookDao.deletePictureBook(book);
    }

    /**
     * Deletes every book the DAO reports as not cached, both its folder and its row, on
     * mScheduler.
     */
    @SuppressLint("CheckResult")
    public void clearUnCachedPictureBook() {
        // TODO Repository 直接提供是否调用？
        // 遍历未缓存绘本，清除文件夹和数据库记录
        Completable.create(emitter -> {
            // Deletion happens in the order the DAO returns; an exception stops the loop and
            // leaves the rest in place.
            List<PictureBook> list = mPictureBookDao.getUnCachedPictureBooks();
            for (PictureBook book : list) {
                deletePictureBook(book);
            }
            emitter.onComplete();
        }).subscribeOn(mScheduler).
                subscribe(() -> {
                }, e -> {
                    // Failures are only logged; the caller is not notified.
                    Log.e(TAG, "clearUnCachedPictureBook: ", e);
                });
    }

    /**
     * Returns the last value set, or null if setActivityInfo was never called.
     */
    public ActivityInfo getActivityInfo() {
        return mActivityInfo;
    }

    /**
     * Holds a single value for the whole app, because the class is a singleton.
     */
    public void setActivityInfo(ActivityInfo activityInfo) {
        this.mActivityInfo = activityInfo;
    }
}
