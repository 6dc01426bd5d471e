// Stand-in for an analytics (app measurement) service: no measurement module is on the device.
package app.binding;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Stands in for an analytics (app measurement) service. No measurement module is on the device,
 * so createClient finds no client and the API versions are 0.
 */
class MeasurementService {
    static boolean forceRemote;

    final String tag;
    List<Object> entries;
    Client client;

    MeasurementService(String tag) {
        this.tag = tag;
    }

    /** The measurement module's calls. */
    interface Client {
        void initialize(IObjectWrapper context, MeasurementParams params, long timestamp) throws RemoteException;

        void onActivityDestroyed(IObjectWrapper activity, long elapsedRealtime) throws RemoteException;
    }

    /** A call on the service; it keeps the times it was made at. */
    abstract class ServiceTask {
        final long timestamp = System.currentTimeMillis();
        final long elapsedRealtime = SystemClock.elapsedRealtime();

        abstract void run() throws RemoteException;
    }

    /** Owns the service, for tasks made on its behalf. */
    class ServiceOwner {
        final MeasurementService service = MeasurementService.this;
    }

    static void loadSettings(Context context) {
        // No measurement module, so there are no settings to load: forceRemote keeps its value.
    }

    static int getApiVersion(Context context) {
        return 0;
    }

    static int getAppApiVersion(Context context) {
        return 0;
    }

    boolean hasValidIds(String appId, String origin) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(origin);
    }

    Client createClient(Context context, boolean remote) {
        // No measurement module on the device: no client.
        return null;
    }

    void handleException(Exception e, boolean fatal, boolean report) {
        // No service to report to; the error is logged.
        Log.println(fatal ? Log.ERROR : Log.WARN, tag, "Measurement error: " + e);
    }
}
