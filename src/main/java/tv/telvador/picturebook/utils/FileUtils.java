/*
 * Null-guarded wrappers over java.io.File. Deletion works depth first, removing children before
 * their directory, because File.delete fails on a directory that is not empty.
 */
package tv.telvador.picturebook.utils;

import java.io.File;

public class FileUtils {
    /**
     * 删除文件或文件夹（连同其中内容）。A null or empty path deletes nothing and returns false.
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        return deleteFile(new File(filePath));
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The result for each child is ignored. If a child cannot be deleted, the
                    // directory stays non-empty and its own delete then returns false.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean isFileExist(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        return new File(filePath).exists();
    }
}
