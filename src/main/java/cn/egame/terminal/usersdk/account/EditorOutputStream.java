package cn.egame.terminal.usersdk.account;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a value of an entry being edited. A write error does not throw; it marks the editor, whose
 * commit then drops the entry.
 */
final class EditorOutputStream extends FilterOutputStream {
    private final DiskCacheEditor editor;

    EditorOutputStream(DiskCacheEditor editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    /**
     * Each write swallows the IOException so the caller goes on; the editor's hasErrors flag
     * carries the failure to commit.
     */
    @Override
    public void write(int oneByte) {
        try {
            out.write(oneByte);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    /**
     * Overridden so the array reaches out in one call; FilterOutputStream would pass it on byte by
     * byte.
     */
    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            editor.hasErrors = true;
        }
    }
}
