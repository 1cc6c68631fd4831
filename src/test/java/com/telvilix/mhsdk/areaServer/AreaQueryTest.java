/*
 * Checks the area directory requests against a local server, reached through the JVM's HTTP proxy
 * properties. Before each test a server starts on a free port with the conference data file, and
 * http.proxyHost and http.proxyPort are pointed at it. After each test they are cleared and the
 * server is stopped. Each request's callback appends either its success response or its error code
 * to results, and result() waits for the oldest entry and removes it.
 */
package com.telvilix.mhsdk.areaServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvilix.mhsdk.network.http.CallbackX;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ConferenceServer;

/** The area queries reach their fixed address through the proxy settings (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AreaQueryTest {
    private ConferenceServer server;
    private final List<Object> results = new ArrayList<>();

    @Before
    public void proxyToStandIn() throws Exception {
        // Port 0 lets the system pick a free port, which port() then reports.
        server = ConferenceServer.start(0, new File("stubs/data/conferences.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void noProxy() {
        // Clearing both properties keeps later tests from going through a proxy whose server is
        // stopped.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /**
     * Generic in S so one results list can take any response type. onError adds an Integer, so
     * each caller casts according to the side it expects.
     */
    private <S> CallbackX<S, Integer> callback() {
        return new CallbackX<S, Integer>() {
            @Override
            protected void onSuccess(S rsp) {
                results.add(rsp);
            }

            @Override
            protected void onError(Integer code) {
                results.add(code);
            }
        };
    }

    /**
     * Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each round so
     * that callbacks posted to it can run. If nothing arrives, remove(0) on the empty list throws
     * and fails the test.
     */
    private Object result() throws InterruptedException {
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.remove(0);
    }

    @Test
    public void organisationsUnderADn() throws Exception {
        new RequestQueryAreaOrganization("ou=zhejiang,dc=cn", callback()).send();
        // Two areas sit under the zhejiang dn, and the first is Hangzhou with a dn one level below
        // it.
        List<RequestQueryAreaOrganization.AreaOU> areas = ((RequestQueryAreaOrganization.SuccessRsp) result()).data.areas;
        assertEquals(2, areas.size());
        assertEquals("杭州", areas.get(0).getName2());
        assertEquals("ou=hangzhou,ou=zhejiang,dc=cn", areas.get(0).getDn());
    }

    @Test
    public void appServersUnderADnOptionallyOfAType() throws Exception {
        String dn = "ou=hangzhou,ou=zhejiang,dc=cn";
        // Without a type both apps under the dn come back; with MEETING only the meeting app does.
        new RequestQueryAreaServer(dn, null, callback()).send();
        assertEquals(2, ((RequestQueryAreaServer.SuccessRsp) result()).data.apps.size());
        new RequestQueryAreaServer(dn, "MEETING", callback()).send();
        List<RequestQueryAreaServer.AppInfo> apps = ((RequestQueryAreaServer.SuccessRsp) result()).data.apps;
        assertEquals(1, apps.size());
        assertEquals("会议", apps.get(0).getAppName());
        assertEquals("app=meet," + dn, apps.get(0).getDnOrProvince());
        assertEquals("HZ Server", apps.get(0).getCopyRight()); // its own is empty
    }

    @Test
    public void aRefusedQueryReachesTheErrorSide() throws Exception {
        // A null dn is refused, and the error side receives the status 400.
        new RequestQueryAreaServer(null, null, callback()).send();
        assertEquals(400, result());
    }
}
