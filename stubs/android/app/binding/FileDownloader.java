// Stands in for PRDownloader (not served): download(url, dirPath, fileName).build() gives a request whose
// start(listener) runs an HTTP GET into dirPath/fileName on a background thread and reports start,
// progress, completion and errors on the main thread; cancel(id) stops it, removes the partial file and
// reports the cancel.
package app.binding;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileDownloader {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, Request> running = new ConcurrentHashMap<>();

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static void cancel(int id) {
        Request request = running.remove(id);
        if (request != null) {
            request.cancel();
        }
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.file = new File(dirPath, fileName);
        }

        public Request build() {
            return new Request(url, file);
        }
    }

    public static class Request {
        private final String url;
        private final File file;
        private final Handler main = new Handler(Looper.getMainLooper());
        private DownloadStartListener startListener;
        private DownloadPauseListener pauseListener;
        private DownloadCancelListener cancelListener;
        private DownloadProgressListener progressListener;
        private DownloadCompleteListener completeListener;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;
        private int id;

        Request(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public Request setOnStartOrResumeListener(DownloadStartListener listener) {
            startListener = listener;
            return this;
        }

        public Request setOnPauseListener(DownloadPauseListener listener) {
            pauseListener = listener;
            return this;
        }

        public Request setOnCancelListener(DownloadCancelListener listener) {
            cancelListener = listener;
            return this;
        }

        public Request setOnProgressListener(DownloadProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(DownloadCompleteListener listener) {
            completeListener = listener;
            id = nextId.getAndIncrement();
            running.put(id, this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "FileDownloader-" + id).start();
            return id;
        }

        private void download() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (startListener != null) startListener.onStartOrResume();
                }
            });
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                final int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    finish(new DownloadError(true, code, connection.getResponseMessage()));
                    return;
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16384];
                    for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final DownloadProgress progress = new DownloadProgress(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressListener != null) progressListener.onProgress(progress);
                            }
                        });
                    }
                }
                finish(null);
            } catch (IOException e) {
                finish(new DownloadError(false, 0, e.getMessage()));
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        private void finish(final DownloadError error) {
            running.remove(id);
            if (cancelled || error != null) {
                file.delete();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (error == null) completeListener.onDownloadComplete();
                    else completeListener.onError(error);
                }
            });
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection open = connection;
            if (open != null) open.disconnect();
            file.delete();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelListener != null) cancelListener.onCancel();
                }
            });
        }

        // Nothing reaches a listener once the request is cancelled, except the cancel itself.
        private void post(final Runnable callback) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) callback.run();
                }
            });
        }
    }
}
