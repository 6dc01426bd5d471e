/*
 * Runs the app.binding helpers under Robolectric, each against hand-built inputs. It covers
 * progression and range arithmetic, the per-context instant-app cache, a Binder proxy checked
 * against a fake remote, URL encoding, asset descriptors, and the measurement tasks. The
 * measurement tests swap in a Service subclass whose createClient returns a FakeClient. That fake
 * records what each task hands to the client and can be made to throw.
 */
package app.binding;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.lorrero.particlely.model.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void progressionsRangesAndSets() {
        // Stepping 0, 3, 6, 9 stops at 9. Stepping down 10, 7, 4, 1 stops at 1.
        assertEquals(9, ProgressionUtilsKt.getProgressionLastElement(0, 10, 3));
        assertEquals(1, ProgressionUtilsKt.getProgressionLastElement(10, 0, -3));
        // From Long.MIN_VALUE in steps of 2, the last value not past Long.MAX_VALUE is MAX_VALUE -
        // 1, and the result must come out without overflow.
        assertEquals(Long.MAX_VALUE - 1, ProgressionUtilsKt.getProgressionLastElement(Long.MIN_VALUE, Long.MAX_VALUE, 2L));
        // A step of zero is rejected rather than looping.
        assertThrows(IllegalArgumentException.class, () -> ProgressionUtilsKt.getProgressionLastElement(0, 5, 0));

        DoubleRange range = range(1, 2);
        assertFalse(range.isEmpty());
        assertEquals(range(1, 2), range);
        assertEquals(range(1, 2).hashCode(), range.hashCode());
        assertNotEquals(range(1, 3), range);
        assertEquals("1.0..2.0", range.toString());
        // A NaN bound makes the range empty.
        assertTrue(range(Double.NaN, 2).isEmpty());
        // All empty ranges compare equal whatever their bounds, and each hashes to -1.
        assertEquals(range(5, 0), range(2, 1));
        assertEquals(-1, range(2, 1).hashCode());

        assertTrue(EmptySets.<String>emptySet().isEmpty());
    }

    @Test
    public void instantAppAnswerIsCachedPerApplicationContext() {
        // The first call caches false for this application context. Setting the instant flag
        // afterwards does not change the answer for app.
        assertFalse(InstantAppChecker.isInstantApp(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertFalse(InstantAppChecker.isInstantApp(app));
        // A wrapper whose getApplicationContext returns itself is a new cache key, so the check
        // runs again and now sees the flag.
        Context otherApp = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
        assertTrue(InstantAppChecker.isInstantApp(otherApp));
    }

    @Test
    public void advertisingIdProxyTransactsWithToken() throws RemoteException {
        List<Integer> codes = new ArrayList<>();
        // The fake remote rejects calls without the service's interface token and records each
        // transaction code. Code 1 replies with an id string, code 2 echoes the int it was sent,
        // and any other code replies 1.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                codes.add(code);
                reply.writeNoException();
                if (code == 1) reply.writeString("ad-id");
                else reply.writeInt(code == 2 ? data.readInt() : 1);
                return true;
            }
        };
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(remote);
        assertEquals("ad-id", proxy.getId());
        // isLimitAdTrackingEnabled goes out as code 6 and reads the reply 1 as true.
        // setOptOut(false) sends 0 as code 2 and gets that 0 back as false.
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertFalse(proxy.setOptOut(false));
        assertEquals(Arrays.asList(1, 6, 2), codes);
    }

    @Test
    public void htmlDecodeKeepsSchemeAndPort() {
        // The space becomes %20, while the scheme, host, port 8443 and query string are kept.
        assertEquals("https://videos.example:8443/a%20b.zip?x=1", Utils.html_decode("https://videos.example:8443/a b.zip?x=1").toString());
    }

    @Test
    public void assetFileDescriptorOpensUncompressedAssetAndCloses() throws Exception {
        // A framework asset (stored uncompressed) seen through the app's AssetManager.
        AssetLoader<ParcelFileDescriptor> loader = new AssetFileDescriptorLoader(app.getAssets(), "images/android-logo-mask.png");
        // The loader opens the descriptor in loadData, and cleanup closes it, which makes the same
        // FileDescriptor invalid.
        ParcelFileDescriptor fd = loader.loadData();
        assertTrue(fd.getFileDescriptor().valid());
        loader.cleanup();
        assertFalse(fd.getFileDescriptor().valid());
        // An asset that cannot be opened as a descriptor surfaces as FileNotFoundException rather
        // than null.
        assertThrows(FileNotFoundException.class,
                () -> new AssetFileDescriptorLoader(app.getAssets(), "geoid_map/README.md").loadData());
    }

    @Test
    public void connectWithoutMeasurementClient() {
        // The base service builds its own client. Here that fails, so the task logs under the
        // service's tag and stores no client and no entries.
        MeasurementService service = new MeasurementService("FA");
        new ConnectTask(service, "app", "origin", app, new Bundle()).run();
        assertNull(service.client);
        assertTrue(service.entries.isEmpty());
        assertEquals("Failed to connect to measurement client.", ShadowLog.getLogsForTag("FA").get(0).msg);
    }

    @Test
    public void measurementTasksReachTheClient() throws RemoteException {
        Service service = new Service();
        Bundle extras = new Bundle();
        ConnectTask connect = new ConnectTask(service, "app", "origin", app, extras);
        connect.run();
        MeasurementParams params = service.fake.params;
        // initialize receives a MeasurementParams assembled from the task's arguments plus these
        // fixed values, with the caller's Bundle passed through unchanged.
        assertEquals(31049L, params.sdkVersion);
        assertEquals(0, params.apiVersion);
        assertFalse(params.attributionReady);
        assertEquals(Arrays.asList("FA", "app", "origin"), Arrays.asList(params.logTag, params.appId, params.origin));
        assertSame(extras, params.params);
        assertSame(app, service.fake.target);
        assertEquals(connect.timestamp, service.fake.time);

        // An empty app id leaves both logTag and origin null in the params.
        new ConnectTask(service, "", "origin", app, extras).run();
        assertNull(service.fake.params.logTag);
        assertNull(service.fake.params.origin);

        Activity activity = new Activity();
        // ServiceOwner is an inner class, so the task reaches this same service and its fake
        // client.
        ActivityDestroyedTask destroyed = new ActivityDestroyedTask(service.new ServiceOwner(), activity);
        destroyed.run();
        assertSame(activity, service.fake.target);
        assertEquals(destroyed.elapsedRealtime, service.fake.time);

        // Once the client throws, ConnectTask catches the RemoteException and passes it to
        // handleException as fatal and not reported. ActivityDestroyedTask lets it propagate
        // instead.
        service.fake.failure = new RemoteException("gone");
        new ConnectTask(service, "app", "origin", app, extras).run();
        assertSame(service.fake.failure, service.handled);
        assertTrue(service.fatal);
        assertFalse(service.report);
        assertThrows(RemoteException.class, destroyed::run);
    }

    /**
     * Writes the bounds by field name through reflection, because the range is built with its
     * no-argument constructor.
     */
    private static DoubleRange range(double start, double endInclusive) {
        DoubleRange range = new DoubleRange();
        ReflectionHelpers.setField(range, "start", start);
        ReflectionHelpers.setField(range, "endInclusive", endInclusive);
        return range;
    }

    /**
     * Overrides client creation to return the fake, and records handleException's arguments
     * instead of running the base handling.
     */
    private static class Service extends MeasurementService {
        final FakeClient fake = new FakeClient();
        Exception handled;
        boolean fatal, report;

        Service() {
            super("FA");
        }

        @Override
        Client createClient(Context context, boolean remote) {
            return fake;
        }

        @Override
        void handleException(Exception e, boolean fatal, boolean report) {
            handled = e;
            this.fatal = fatal;
            this.report = report;
        }
    }

    /**
     * Each call first throws failure if one is set. Otherwise it stores the unwrapped object, the
     * params and the time it was given.
     */
    private static class FakeClient implements MeasurementService.Client {
        Object target;
        MeasurementParams params;
        long time;
        RemoteException failure;

        @Override
        public void initialize(IObjectWrapper context, MeasurementParams params, long timestamp) throws RemoteException {
            if (failure != null) throw failure;
            target = ObjectWrapper.unwrap(context);
            this.params = params;
            time = timestamp;
        }

        @Override
        public void onActivityDestroyed(IObjectWrapper activity, long elapsedRealtime) throws RemoteException {
            if (failure != null) throw failure;
            target = ObjectWrapper.unwrap(activity);
            time = elapsedRealtime;
        }
    }
}
