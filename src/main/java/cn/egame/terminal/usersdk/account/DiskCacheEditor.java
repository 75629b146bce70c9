package cn.egame.terminal.usersdk.account;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Disk cache editor for making changes to cache entries.
 */
public final class DiskCacheEditor {
    final DiskCache diskCache;
    final JournalEntry entry;
    final boolean[] written;
    boolean hasErrors;
    private boolean closed;

    DiskCacheEditor(DiskCache diskCache, JournalEntry entry) {
        this.diskCache = diskCache;
        this.entry = entry;
        // Only a not-yet-readable entry tracks which value indexes were written. For a readable
        // entry, written stays null and is never touched.
        this.written = entry.readable ? null : new boolean[diskCache.valueCount];
    }

    /**
     * Returns an output stream that writes the value at the given index.
     */
    public OutputStream newOutputStream(int index) {
        synchronized (diskCache) {
            // Only the editor the entry currently holds may open streams. A finished or replaced
            // editor gets IllegalStateException.
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }

            if (!entry.readable) {
                written[index] = true;
            }

            File dirtyFile = entry.getDirtyFile(index);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(dirtyFile);
            } catch (FileNotFoundException e) {
                // The open can fail when the cache directory is gone. Recreate it and retry once,
                // then fall back to DiskCache.nullOutputStream.
                diskCache.directory.mkdirs();
                try {
                    fos = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e2) {
                    return DiskCache.nullOutputStream;
                }
            }

            return new EditorOutputStream(this, fos);
        }
    }

    /**
     * Commits this edit, or aborts it and removes the entry when a write failed.
     */
    public void commit() {
        if (hasErrors) {
            diskCache.completeEdit(this, false);
            // After a failed write the edit is completed as unsuccessful and the entry's key is
            // then removed from the cache.
            diskCache.remove(entry.key);
        } else {
            diskCache.completeEdit(this, true);
        }
        closed = true;
    }

    /**
     * Aborts this edit.
     */
    public void abort() {
        diskCache.completeEdit(this, false);
    }
}
