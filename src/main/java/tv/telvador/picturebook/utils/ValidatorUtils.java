/*
 * Checks that strings are non-empty and that file paths exist.
 */
package tv.telvador.picturebook.utils;

public class ValidatorUtils {
    /**
     * Null and "" fail the check; a whitespace-only string such as " " passes.
     */
    public static boolean isValid(String value) {
        if (value == null || value.isEmpty()) {
            return false;
        }

        return true;
    }

    public static boolean isValidFile(String filePath) {
        return FileUtils.isFileExist(filePath);
    }
}
