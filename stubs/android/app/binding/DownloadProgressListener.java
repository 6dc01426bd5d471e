// Stands in for PRDownloader's OnProgressListener (not served); FileDownloader calls it on the main thread.
package app.binding;

public interface DownloadProgressListener {
    void onProgress(DownloadProgress progress);
}
