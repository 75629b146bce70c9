package cn.egame.terminal.usersdk.account;

import java.io.File;

/**
 * File helpers for the token directory.
 */
public class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes the file, or the directory with everything in it. Returns true when nothing is left.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        String[] children = file.list();
        // Children go first, since File.delete fails on a non-empty directory.
        if (children != null) {
            for (String child : children) {
                delete(path + File.separator + child);
            }
        }
        // A path that was already gone also counts as success.
        return file.delete() || !file.exists();
    }
}
