/*
 * Saves serializable objects with Java serialization, one file per key, in a folder under the app
 * cache directory. One lazily made instance is shared, and each public method is synchronized on
 * it, so reads and writes do not interleave within the process.
 */
package com.valravex.yqb.common.util;

import android.content.Context;

import com.valravex.yqb.common.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地对象缓存：每个键一个文件，保存在应用缓存目录下，应用重启后仍可读取
 */
public class CacheManager {

    private static final String CACHE_DIR = "object_cache";
    private static CacheManager instance;

    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), CACHE_DIR);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager(BaseApplication.appContext);
        }
        return instance;
    }

    private File fileOf(String key) {
        // The key is used as the file name as it stands; a key containing a slash points into a
        // subfolder that put does not create.
        return new File(dir, key);
    }

    /**
     * Replaces what was stored under the key. A value that cannot be written leaves no entry.
     */
    public synchronized void put(String key, Serializable value) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            // Opening the stream already truncated the old file, so a failed put also loses the
            // previous value, and deleting keeps get from reading a partial object.
            file.delete();
        }
    }

    /**
     * 读取缓存，没有或读取失败时返回 null
     */
    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller casts the result; a stored class that no longer deserializes ends in the
            // catch and yields null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }
}
