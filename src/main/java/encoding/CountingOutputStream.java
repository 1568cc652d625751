/*
 * An OutputStream sink that discards everything written and only adds up byte counts in
 * bytesWritten, so an encoded size can be measured without holding the output.
 */
package encoding;

import java.io.OutputStream;

/**
 * Counts the bytes written to it without storing them.
 */
public final class CountingOutputStream extends OutputStream {
    public long bytesWritten = 0;

    @Override
    public final void write(int b) {
        bytesWritten++;
    }

    @Override
    public final void write(byte[] bytes) {
        // A null array throws NullPointerException here rather than counting zero.
        bytesWritten += bytes.length;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // These are the same bounds rules as OutputStream.write. The (offset + length) < 0 test
        // catches int overflow: for example, offset 1 with length Integer.MAX_VALUE wraps
        // negative.
        if (offset < 0 || offset > bytes.length || length < 0
                || (offset + length) > bytes.length || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        bytesWritten += length;
    }
}
