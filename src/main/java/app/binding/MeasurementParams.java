/*
 * Groups the values a measurement client is initialized with, so that Client.initialize receives
 * them as one object. All fields are final.
 */
package app.binding;

import android.os.Bundle;

/** What a measurement client is initialized with. */
final class MeasurementParams {
    final long sdkVersion;
    final int apiVersion;
    final boolean attributionReady;
    final String logTag;
    final String appId;
    final String origin;
    /**
     * The Bundle is stored by reference, so later changes to it by the caller are visible here.
     */
    final Bundle params;

    MeasurementParams(long sdkVersion, int apiVersion, boolean attributionReady, String logTag, String appId, String origin, Bundle params) {
        this.sdkVersion = sdkVersion;
        this.apiVersion = apiVersion;
        this.attributionReady = attributionReady;
        this.logTag = logTag;
        this.appId = appId;
        this.origin = origin;
        this.params = params;
    }
}
