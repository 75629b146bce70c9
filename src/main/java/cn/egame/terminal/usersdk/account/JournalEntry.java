/*
 * Per-key record of a DiskCache entry. It holds one length per cache value, parses those lengths
 * from journal text, and names the clean and temporary files for each value index.
 */
package cn.egame.terminal.usersdk.account;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 日志条目
 */
final class JournalEntry {
    final DiskCache cache;
    final String key;
    final long[] lengths;
    /**
     * 是否可读
     */
    boolean readable;
    long sequenceNumber;
    /**
     * 当前的编辑器
     */
    DiskCacheEditor currentEditor;

    JournalEntry(DiskCache engine, String key) {
        this.cache = engine;
        this.key = key;
        this.lengths = new long[engine.valueCount];
    }

    /**
     * Each length gets a leading space, so lengths 12 and 0 produce " 12 0".
     */
    public String getLengthsString() {
        StringBuilder result = new StringBuilder();
        for (long length : lengths) {
            result.append(' ').append(length);
        }
        return result.toString();
    }

    /** 供缓存读取日志时设置各值的长度 */
    static void applyLengths(JournalEntry entry, String[] strings) throws IOException {
        entry.setLengths(strings);
    }

    /**
     * Set lengths using decimal numbers like "10123".
     */
    private void setLengths(String[] strings) throws IOException {
        if (strings.length != cache.valueCount) {
            throw invalidLengthsError(strings);
        }
        try {
            // For example, ["10123", "7"] with valueCount 2 sets lengths 10123 and 7. If a later
            // entry is not a number, the lengths parsed before it stay written.
            for (int i = 0; i < strings.length; i++) {
                lengths[i] = Long.parseLong(strings[i]);
            }
        }
        catch (NumberFormatException e) {
            throw invalidLengthsError(strings);
        }
    }

    /**
     * Throws the IOException directly, with the offending strings in its message.
     */
    private IOException invalidLengthsError(String[] strings) throws IOException {
        throw new IOException("unexpected journal line: " + Arrays.toString(strings));
    }

    public File getCleanFile(int i) {
        // Key k and index 0 give k.0 in DiskCache.directory. If that file doesn't exist, the same
        // name under dirtyDirectory is returned instead.
        File file = new File(DiskCache.directory, key + "." + i);
        if (!file.exists()) {
            file = new File(cache.dirtyDirectory, key + "." + i);
        }
        return file;
    }

    public File getDirtyFile(int i) {
        // For key k and index 0, returns the temporary name k.0.tmp under dirtyDirectory.
        return new File(cache.dirtyDirectory, key + "." + i + ".tmp");
    }
}
