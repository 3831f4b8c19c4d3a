/*
 * Tests HttpDnsManager's address selection and the connect pinger under it, using real loopback
 * sockets. The first test feeds an answer with only backup and other lists and polls the manager's
 * type until the background ping settles. It then reports a failure and waits for the other list
 * to be chosen. The second checks that a connect still in progress is closed when the ping thread
 * shuts down.
 */
package com.kwad.sdk.ip.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.service.TestServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {

    private static HttpDnsInfo.IpInfo ip(String address, int weight) {
        HttpDnsInfo.IpInfo info = new HttpDnsInfo.IpInfo();
        info.ip = address;
        info.weight = weight;
        return info;
    }

    /**
     * Backup addresses that all carry weight 0 (the server left the weights out) still give the pinged address; when
     * it fails, the other list is pinged and its address is selected.
     */
    @Test
    public void backupAddressesWithoutWeightsAreStillSelectedAndAFailedOneGivesWayToTheOthers() throws Exception {
        // Port 0 lets the system pick a free port, and pings are pointed at it so the loopback
        // address answers.
        try (ServerSocket server = new ServerSocket(0)) {
            // IpPinger.port is static, so every later ping in the process uses this port.
            IpPinger.port = server.getLocalPort();
            TestServices.putSwitches("isHttpDnsEnabled", true, "getPingTimeout", 200, "isOtherIpPingEnabled", true);
            String loopback = InetAddress.getLoopbackAddress().getHostAddress();
            HttpDnsInfo info = new HttpDnsInfo();
            info.recommendList = new ArrayList<>();
            info.backUpList = new ArrayList<>();
            info.backUpList.add(ip(loopback, 0));
            info.otherList = new ArrayList<>();
            info.otherList.add(ip("127.0.0.2", 0));

            HttpDnsManager.update(info);
            long deadline = System.currentTimeMillis() + 10_000;
            // Selection runs on another thread and the type stays 0 until it finishes, so the test
            // polls with a ten-second limit.
            while (HttpDnsManager.getType() == 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            // The pinged backup entry is selected and the manager's type becomes 2.
            assertEquals(2, HttpDnsManager.getType());
            assertEquals(loopback, HttpDnsManager.getSelectedIp());

            // A failure on the chosen address sends the manager to the other list, which
            // isOtherIpPingEnabled allows; type 3 marks that the switch has happened.
            HttpDnsManager.reportFailure();
            deadline = System.currentTimeMillis() + 10_000;
            while (HttpDnsManager.getType() != 3 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("127.0.0.2", HttpDnsManager.getSelectedIp());
        }
    }

    /** A connection still pending when the ping ends (the server's queue is full, so it cannot complete) is closed with it. */
    @Test
    public void aConnectionStillPendingWhenThePingEndsIsClosed() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Backlog 1, plus two clients that are never accepted, leave no room for the pinger's
        // connect to finish.
        try (ServerSocket server = new ServerSocket(0, 1, loopback);
             Socket first = new Socket(loopback, server.getLocalPort());
             Socket second = new Socket(loopback, server.getLocalPort())) {
            IpPinger.port = server.getLocalPort();
            IpPinger.PingTask task = new IpPinger.PingTask(loopback.getHostAddress());
            IpPinger.PingThread pinger = new IpPinger.PingThread();
            pinger.start();
            // connect hands the task to the running thread; shutdown right after it and join make
            // sure the thread has ended before the channel is checked.
            pinger.connect(task);
            pinger.shutdown();
            pinger.join();
            assertFalse(task.channel.isOpen());
        }
    }
}
