/*
 * Keeps images as files in the app's cache directory and records every change in an append-only
 * journal, so the index and the least-recently-used order survive restarts. Opening replays the
 * journal into lruEntries, drops edits left half done and sums the sizes, or starts a fresh
 * journal if the old one cannot be read. A save goes through edit(), which logs DIRTY, then the
 * editor's stream, then completeEdit(), which renames the dirty file into place and logs CLEAN or
 * REMOVE. When limits are passed or redundant lines pile up, cleanupTask is queued on a single
 * background thread.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The image loader's disk cache: one file per image, named by the file name generator, kept in
 * least-recently-used order by a journal. Each line of the journal records an operation on an
 * entry: DIRTY (an edit began), CLEAN (an edit was committed, with the value lengths), REMOVE, and
 * READ. CleanupTask trims the cache and compacts the journal in the background.
 */
public final class DiskCache implements com.nostra13.universalimageloader.cache.disc.DiskCache {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TEMP = "journal.tmp";
    /**
     * First of the five header lines; a journal whose header differs in any line is rejected by
     * readJournal, and that wipes the cache.
     */
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION = "1";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";
    /**
     * 32 KiB, used both as the BufferedOutputStream size and as the copy chunk in save().
     */
    private static final int BUFFER_SIZE = 32 * 1024;

    static final OutputStream nullOutputStream = new OutputStream() {
        @Override
        public void write(int b) {
        }
    };

    static File directory;
    final File dirtyDirectory;
    /**
     * Each entry holds one file, which is why get() reads only value 0 and save() writes only
     * stream 0.
     */
    final int valueCount = 1;
    private final File journalFile;
    private final File journalFileTmp;
    private final FileNameGenerator fileNameGenerator;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * Total bytes of readable entries; set by processJournal, then adjusted by completeEdit and
     * remove.
     */
    private long size;
    private int fileCount;
    Writer journalWriter;
    /**
     * Journal lines beyond one per live entry. readJournal sets it to lines read minus entries,
     * and each READ, REMOVE or completed edit adds one.
     */
    int redundantOpCount;
    /**
     * Stamped on an entry at each successful commit; it is not restored from the journal, so it
     * restarts at 0 on every open.
     */
    private long nextSequenceNumber;
    /**
     * Access order (third argument true): every get() or put() moves the key to the end, so
     * iteration starts at the least recently used entry, which trimToSize removes first.
     */
    private final LinkedHashMap<String, JournalEntry> lruEntries = new LinkedHashMap<String, JournalEntry>(0, 0.75f, true);
    /**
     * At most one thread, created on demand and released after 60 idle seconds. The unbounded
     * queue means submits never block or get rejected, and tasks run one at a time.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final CleanupTask cleanupTask = new CleanupTask(this);

    /**
     * A maxSize or maxFileCount of 0 leaves that limit off.
     */
    public DiskCache(Context context, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) {
        directory = StorageUtils.getIndividualCacheDirectory(context);
        dirtyDirectory = directory;
        journalFile = new File(directory, JOURNAL_FILE);
        journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.fileNameGenerator = fileNameGenerator;
        // Example: a maxSize of 0 or -5 becomes Long.MAX_VALUE, so size never exceeds it.
        this.maxSize = maxSize > 0 ? maxSize : Long.MAX_VALUE;
        this.maxFileCount = maxFileCount > 0 ? maxFileCount : Integer.MAX_VALUE;
        // open() needs directory, journalFile and journalFileTmp set, so it runs last.
        open();
    }

    private synchronized void open() {
        directory.mkdirs();
        if (journalFile.exists()) {
            try {
                readJournal();
                // Order matters: unfinished entries must be removed before processJournal sums
                // sizes, or a readable entry with a cut-off edit would still be counted.
                dropUnfinishedEdits();
                processJournal();
                // Opened in append mode, so new lines follow the replayed ones.
                journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
                return;
            } catch (IOException e) {
                Logger.logError("DiskCache", "journal is corrupt, removing the cache: " + e.getMessage());
                // Any read failure, whether a bad header, a bad line or an I/O error, discards
                // every cached file and falls through to a fresh journal.
                lruEntries.clear();
                deleteContents(directory);
                directory.mkdirs();
            }
        }
        // Reached with no journal or after a corrupt one; with lruEntries empty it writes a
        // journal holding only the header.
        rebuildJournal();
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            String appVersion = reader.readLine();
            String valueCountString = reader.readLine();
            String blank = reader.readLine();
            // The third header line must be "1", the same value rebuildJournal writes.
            if (!MAGIC.equals(magic) || !VERSION.equals(version) || !"1".equals(appVersion)
                    || !Integer.toString(valueCount).equals(valueCountString) || !"".equals(blank)) {
                throw new IOException("unexpected journal header: [" + magic + ", " + version + ", " + valueCountString + ", " + blank + "]");
            }
            int lineCount = 0;
            for (String line; (line = reader.readLine()) != null; lineCount++) {
                readJournalLine(line);
            }
            // lineCount counts only the lines after the header. Example: 10 such lines for 4
            // surviving keys give 6 redundant lines.
            redundantOpCount = lineCount - lruEntries.size();
        } finally {
            reader.close();
        }
    }

    /**
     * Example: "CLEAN abc 2048" makes abc readable with length 2048; "DIRTY abc" marks an edit as
     * begun; "REMOVE abc" drops the key; "READ abc" only looks the key up, which moves it to the
     * most recent end.
     */
    private void readJournalLine(String line) throws IOException {
        int firstSpace = line.indexOf(' ');
        if (firstSpace == -1) {
            throw new IOException("unexpected journal line: " + line);
        }
        int secondSpace = line.indexOf(' ', firstSpace + 1);
        String op = line.substring(0, firstSpace);
        String key = secondSpace == -1 ? line.substring(firstSpace + 1) : line.substring(firstSpace + 1, secondSpace);
        // REMOVE is handled before the lookup, so a removed key is not created again.
        if (secondSpace == -1 && op.equals(REMOVE)) {
            lruEntries.remove(key);
            return;
        }
        JournalEntry entry = lruEntries.get(key);
        if (entry == null) {
            entry = new JournalEntry(this, key);
            lruEntries.put(key, entry);
        }
        if (secondSpace != -1 && op.equals(CLEAN)) {
            entry.readable = true;
            // A CLEAN after a DIRTY ends that edit, so the entry no longer counts as unfinished.
            entry.currentEditor = null;
            JournalEntry.applyLengths(entry, line.substring(secondSpace + 1).split(" "));
        } else if (secondSpace == -1 && op.equals(DIRTY)) {
            entry.currentEditor = new DiskCacheEditor(this, entry);
        } else if (!(secondSpace == -1 && op.equals(READ))) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Edits the journal shows as begun but never ended were cut off: their files are dropped.
     */
    private void dropUnfinishedEdits() {
        for (Iterator<JournalEntry> i = lruEntries.values().iterator(); i.hasNext(); ) {
            JournalEntry entry = i.next();
            if (entry.currentEditor != null) {
                entry.currentEditor = null;
                // Both files are deleted, so a value that was readable before a cut-off edit is
                // lost too.
                for (int t = 0; t < valueCount; t++) {
                    entry.getCleanFile(t).delete();
                    entry.getDirtyFile(t).delete();
                }
                // Removed through the iterator, which keeps the loop valid while the map shrinks.
                i.remove();
            }
        }
    }

    /**
     * Counts the size and the files of the readable entries again.
     */
    void processJournal() {
        // A temp journal left by an interrupted rebuild is discarded.
        journalFileTmp.delete();
        size = 0;
        fileCount = 0;
        for (JournalEntry entry : lruEntries.values()) {
            if (entry.readable) {
                for (int t = 0; t < valueCount; t++) {
                    // Example: two readable entries of 1000 and 3000 bytes give a size of 4000 and
                    // a fileCount of 2.
                    size += entry.lengths[t];
                    fileCount++;
                }
            }
        }
    }

    /**
     * Writes a new journal without the redundant lines and replaces the current one with it.
     */
    synchronized void rebuildJournal() {
        try {
            if (journalWriter != null) {
                journalWriter.close();
            }
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), "US-ASCII"));
            try {
                // The same five header lines that readJournal checks: magic, version, "1", value
                // count and a blank line.
                writer.write(MAGIC + "\n" + VERSION + "\n1\n" + valueCount + "\n\n");
                for (JournalEntry entry : lruEntries.values()) {
                    // Entries still being edited are written as DIRTY, so if the edit never
                    // completes, the next open drops them.
                    if (entry.currentEditor != null) {
                        writer.write(DIRTY + ' ' + entry.key + '\n');
                    } else {
                        writer.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
                    }
                }
            } finally {
                writer.close();
            }
            if (!journalFileTmp.renameTo(journalFile)) {
                throw new IOException("cannot replace " + journalFile);
            }
            journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
        } catch (IOException e) {
            Logger.logError("DiskCache", "cannot write the journal: " + e.getMessage());
            // A null writer makes edit and get return null and remove return false until the cache
            // is opened again.
            journalWriter = null;
        }
    }

    boolean needsRebuild() {
        // Example: with 500 entries a rebuild waits for 2000 redundant lines; with 3000 entries it
        // waits for 3000.
        return redundantOpCount >= 2000 && redundantOpCount >= lruEntries.size();
    }

    /**
     * Removes the least recently used entries while the cache is over its size or file limit.
     */
    synchronized void trimToSize() {
        // Iterates over a copy because remove() changes lruEntries. Keys come oldest first, and
        // the loop stops once both limits hold.
        for (String key : new ArrayList<String>(lruEntries.keySet())) {
            if (size <= maxSize && fileCount <= maxFileCount) {
                break;
            }
            remove(key);
        }
    }

    private synchronized DiskCacheEditor edit(String key) {
        // With no journal writer, after close or a failed rebuild, no edit can start.
        if (journalWriter == null) {
            return null;
        }
        JournalEntry entry = lruEntries.get(key);
        // Only one edit per key at a time; a second save of the same key gets null and returns
        // false.
        if (entry != null && entry.currentEditor != null) {
            return null;
        }
        if (entry == null) {
            entry = new JournalEntry(this, key);
            lruEntries.put(key, entry);
        }
        DiskCacheEditor editor = new DiskCacheEditor(this, entry);
        entry.currentEditor = editor;
        try {
            // DIRTY is flushed before any data is written, so a crash in mid-write leaves a line
            // that open() uses to discard the partial file.
            journalWriter.write(DIRTY + ' ' + key + '\n');
            journalWriter.flush();
        } catch (IOException e) {
            entry.currentEditor = null;
            return null;
        }
        return editor;
    }

    /**
     * Ends an edit: on success the written files become the entry's values; otherwise they are
     * dropped, and an entry that had no values yet is removed.
     */
    synchronized void completeEdit(DiskCacheEditor editor, boolean success) {
        JournalEntry entry = editor.entry;
        // Only the editor currently set on the entry may complete it; any other editor throws.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        // A new entry needs every value written and its dirty file present, or the commit becomes
        // an abort. An entry that already has values may commit with some left unchanged.
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i] || !entry.getDirtyFile(i).exists()) {
                    success = false;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (success) {
                if (dirty.exists()) {
                    File clean = new File(directory, entry.key + "." + i);
                    // Example: for key abc the dirty file becomes abc.0; if its length goes from
                    // 1000 to 1500, size grows by 500.
                    dirty.renameTo(clean);
                    long oldLength = entry.lengths[i];
                    entry.lengths[i] = clean.length();
                    size = size - oldLength + entry.lengths[i];
                    // fileCount grows only when this commit makes the entry readable; replacing an
                    // existing value keeps the count.
                    if (!entry.readable) {
                        fileCount++;
                    }
                }
            } else {
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        try {
            // A failed edit of an entry that had values keeps them and logs CLEAN again; a failed
            // first edit removes the entry and logs REMOVE.
            if (entry.readable || success) {
                entry.readable = true;
                journalWriter.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
                if (success) {
                    entry.sequenceNumber = nextSequenceNumber++;
                }
            } else {
                lruEntries.remove(entry.key);
                journalWriter.write(REMOVE + ' ' + entry.key + '\n');
            }
            journalWriter.flush();
        } catch (IOException e) {
            Logger.logError("DiskCache", "cannot write the journal: " + e.getMessage());
        }
        // Cleanup is queued rather than run here, so the saving thread never trims.
        if (size > maxSize || fileCount > maxFileCount || needsRebuild()) {
            executor.submit(cleanupTask);
        }
    }

    private String keyOf(String imageUri) {
        return fileNameGenerator.generate(imageUri);
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public synchronized File get(String imageUri) {
        String key = keyOf(imageUri);
        JournalEntry entry = lruEntries.get(key);
        // The lookup runs before the checks, so even a miss on readability counts as an access in
        // the map.
        if (journalWriter == null || entry == null || !entry.readable) {
            return null;
        }
        File file = entry.getCleanFile(0);
        if (!file.exists()) {
            return null;
        }
        // Each hit adds a READ line, which is why reads alone can trigger a rebuild.
        redundantOpCount++;
        try {
            journalWriter.write(READ + ' ' + key + '\n');
            journalWriter.flush();
        } catch (IOException e) {
            Logger.logError("DiskCache", "cannot write the journal: " + e.getMessage());
        }
        if (needsRebuild()) {
            executor.submit(cleanupTask);
        }
        return file;
    }

    @Override
    public boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        DiskCacheEditor editor = edit(keyOf(imageUri));
        if (editor == null) {
            return false;
        }
        OutputStream os = new BufferedOutputStream(editor.newOutputStream(0), BUFFER_SIZE);
        boolean copied = false;
        try {
            copied = IoUtils.copyStream(imageStream, os, listener, BUFFER_SIZE);
        } finally {
            IoUtils.closeSilently(os);
            // Commit or abort runs in finally, so an exception from the copy still ends the edit
            // and frees the key for later saves.
            if (copied) {
                editor.commit();
            } else {
                editor.abort();
            }
        }
        return copied;
    }

    @Override
    public boolean save(String imageUri, Bitmap bitmap) throws IOException {
        DiskCacheEditor editor = edit(keyOf(imageUri));
        if (editor == null) {
            return false;
        }
        OutputStream os = new BufferedOutputStream(editor.newOutputStream(0), BUFFER_SIZE);
        boolean savedSuccessfully = false;
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            savedSuccessfully = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } finally {
            IoUtils.closeSilently(os);
        }
        if (savedSuccessfully) {
            editor.commit();
        } else {
            editor.abort();
        }
        return savedSuccessfully;
    }

    /**
     * Takes an entry's key, or the image URI the key is made from. An entry being edited stays.
     */
    @Override
    public synchronized boolean remove(String keyOrUri) {
        // Keys passed by trimToSize are found directly; a URI is turned into its key through keyOf
        // first.
        String key = lruEntries.containsKey(keyOrUri) ? keyOrUri : keyOf(keyOrUri);
        JournalEntry entry = lruEntries.get(key);
        if (journalWriter == null || entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            File file = entry.getCleanFile(i);
            // If a delete fails, the method returns false with the entry still in the map.
            if (file.exists() && !file.delete()) {
                return false;
            }
            size -= entry.lengths[i];
            fileCount--;
            entry.lengths[i] = 0;
        }
        redundantOpCount++;
        lruEntries.remove(key);
        try {
            journalWriter.write(REMOVE + ' ' + key + '\n');
            journalWriter.flush();
        } catch (IOException e) {
            Logger.logError("DiskCache", "cannot write the journal: " + e.getMessage());
        }
        if (needsRebuild()) {
            executor.submit(cleanupTask);
        }
        return true;
    }

    @Override
    public synchronized void close() {
        if (journalWriter == null) {
            return;
        }
        // Iterates over a copy of the values, so the map can change while editors are aborted.
        for (JournalEntry entry : new ArrayList<JournalEntry>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        // Trims before the writer is closed, since remove() needs a writer to log its REMOVE
        // lines.
        trimToSize();
        try {
            journalWriter.close();
        } catch (IOException e) {
            Logger.logError("DiskCache", "cannot close the journal: " + e.getMessage());
        }
        journalWriter = null;
    }

    @Override
    public synchronized void clear() {
        // close() first aborts pending edits; after the wipe, open() starts a fresh journal.
        close();
        lruEntries.clear();
        size = 0;
        fileCount = 0;
        deleteContents(directory);
        open();
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Empties subdirectories before deleting them, since File.delete fails on a
                // non-empty directory.
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                file.delete();
            }
        }
    }
}
