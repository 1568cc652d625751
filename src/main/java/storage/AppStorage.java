/*
 * Holds app-wide storage paths and a per-install identity string in static fields. getIdentity
 * creates the cache and files directories on its first effective call. Then, under the FileUtil
 * class lock, it reads an IDENTITY file in the files directory, first writing a random UUID into
 * it if the file is missing. saveIdentity overwrites that file. FileUtil.contents caches the file
 * text for both methods. saveIdentity depends on filesDirPath, which only getIdentity sets, so
 * getIdentity must run first.
 */
package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public final class AppStorage {
    public static String version = "1";
    /** The install channel; the Application sets it at start from the "channel" preferences. */
    public static String CHANNEL;
    public static String cacheDirPath;
    public static String identityPath;
    public static volatile String identity = "";
    public static String filesDirPath;

    public static String getIdentity(final Context context) {
        // identity is volatile, so this check runs without the lock. Two threads may both enter,
        // but the lock below lets only the first create and read the file.
        if ("".equals(identity)) {
            final File cacheDir = context.getCacheDir();
            cacheDirPath = cacheDir.getAbsolutePath();
            final File hai = new File(cacheDir, "hai/cache");
            if (!hai.exists()) {
                hai.mkdirs();
            }

            final File filesDir = context.getFilesDir();
            final File mainDir = new File(filesDir, "StoryTeller");
            if (!mainDir.exists()) {
                mainDir.mkdirs();
            }
            filesDirPath = mainDir.getAbsolutePath();
            final String contents;
            synchronized (FileUtil.class) {
                // If an earlier getIdentity or saveIdentity already filled the cache, the file is
                // not read again.
                if (FileUtil.contents == null) {
                    final File dir = new File(filesDirPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File identityFile = new File(dir, "IDENTITY");
                    try {
                        // A new installation gets a random identity that is kept on disk
                        if (!identityFile.exists()) {
                            final String uuid = UUID.randomUUID().toString();
                            final FileOutputStream fos = new FileOutputStream(identityFile);
                            try {
                                // The UUID text is ASCII, so writing it with the default charset
                                // and decoding it in FileUtil.readFile returns the same string.
                                fos.write(uuid.getBytes());
                            } finally {
                                fos.close();
                            }
                        }
                        FileUtil.contents = FileUtil.readFile(identityFile);
                    } catch (final Exception e) {
                        // An I/O failure is rethrown unchecked and identity stays unloaded, so a
                        // later call tries again.
                        throw new RuntimeException(e);
                    }
                }
                contents = FileUtil.contents;
                identity = contents;
            }
        }
        return identity;
    }

    /**
     * Overwrites IDENTITY with id, refreshes FileUtil.contents from disk and sets identity. If
     * getIdentity has not run, filesDirPath is null and new File throws NullPointerException.
     */
    public static String saveIdentity(String id) {
        synchronized (FileUtil.class) {
            final File dir = new File(filesDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            final File identityFile = new File(dir, "IDENTITY");
            try {
                final FileOutputStream fos = new FileOutputStream(identityFile);
                try {
                    fos.write(id.getBytes());
                } finally {
                    fos.close();
                }
                FileUtil.contents = FileUtil.readFile(identityFile);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
            // Set while the lock is held; the returned value is the argument, not the reread text.
            identity = id;
        }
        return id;
    }
}
