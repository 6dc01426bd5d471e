// Stands in for PRDownloader's Error (not served): an HTTP status other than 2xx is a server error,
// anything that broke the connection or the file is a connection error.
package app.binding;

public class DownloadError {
    private final boolean serverError;
    private final int responseCode;
    private final String serverErrorMessage;

    public DownloadError(boolean serverError, int responseCode, String serverErrorMessage) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return !serverError;
    }
}
