/*
 * Task that tells the measurement client of the owner's service that an activity was destroyed,
 * passing the activity wrapped for the binder call and the task's elapsedRealtime.
 */
package app.binding;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

final class ActivityDestroyedTask extends MeasurementService.ServiceTask {
    private final MeasurementService.ServiceOwner owner;
    private final Activity activity;

    ActivityDestroyedTask(MeasurementService.ServiceOwner owner, Activity activity) {
        // ServiceTask is an inner class, so its constructor needs an enclosing service instance.
        owner.service.super();
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    final void run() throws RemoteException {
        this.owner.service.client.onActivityDestroyed(ObjectWrapper.wrap(this.activity), elapsedRealtime);
    }
}
