/*
 * Estimates the delay to an IP by opening non-blocking TCP connections and timing them on a
 * selector thread. ping creates a PingThread, hands it one PingTask per retry, sleeps for the
 * timeout plus a fifth, then shuts the thread down, joins it and turns each task's timestamps into
 * an IpInfo score and success flag. PingThread.connect runs on the caller's thread, so new
 * channels are queued under a lock and the selector is woken so its own loop registers them.
 * PingTask holds the address, channel, timestamps and error that both threads write.
 */
package com.kwad.sdk.ip.direct;

import android.os.SystemClock;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * Measures TCP connect delays to ip addresses.
 */
public final class IpPinger {

  public static int httpPort = 80;
  /**
   * Port every PingTask connects to.
   */
  public static int port = 80;


  public static IpInfo ping(String ip, long pingTimeout) {

    // Grace added to the wait: a 200 ms timeout gives 40, so ping sleeps 240 ms before stopping
    // the thread.
    long extraTime = pingTimeout / 5;

    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + ip);


    IpInfo info = new IpInfo(ip);

    PingThread pingThread = null;

    try {
      pingThread = new PingThread();
    } catch (Throwable t) {
      t.printStackTrace();
    }

    // If the selector can't be opened or the thread started, the IpInfo is returned in its initial
    // state with no attempts made.
    if (pingThread == null) {
      return info;
    }

    try {
      pingThread.start();
    } catch (Throwable t) {
      t.printStackTrace();
      return info;
    }

    LinkedList<PingTask> pingTasks = new LinkedList<PingTask>();

    // One task per retry count from IpInfo; a connect call that throws leaves the task without a
    // finish time, so it counts as failed.
    for (int i = 0; i < info.getRetryCount(); ++i) {
      PingTask pingTask = new PingTask(ip);
      pingTasks.add(pingTask);

      try {
        pingThread.connect(pingTask);
      } catch (Throwable t) {
        t.printStackTrace();
      }

    }

    try {
      // Results aren't collected as they arrive; the caller blocks for the whole window even if
      // every connect completes early.
      Thread.sleep(pingTimeout + extraTime);
    } catch (Throwable t) {
      t.printStackTrace();
      return info;
    }

    try {
      // join makes sure the selector thread has stopped writing task fields before they are read
      // below.
      pingThread.shutdown();
      pingThread.join();
    } catch (Throwable t) {
      t.printStackTrace();
      return info;
    }

    // success is an AND across tasks, so the flag is true only if every attempt connected; a
    // failed attempt adds 0 but still counts in the divisor, so delays 40 and one failure give a
    // score of 20 with success false.
    boolean success = true;
    float totalScore = 0;
    for (PingTask task : pingTasks) {
      task.recordResult();
      success &= task.success;

      info.setSuccess(success);
      totalScore += task.avgDelay;
    }

    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + totalScore + StringDecoder.decode("")
            + pingTasks.size());
    info.setScore(totalScore / pingTasks.size());

    return info;
  }

  /**
   * Only this thread calls select and register; connect and shutdown are called from outside and
   * reach it through pendingConnections, shutdownRequested and selector wakeups.
   */
  public static final class PingThread extends Thread {
    public Selector selector;
    public LinkedList<PingTask> pendingConnections;
    public volatile boolean shutdownRequested;

    public PingThread() throws IOException {
      shutdownRequested = false;
      pendingConnections = new LinkedList<PingTask>();
      selector = Selector.open();
      setName(StringDecoder.decode(""));
    }


    /**
     * Starts a non-blocking connect and records the start time; an immediate connect gives a delay
     * of 0 and closes the channel at once. Otherwise the task is queued and the selector woken so
     * the run loop registers it, since register can block while another thread is inside select.
     */
    public final void connect(PingTask task) {
      SocketChannel channel = null;

      try {


        channel = SocketChannel.open();

        channel.configureBlocking(false);

        boolean finished = channel.connect(task.address);


        task.channel = channel;
        task.startTime = SystemClock.elapsedRealtime();
        if (finished) {
          task.finishTime = task.startTime;
          IoUtils.closeQuietly(channel);
          return;
        }

        synchronized (pendingConnections) {
          pendingConnections.add(task);
        }

        try {
          if (selector != null) {
            selector.wakeup();
          }
        } catch (Throwable t) {

        }

      } catch (Throwable t) {
        // Any failure here, including a missing address, stores the error on the task so
        // recordResult reports it.
        IoUtils.closeQuietly(channel);
        task.error = t;
        return;
      }
    }

    public final void shutdown() {
      shutdownRequested = true;
      try {
        if (selector != null) {
          selector.wakeup();
        }
      } catch (Throwable t) {
      }
    }

    @Override
    public final void run() {
      // Each pass handles ready keys, then registers queued tasks, then checks for shutdown, so a
      // wakeup from connect or shutdown always lets the loop act.
      while (true) {
        try {
          if (selector.select() > 0) {
            handleSelectedKeys();
          }

          registerPending();
          if (shutdownRequested) {
            break;
          }

        } catch (Throwable t) {
          t.printStackTrace();
        }
      }

      // On exit, every channel still registered is closed along with the selector, so unfinished
      // connects are abandoned and keep finishTime 0.
      Selector selectorTmp = selector;
      if (selectorTmp != null) {
        for (SelectionKey key : selectorTmp.keys()) {
          IoUtils.closeQuietly(key.channel());
        }
        try {
          selectorTmp.close();
        } catch (IOException e) {
          // ignore the exception
        }
      }
    }

    private void handleSelectedKeys() {
      Set<SelectionKey> keys = selector.selectedKeys();
      for (Iterator<SelectionKey> it = keys.iterator(); it.hasNext(); ) {
        SelectionKey key = it.next();
        // Removed from the selected set so the key isn't handled again on the next select.
        it.remove();
        PingTask task = (PingTask) key.attachment();
        SocketChannel channel = (SocketChannel) key.channel();
        try {
          // If finishConnect throws, for example on a refused connection, the task gets the error
          // instead of a finish time.
          if (channel.finishConnect()) {
            key.cancel();
            task.finishTime = SystemClock.elapsedRealtime();
            channel.close();
          }
        } catch (Throwable t) {
          IoUtils.closeQuietly(channel);
          task.error = t;
        }
      }
    }

    /**
     * Runs only on the selector thread; a channel that can't be registered is closed and its task
     * marked with the error.
     */
    private void registerPending() throws IOException {
      synchronized (pendingConnections) {
        while (pendingConnections.size() > 0) {
          PingTask task = pendingConnections.removeFirst();
          try {
            task.channel.register(selector, SelectionKey.OP_CONNECT, task);
          } catch (Throwable t) {
            task.channel.close();
            task.error = t;
          }
        }
      }
    }
  }

  public static final class PingTask {
    public InetSocketAddress address;
    public SocketChannel channel;
    public long startTime;
    /**
     * 0 is the marker for no completed connection, which recordResult relies on.
     */
    public long finishTime = 0;
    public Throwable error;
    public boolean finished = false;
    private boolean success;
    private float avgDelay;

    public PingTask(String ip) {
      try {
        address = new InetSocketAddress(InetAddress.getByName(ip), IpPinger.port);
      } catch (Throwable t) {
        error = t;
      }
    }

    /**
     * A finish time gives success with a delay of finish minus start; a stored error or a plain
     * timeout both give failure, leaving avgDelay at 0.
     */
    public final void recordResult() {
      String delayStr;
      if (finishTime != 0) {
        delayStr = Long.toString(finishTime - startTime) + StringDecoder.decode("");
        avgDelay = finishTime - startTime;
        success = true;
      } else if (error != null) {
        delayStr = error.toString();
        success = false;
      } else {
        delayStr = StringDecoder.decode("");
        success = false;
      }

      Logger.d(StringDecoder.decode(""),
          address + StringDecoder.decode("") + delayStr);
      finished = true;
    }


  }


}
