/*
 * Background task that sets up the measurement client for a service. It empties the service's
 * entry list and keeps the app id, origin and log tag only if the service accepts both ids. It
 * then loads settings, creates the client, picks an API version and an attribution flag, and
 * passes them with the bundle to initialize. Any exception goes to handleException.
 */
package app.binding;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

final class ConnectTask extends MeasurementService.ServiceTask {
    private final String appId;
    private final String origin;
    private final Context context;
    private final Bundle params;
    private final MeasurementService owner;

    ConnectTask(MeasurementService service, String appId, String origin, Context context, Bundle params) {
        service.super();
        owner = service;
        this.appId = appId;
        this.origin = origin;
        this.context = context;
        this.params = params;
    }

    @Override
    public final void run() {
        try {
            // Reset first, so the list is empty even when client creation fails below.
            owner.entries = new ArrayList<>();
            String minAppId = null;
            String minOrigin = null;
            String logTag = null;
            if (owner.hasValidIds(appId, origin)){
                 logTag = owner.tag;
                 minAppId = appId;
                 minOrigin = origin;
            }
            MeasurementService.loadSettings(context);
            // True if settings force remote or the ids were accepted; it picks both the client and
            // the version rule.
            boolean isInstantApp = MeasurementService.forceRemote || (minAppId != null);
            owner.client = owner.createClient(context, isInstantApp);
            if (owner.client == null){
                Log.w(owner.tag, "Failed to connect to measurement client.");
                return;
            }
            int apiVersion = MeasurementService.getApiVersion(context);
            int appApiVersion = MeasurementService.getAppApiVersion(context);
                int effectiveApiVersion;
                boolean attributionReady;
            // Higher version wins; the flag is true only if the app version is strictly lower,
            // e.g. 5 and 3 give 5 and true, 4 and 4 give 4 and false.
            if (isInstantApp) {
                effectiveApiVersion = Math.max(apiVersion, appApiVersion);
                attributionReady = appApiVersion < apiVersion;
            } else {
                attributionReady = apiVersion > 0;
                effectiveApiVersion = apiVersion > 0 ? apiVersion : appApiVersion;
            }
            MeasurementParams measurementParams = new MeasurementParams(31049L, effectiveApiVersion, attributionReady, logTag, minAppId, minOrigin, params);
            owner.client.initialize(ObjectWrapper.wrap(context), measurementParams, timestamp);
        } catch (Exception e) {
            owner.handleException(e, true, false);
        }
    }
}
