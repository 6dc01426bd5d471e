// Stands in for PRDownloader's OnCancelListener (not served); FileDownloader calls it on the main thread.
package app.binding;

public interface DownloadCancelListener {
    void onCancel();
}
