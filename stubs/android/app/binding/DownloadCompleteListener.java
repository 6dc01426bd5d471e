// Stands in for PRDownloader's OnDownloadListener (not served); FileDownloader calls it on the main thread.
package app.binding;

public interface DownloadCompleteListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
