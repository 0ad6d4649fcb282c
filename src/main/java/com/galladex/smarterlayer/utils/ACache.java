/*
 * Stores Serializable values on disk, one file per key under the app cache directory, through a
 * single shared instance from get(context). put writes a long deadline and then the object;
 * getAsObject reads the deadline first and reads the object only if that deadline has not passed.
 * Both paths catch their exceptions, so a failed put leaves only a stack trace and a failed read
 * returns null.
 */
package com.galladex.smarterlayer.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 简单的磁盘缓存：每个 key 一个文件，放在 cacheDir/ACache 下，内容是序列化的对象。
 * 带保存时间的条目过期后读出来是 null，并被删掉。
 */
public class ACache {

    /**
     * Created on the first get and reused afterwards; later context arguments are ignored.
     */
    private static ACache mInstance;

    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context context) {
        if (mInstance == null) {
            // The application context is used, so the cached directory holds no reference to a
            // calling activity.
            mInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return mInstance;
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    /**
     * @param saveTime 保存时间，单位秒
     */
    public void put(String key, Serializable value, int saveTime) {
        // The deadline is absolute wall-clock time; for example, saveTime 60 stores now + 60000
        // ms.
        write(key, value, System.currentTimeMillis() + saveTime * 1000L);
    }

    /**
     * 没有、已过期或读不出来都返回 null
     */
    public Object getAsObject(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                ObjectInputStream in = new ObjectInputStream(fis);
                long deadline = in.readLong();
                // A deadline of 0, written by put without a time, never expires.
                if (deadline != 0 && System.currentTimeMillis() > deadline) {
                    in.close();
                    // An expired file is deleted on read, so the next lookup fails fast at the
                    // exists check.
                    file.delete();
                    return null;
                }
                return in.readObject();
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns false when there was no file for the key.
     */
    public boolean remove(String key) {
        return new File(cacheDir, key).delete();
    }

    /**
     * 文件开头是过期时刻 (毫秒，0 表示不过期)，后面是对象
     */
    private void write(String key, Serializable value, long deadline) {
        try {
            // Opening the output stream truncates any earlier file for the key, so a put replaces
            // the old value and its deadline.
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(cacheDir, key)));
            try {
                out.writeLong(deadline);
                out.writeObject(value);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
