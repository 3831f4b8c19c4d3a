/*
 * Keeps a client-side choice of a direct IP for the SDK's API host, built from server-provided IP
 * lists and refreshed by timing TCP connects. update stores the recommend, backup and other lists,
 * starts a single handler thread once and posts a refresh. On that thread, refresh pings the lists
 * through IpPinger into result collections, and selection picks a random recommend result, else a
 * weighted backup result, else the head of the other-list queue. Callers read the choice through
 * getIpForHost, and reportFailure posts a message so the failing IP is dropped, the failure
 * counted and a new choice made on the same thread. All state is static and shared between callers
 * and the handler thread.
 */
package com.kwad.sdk.ip.direct;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.ApiUrls;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.HttpDnsService;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Manager class of HttpDns
 */
public final class HttpDnsManager {

  /**
   * Ping limit in milliseconds, as passed to IpPinger; -1 means not yet loaded, and
   * loadPingTimeout fills it once from HttpDnsService or with 200. It is also the cutoff a
   * measured score must stay under to be kept or selected.
   */
  private static int pingTimeout = -1;

  /**
   * Created once by init on handlerThread. Message 1 runs refresh then selection, and message 2
   * runs failure handling, so those posted steps run one at a time.
   */
  private static Handler handler;
  private static HandlerThread handlerThread;

  /**
   * Set from HttpDnsService on each update; while false, getIpForHost returns an empty string and
   * reportFailure does nothing.
   */
  private static volatile boolean httpDnsEnabled;

  /**
   * Server-supplied candidate lists, replaced by reference on each update and trimmed by
   * removeIpFromInfoLists, which therefore also edits the lists inside the HttpDnsInfo that was
   * passed in.
   */
  private static List<HttpDnsInfo.IpInfo> recommendList = new ArrayList<>();
  private static List<HttpDnsInfo.IpInfo> backUpList = new ArrayList<>();
  private static List<HttpDnsInfo.IpInfo> otherList = new ArrayList<>();

  /**
   * Ping results that passed the cutoff, rebuilt by each refresh; sortedResults is only filled
   * from otherList when both of these lists come out empty.
   */
  private static List<IpInfo> recommendResults = new ArrayList<>();
  private static List<IpInfo> backUpResults = new ArrayList<>();
  private static PriorityBlockingQueue<IpInfo> sortedResults = new PriorityBlockingQueue<>();

  /**
   * Counts failures recorded by handleFailure; canUseHttpDns refuses once it exceeds 3, and
   * nothing in this class lowers it.
   */
  private static AtomicInteger failCount = new AtomicInteger(0);

  /**
   * Keeps a second refresh from running while one is marked in progress, and makes notifyRefresh
   * skip posting meanwhile.
   */
  private static volatile boolean running = false;

  /**
   * Current choice, written on the handler thread and read by callers through getSelectedIp; null
   * means no usable IP.
   */
  private static IpInfo selectedIp;

  /**
   * Delay statistics in the same units as IpInfo scores; each stays -1 until a refresh produces a
   * result for that list.
   */
  private static float recommendAvgDelay = -1;
  private static float backUpAvgDelay = -1;
  private static float otherAvgDelay = -1;

  /**
   * Which source produced selectedIp: 0 none or reset after a failure, 1 recommend results, 2
   * backup results, 3 the other-list queue.
   */
  private static int selectType = 0;

  /**
   * Set only by the network listener on its second callback; once true, canUseHttpDns returns
   * false, and nothing in this class sets it back.
   */
  private static volatile boolean disabled = false;
  private static volatile boolean networkChanged = false;

  // The first network callback only marks the change; a later one disables HttpDns.
  private static NetworkMonitor.NetworkStateListener networkListener =
      new NetworkMonitor.NetworkStateListener() {
        @Override
        public void onNetworkStateChanged(NetworkMonitor.NetworkState state) {
          Logger.d(StringDecoder.decode(""),
              StringDecoder.decode(""));
          if (networkChanged) {
            disabled = true;
            Logger.d(StringDecoder.decode(""),
                StringDecoder.decode(""));
            return;
          }
          networkChanged = true;
        }
      };

  /**
   * callback to receive httpdns update
   *
   * @param info ip info
   */
  public static void update(HttpDnsInfo info) {
    // Nothing changes unless info is present, the service exists and HttpDns is enabled; the
    // enabled flag is stored even when false, so getIpForHost stops returning IPs.
    if (info == null) {
      return;
    }
    HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
    if (httpDnsService == null) {
      Logger.w(StringDecoder.decode(""),
          StringDecoder.decode(""));
      return;
    }
    httpDnsEnabled = httpDnsService.isHttpDnsEnabled();
    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + httpDnsEnabled);
    if (!httpDnsEnabled) {
      return;
    }
    Logger.d(StringDecoder.decode(""), info.toString());

    recommendList = info.recommendList;
    backUpList = info.backUpList;
    otherList = info.otherList;
    // When all three lists are empty, no thread is started and no refresh posted, although the
    // stored lists have already been replaced.
    if (recommendList.isEmpty() && backUpList.isEmpty() && otherList.isEmpty()) {
      Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
      return;
    }
    // init only does work the first time, so later updates reuse the one handler thread and just
    // post another refresh.
    init();
    notifyRefresh();
  }

  /**
   * Pings each non-empty IP in order, copies the server weight onto the result and appends only
   * results that succeeded with a score below pingTimeout; with a 200 limit, a score of 180 is
   * kept and 210 dropped.
   */
  private static void pingAndCollect(List<HttpDnsInfo
                                         .IpInfo> list, List<IpInfo> collect) {
    if (list == null) {
      return;
    }
    for (HttpDnsInfo.IpInfo ipInfo : list) {
      if (ipInfo == null || TextUtils.isEmpty(ipInfo.ip)) {
        continue;
      }
      Logger.d(StringDecoder.decode(""), ipInfo.toString());
      IpInfo result = IpPinger.ping(ipInfo.ip, pingTimeout);
      result.setWeight(ipInfo.weight);

      if (result.isSuccess() && result.getScore() < pingTimeout) {
        collect.add(result);
      }
    }
  }

  /**
   * Plain mean of the kept recommend scores: 30 and 50 give 40. An empty result leaves the
   * previous average in place.
   */
  private static void measureRecommendList(List<HttpDnsInfo.IpInfo> recommendList) {
    pingAndCollect(recommendList, recommendResults);
    if (!recommendResults.isEmpty()) {
      float totalScore = 0f;
      for (IpInfo item : recommendResults) {
        totalScore += item.getScore();
      }
      recommendAvgDelay = totalScore / recommendResults.size();
    }
  }

  /**
   * Weighted mean of backup delays: weights 3 and 1 with scores 20 and 60 give (60 + 60) / 4 = 30.
   * A total weight of zero leaves the previous value.
   */
  private static void measureBackUpList(List<HttpDnsInfo.IpInfo> backUpList) {
    pingAndCollect(backUpList, backUpResults);
    if (backUpResults.isEmpty()) {
      return;
    }
    float totalScore = 0f;
    int totalWeight = 0;
    for (IpInfo item : backUpResults) {
      totalWeight += item.getWeight();
      totalScore += item.getWeight() * item.getScore();
    }
    if (totalWeight != 0) {
      backUpAvgDelay = totalScore / totalWeight;
    }
  }

  private static void clear() {
    recommendResults.clear();
    backUpResults.clear();
    sortedResults.clear();
  }

  /**
   * refresh info task
   */
  private static void refresh() {
    loadPingTimeout();
    // Takes the list references first so an update that replaces the fields mid-refresh can't
    // switch lists between the two measurements.
    List<HttpDnsInfo.IpInfo> backupListTemp = backUpList;
    List<HttpDnsInfo.IpInfo> recommendListTemp = recommendList;

    clear();

    if (running) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode(""));
      return;
    }
    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode(""));
    running = true;

    measureRecommendList(recommendListTemp);
    measureBackUpList(backupListTemp);

    // The other list is pinged only as a last resort, when neither preferred list produced a
    // result and HttpDnsService allows it; every exit path resets running.
    if (recommendResults.isEmpty() && backUpResults.isEmpty()) {
      HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
      if (httpDnsService == null) {
        running = false;
        return;
      }
      if (!httpDnsService.isOtherIpPingEnabled()) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        running = false;
        return;
      }
      pingOtherList();
    }
    running = false;
    Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  /**
   * Every successful other-list ping enters the priority queue regardless of the cutoff, and
   * otherAvgDelay takes the score of the queue head as ordered by IpInfo, not a mean.
   */
  private static void pingOtherList() {
    if (otherList.isEmpty()) {
      return;
    }
    for (HttpDnsInfo.IpInfo ipInfo : otherList) {
      if (ipInfo != null && !TextUtils.isEmpty(ipInfo.ip)) {
        IpInfo item = IpPinger.ping(ipInfo.ip, pingTimeout);
        if (item.isSuccess()) {
          sortedResults.offer(item);
        }
      }
    }
    IpInfo ipInfo = sortedResults.peek();
    if (ipInfo != null) {
      otherAvgDelay = ipInfo.getScore();
    }
  }

  /**
   * select ip task
   */
  private static void selectFallbackIp() {
    // Recommend results take priority over backup results; the queue is consulted only when both
    // are empty, and if it yields nothing selectedIp keeps its current value.
    if (!selectIpFromLists()) {
      selectBestFromQueue();
    }
  }

  private static boolean selectIpFromLists() {
    List<IpInfo> recommendResultsTemp = recommendResults;
    List<IpInfo> backUpResultsTemp = backUpResults;

    // Recommend results are chosen uniformly at random, ignoring weights and delays.
    if (!recommendResultsTemp.isEmpty()) {
      Random random = new Random();
      selectedIp =
          recommendResultsTemp.get(random.nextInt(recommendResultsTemp.size()));
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode("") + selectedIp);
      selectType = 1;
      return true;
    } else if (!backUpResultsTemp.isEmpty()) {
      // weighted random pick
      Random random = new Random();
      int totalWeight = 0;
      for (IpInfo ipInfo : backUpResultsTemp) {
        totalWeight += ipInfo.getWeight();
      }
      // Draws in [0, totalWeight) and subtracts weights in order until the value goes negative:
      // with weights 3 and 1, draws 0 to 2 pick the first entry and 3 picks the second. With total
      // weight 0 the draw is 0 and the first entry is used.
      int randomValue = totalWeight > 0 ? random.nextInt(totalWeight) : 0;
      int index = 0;
      for (int i = 0; i < backUpResultsTemp.size(); i++) {
        randomValue -= backUpResultsTemp.get(i).getWeight();
        if (randomValue < 0) {
          index = i;
          break;
        }
      }
      selectedIp = backUpResultsTemp.get(index);

      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode("") + selectedIp);
      selectType = 2;
      return true;

    }
    return false;
  }

  private static void selectBestFromQueue() {
    if (sortedResults.isEmpty()) {
      return;
    }
    IpInfo ipInfo = sortedResults.peek();
    // The head is accepted only under the ping limit, because pingOtherList did not filter by it.
    if (ipInfo.getScore() < pingTimeout) {
      selectedIp = ipInfo;
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode("") + selectedIp);
      selectType = 3;
    }
  }

  /**
   * posts a failure message for the selected ip
   */
  public static void reportFailure() {
    // Only posts message 2; removal and reselection run later on the handler thread, and nothing
    // is posted when no IP is selected or init hasn't created the handler.
    if (!httpDnsEnabled) {
      return;
    }
    IpInfo current = selectedIp;
    boolean valid = current != null
        && !TextUtils.isEmpty(current.getIp());
    Handler currentHandler = handler;
    if (valid && currentHandler != null) {
      currentHandler.obtainMessage(2).sendToTarget();
    }
  }

  /**
   * Order matters: removeIpFromInfoLists reads selectedIp before removeSelectedFromResults clears
   * it, then refresh re-pings the trimmed lists so selectFallbackIp can choose a replacement.
   * Being public, it runs on whichever thread calls it.
   */
  public static void handleFailure() {
    increaseFailCount();
    removeIpFromInfoLists();
    removeSelectedFromResults();
    selectType = 0;
    refresh();
    selectFallbackIp();
  }

  private static void removeIpFromInfoLists() {
    // Removes the first entry with the failed IP from each of the three server lists, so later
    // refreshes stop pinging it.
    String ip = selectedIp == null ? "" : selectedIp.getIp();
    if (TextUtils.isEmpty(ip)) {
      return;
    }
    HttpDnsInfo.IpInfo recommend = null;
    for (HttpDnsInfo.IpInfo item : recommendList) {
      if (item != null && TextUtils.equals(ip, item.ip)) {
        recommend = item;
        break;
      }
    }
    if (recommend != null) {
      recommendList.remove(recommend);
      recommend = null;
    }
    for (HttpDnsInfo.IpInfo item : backUpList) {
      if (item != null && TextUtils.equals(ip, item.ip)) {
        recommend = item;
        break;
      }
    }
    if (recommend != null) {
      backUpList.remove(recommend);
      recommend = null;
    }
    for (HttpDnsInfo.IpInfo item : otherList) {
      if (item != null && TextUtils.equals(ip, item.ip)) {
        recommend = item;
        break;
      }
    }
    if (recommend != null) {
      otherList.remove(recommend);
    }
  }

  /**
   * Drops the failed choice by equality from both result lists, again by IP string from the backup
   * results, and from the queue only when it is the very object at the head.
   */
  private static void removeSelectedFromResults() {
    if (selectedIp == null) {
      return;
    }

    // 推荐列表删除
    if (recommendResults != null && !recommendResults.isEmpty()) {
      if (recommendResults.contains(selectedIp)) {
        recommendResults.remove(selectedIp);
        Logger.d(StringDecoder.decode(""),
            StringDecoder.decode("") + selectedIp);
      }
    }

    // 备份列表删除
    if (backUpResults != null && !backUpResults.isEmpty()) {
      if (backUpResults.contains(selectedIp)) {
        backUpResults.remove(selectedIp);
        Logger.d(StringDecoder.decode(""),
            StringDecoder.decode("") + selectedIp);
      }
      IpInfo ip = null;
      for (IpInfo item : backUpResults) {
        if (item != null && TextUtils.equals(item.getIp(), selectedIp.getIp())) {
          ip = item;
          Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + ip.getIp());
          break;
        }
      }
      if (ip != null) {
        backUpResults.remove(ip);
        Logger.d(StringDecoder.decode(""),
            StringDecoder.decode("") + ip);
      }
    }

    // 排序列表删除
    IpInfo top = sortedResults.peek();
    // Reference comparison: only the head object itself is polled, and an equal entry deeper in
    // the queue stays.
    if (top != null && top == selectedIp) {
      sortedResults.poll();
    }
    // Cleared last so getIpForHost yields an empty string until a new choice is made.
    selectedIp = null;
  }

  private static boolean canUseHttpDns() {
    if (disabled) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode(""));
      return false;
    }
    int currentFail = failCount.get();
    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + currentFail);
    // Up to three recorded failures still allow HttpDns; the fourth turns it off.
    return currentFail <= 3;
  }

  private static void increaseFailCount() {
    failCount.getAndIncrement();
    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("")
            + failCount.intValue());
  }

  private static void loadPingTimeout() {
    // Loaded once; later changes to the service setting are not picked up.
    if (pingTimeout == -1) {
      HttpDnsService httpDnsService = ServiceProvider.get(HttpDnsService.class);
      if (httpDnsService != null) {
        pingTimeout = httpDnsService.getPingTimeout();
      } else {
        pingTimeout = 200;
      }
    }
  }

  private static Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      refresh();
    }
  };

  /**
   * Posts message 1 so refresh and selection run on the handler thread; does nothing before init
   * has created the handler.
   */
  private static void notifyRefresh() {
    if (running) {
      return;
    }
    if (handler != null) {
      handler.obtainMessage(1).sendToTarget();
    }
  }

  public static float getRecommendAvgDelay() {
    return recommendAvgDelay;
  }

  public static float getBackUpAvgDelay() {
    return backUpAvgDelay;
  }

  public static float getOtherAvgDelay() {
    return otherAvgDelay;
  }


  public static String getSelectedIp() {
    IpInfo current = selectedIp;
    return current != null ? current.getIp() : "";
  }

  /**
   * Returns an empty string when HttpDns is off, the host is not the API host, or use was stopped
   * by a network change or too many failures; otherwise the current choice, which is also empty
   * when none is selected.
   */
  @Nullable
  public static String getIpForHost(String host) {
    if (!httpDnsEnabled) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode(""));
      return "";
    }
    if (isUnexpectedHost(host)) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode("") + host);
      return "";
    }
    if (!canUseHttpDns()) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode(""));
      return "";
    }
    String ip = getSelectedIp();
    Logger.d(StringDecoder.decode(""),
        StringDecoder.decode("") + ip);
    return ip;
  }

  private static boolean isUnexpectedHost(String host) {
    // The host, with a decoded prefix prepended, must equal ApiUrls.getApiHost() exactly; every
    // other host counts as unexpected.
    boolean b = !TextUtils.equals(StringDecoder.decode("") + host,
        ApiUrls.getApiHost());
    if (b) {
      Logger.d(StringDecoder.decode(""),
          StringDecoder.decode("")
              + ApiUrls.getApiHost()
              + StringDecoder.decode("") + host);
    }
    return b;
  }

  public static int getType() {
    return selectType;
  }


  /**
   * Guarded by handlerThread so setup happens once; the network listener is registered only when a
   * ContextService is available.
   */
  private static void init() {
    if (handlerThread != null) {
      return;
    }

    handlerThread = new HandlerThread(StringDecoder.decode(""));
    handlerThread.start();

    // Bound to the new thread's looper, so posted refresh, selection and failure handling run
    // serialized there.
    handler = new Handler(handlerThread.getLooper()) {
      @Override
      public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
          case 1:
            refreshTask();
            selectIpTask();
            break;
          case 2:
            handleFailure();
            break;
          default:
            break;
        }
      }
    };

    ContextService contextService = ServiceProvider.get(ContextService.class);
    if (contextService != null) {
      NetworkMonitor.getInstance().registerListener(contextService.getContext(), networkListener);
    }
  }

  /**
   * Runs refresh directly on the calling thread rather than through the handler.
   */
  public static void refreshTask() {
    refresh();
  }

  public static void selectIpTask() {
    selectFallbackIp();
  }


}
