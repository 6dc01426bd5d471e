/*
 * Declares the advertising id service's three calls; each may throw RemoteException, as any
 * cross-process call can.
 */
package app.binding;

import android.os.RemoteException;

/** The advertising id service's calls. */
public interface AdvertisingIdService {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    boolean setOptOut(boolean optOut) throws RemoteException;
}
