/*
 * Checks the clients that read an advertising identifier under Robolectric. One binder client
 * binds a vendor service and reads the id through a transaction, and its proxy must use a distinct
 * code for each method. Every client falls back to an empty string when the device has no
 * provider. Clients whose bound service never connects must give up with an empty answer instead
 * of blocking the caller.
 */
package com.kwad.sdk.core.oaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;


import com.kwad.sdk.core.oaid.aidl.TrackingService;
import com.kwad.sdk.core.oaid.client.ComponentOaidClient;
import com.kwad.sdk.core.oaid.client.ExtraOaidClient;
import com.kwad.sdk.core.oaid.client.ProviderOaidClient;
import com.kwad.sdk.core.oaid.client.ReflectOaidClient;
import com.kwad.sdk.core.oaid.client.SignedOaidClient;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The vendor services' names are hidden strings: the tests name the same (hidden) component the clients bind. */
@RunWith(RobolectricTestRunner.class)
public class OaidClientsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test builds this component from the same names the binding clients use, so the shadow's
     * bind rules apply to the clients' own requests.
     */
    private final ComponentName vendor = new ComponentName(StringDecoder.decode(""), StringDecoder.decode(""));

    @Test
    public void binderClientReadsTheIdTheVendorServiceAnswers() {
        ShadowApplication shadow = shadowOf(app);
        // With direct callbacks, bindService calls onServiceConnected at once on the calling
        // thread, so getOAID can read the id without the main looper running.
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                // Only the first call transaction gets the id; a client sending any other code
                // would read "wrong call" and fail the assertion.
                reply.writeString(code == IBinder.FIRST_CALL_TRANSACTION ? "oaid-42" : "wrong call");
                return true;
            }
        };
        shadow.setComponentNameAndServiceForBindService(vendor, service);
        assertEquals("oaid-42", new ComponentOaidClient(app).getOAID());
        // One connection recorded as unbound shows that the client releases the service after
        // reading the id.
        assertEquals(1, shadow.getUnboundServiceConnections().size());
    }

    @Test
    public void trackingServiceAsksEachMethodByItsOwnTransactionCode() {
        List<Integer> codes = new ArrayList<>();
        IBinder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                codes.add(code);
                reply.writeNoException();
                reply.writeString("id-7");
                return true;
            }
        };
        TrackingService.TrackingServiceProxy proxy = new TrackingService.TrackingServiceProxy(service);
        assertEquals("id-7", proxy.getId());
        proxy.isTrackingEnabled();
        // getId is sent as FIRST_CALL_TRANSACTION and isTrackingEnabled as the code after it, in
        // that call order.
        assertEquals(List.of(IBinder.FIRST_CALL_TRANSACTION, IBinder.FIRST_CALL_TRANSACTION + 1), codes);
    }

    @Test
    public void withoutTheDevicesProvidersEveryClientFallsBackToEmpty() {
        // Making the vendor component unbindable makes the binding clients fail to connect. The
        // other clients find no provider either, so each returns "".
        shadowOf(app).declareComponentUnbindable(vendor);
        assertEquals("", new ComponentOaidClient(app).getOAID());
        assertEquals("", new ExtraOaidClient(app).getOAID());
        assertEquals("", new SignedOaidClient(app).getOAID());
        assertEquals("", new ProviderOaidClient(app).getOAID());
        assertEquals("", new ReflectOaidClient(app).getOAID());
    }

    /** The vendor service binds but never connects (its callback waits for the main thread, which waits here): each gives up empty. */
    @Test
    public void aBoundServiceThatNeverConnectsGivesEmptyInsteadOfWaitingForever() throws Exception {
        // The clients run on their own thread because the test thread blocks in get. The thread is
        // a daemon so that, if a client hangs, the JVM can still exit, and the 20-second bound
        // fails the test instead of hanging.
        FutureTask<List<String>> ids = new FutureTask<>(() -> List.of(new ComponentOaidClient(app).getOAID(),
                new ExtraOaidClient(app).getOAID(), new SignedOaidClient(app).getOAID()));
        Thread asker = new Thread(ids);
        asker.setDaemon(true);
        asker.start();
        assertEquals(List.of("", "", ""), ids.get(20, TimeUnit.SECONDS));
    }
}
