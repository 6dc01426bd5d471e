// Stands in for PRDownloader's OnPauseListener (not served); FileDownloader calls it on the main thread.
package app.binding;

public interface DownloadPauseListener {
    void onPause();
}
