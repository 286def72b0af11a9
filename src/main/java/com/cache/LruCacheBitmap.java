/*
 * Keeps decoded bitmaps in memory under string keys, evicting the least recently used once their
 * total passes an eighth of the heap limit.
 */
package com.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，占用最大内存的1/8
 */
public class LruCacheBitmap {

    private final LruCache<String, Bitmap> mMemoryCache;

    public LruCacheBitmap() {
        // Capacity and sizeOf are both in KB: a 256 MB heap limit gives 262144 / 8 = 32768 KB, and
        // a 4,000,000-byte bitmap counts as 3906.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry for the key is kept, not replaced; null keys or bitmaps are ignored.
        if (key != null && bitmap != null && getCacheBitmap(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getCacheBitmap(String key) {
        return key == null ? null : mMemoryCache.get(key);
    }
}
