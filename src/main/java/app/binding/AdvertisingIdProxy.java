/*
 * Binder proxy for the advertising-id service named by the descriptor given to the base class.
 * Each call builds a request parcel, runs one transaction by code (1 for the id, 2 for opt-out, 6
 * for limit-ad-tracking), reads a single value and recycles the reply.
 */
package app.binding;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy extends RemoteProxyBase implements AdvertisingIdService {
    AdvertisingIdProxy(IBinder binder){
     super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }
    @Override
    public final boolean setOptOut(boolean optOut) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelHelper.writeBoolean(data, optOut);
        Parcel reply = transactAndRead(2, data);
        // Read before recycling, because a recycled parcel goes back to the pool and must not be
        // read.
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel reply = transactAndRead(6, obtainRequest());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel reply = transactAndRead(1, obtainRequest());
        String id = reply.readString();
        reply.recycle();
        return id;
    }
}
