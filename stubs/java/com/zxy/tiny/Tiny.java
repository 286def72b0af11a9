package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Tiny image compression library (com.zxy.tiny), members the project calls only.
 * Decodes each source, writes it as JPEG at the quality asked and, while the result is larger
 * than size (KB), lowers the quality and, unless isKeepSampling, halves the picture. Work runs on
 * a background thread; callbacks come on the main thread. Output goes to java.io.tmpdir (the
 * app's cache directory on Android).
 */
public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /** Comma-separated paths; a single path for asFile(). */
    public Job source(String paths) {
        // The library's String source is one path; here it is split on commas into several trimmed
        // sources.
        String[] parts = paths == null ? new String[0] : paths.split(",");
        File[] files = new File[parts.length];
        for (int i = 0; i < parts.length; i++) files[i] = new File(parts[i].trim());
        return new Job(files);
    }

    public Job source(File file) {
        return new Job(new File[]{file});
    }

    public static class FileCompressOptions {
        public int quality = 76;
        /** Largest output in KB; 0 means no limit. */
        public float size;
        public boolean isKeepSampling;
    }

    public class Job {
        final File[] sources;
        FileCompressOptions options = new FileCompressOptions();

        Job(File[] sources) {
            this.sources = sources;
        }

        public Job asFile() {
            return this;
        }

        public Job batchAsFile() {
            return this;
        }

        public Job withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final String out = sources.length == 0 ? null : compressFile(sources[0], options);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.callback(out != null, out);
                        }
                    });
                }
            });
        }

        public void batchCompress(final FileBatchCallback callback) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final String[] outs = new String[sources.length];
                    boolean ok = sources.length > 0;
                    for (int i = 0; i < sources.length; i++) {
                        outs[i] = compressFile(sources[i], options);
                        ok &= outs[i] != null;
                    }
                    final boolean success = ok;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.callback(success, success ? outs : null);
                        }
                    });
                }
            });
        }
    }

    static String compressFile(File source, FileCompressOptions options) {
        Bitmap bitmap;
        try (FileInputStream in = new FileInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) return null;
        long maxBytes = (long) (options.size * 1024);
        int quality = options.quality;
        byte[] data = encode(bitmap, quality);
        while (maxBytes > 0 && data.length > maxBytes) {
            if (quality > 10) {
                quality = Math.max(10, quality - 10);
            } else if (!options.isKeepSampling && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
                quality = options.quality;
            } else {
                break;
            }
            data = encode(bitmap, quality);
        }
        try {
            File out = File.createTempFile("tiny_", ".jpg");
            FileOutputStream stream = new FileOutputStream(out);
            try {
                stream.write(data);
            } finally {
                stream.close();
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        return stream.toByteArray();
    }
}
