/*
 * Reads a whole file into a String with the platform default charset. It also holds contents, the
 * identity text that AppStorage caches while locking on this class.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileUtil {
    public static String contents;

    public static String readFile(final File file) throws IOException {
        final RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            // The length is read once and cast to int. readFully throws EOFException if the file
            // becomes shorter before all those bytes are read.
            final byte[] bytes = new byte[(int) raf.length()];
            raf.readFully(bytes);
            return new String(bytes);
        } finally {
            raf.close();
        }
    }
}
