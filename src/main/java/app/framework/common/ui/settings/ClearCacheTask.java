/*
 * Runs as a Callable that wipes Glide's disk cache and recursively deletes the directory at
 * AppConfig.ROOT_DIR_PATH if it is present. It then empties the hai/cache folder under
 * AppStorage.cacheDirPath and returns true once every step has run.
 */
package app.framework.common.ui.settings;

import com.bumptech.glide.Glide;
import com.elritix.compontent.jsbridge.offline.util.FileUtils;

import config.AppConfig;

import group.deny.app.util.FileUtil;

import java.io.File;
import java.util.concurrent.Callable;

import storage.AppStorage;

/**
 * Clears the image disk cache and the app's cache directories; must run off the main thread.
 */
public final class ClearCacheTask implements Callable {
    public final SettingsFragment fragment;

    public ClearCacheTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final Object call() {
        SettingsFragment fragment = this.fragment;
        Glide.get(fragment.requireContext()).clearDiskCache();
        File file = new File(AppConfig.ROOT_DIR_PATH);
        if (file.exists()) {
            FileUtils.deleteRecursively(file);
        }

        File imageCacheDir = new File(AppStorage.cacheDirPath, "hai/cache");
        // The folder is created first when it is missing, so clearDirectory is always handed a
        // path that has just been made if it did not exist.
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }

        FileUtil.clearDirectory(imageCacheDir);
        return true;
    }
}
