// Stands in for PRDownloader's OnStartOrResumeListener (not served); FileDownloader calls it on the main thread.
package app.binding;

public interface DownloadStartListener {
    void onStartOrResume();
}
