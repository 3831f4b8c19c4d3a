/*
 * Builds a video player, picking the hardware player only when hardware decoding is enabled, the
 * caller supports further operations and the first-create flag holds, and the default player
 * otherwise or if construction throws. Each create then packs its decision flags into one int and
 * queues a report when that int changes.
 */
package com.kwad.sdk.core.video.player;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.framework.a.DebugSwitches;
import com.kwad.sdk.core.report.ActionReportQueue;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.PlayInfoPacker;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 创建播放器的工厂方法
 */
public final class MediaPlayerFactory {

    /**
     * Set by the first construction failure, so later failures are logged but not gathered again.
     */
    private static boolean exceptionReported;

    /**
     * Holds the last reported packed value rather than a player type; starts at -1.
     */
    private static int lastPlayerType = -1;
    /**
     * Set by each create call: 1 for the default player, 2 for the hardware player.
     */
    private static int playerType;

    private static final AtomicBoolean decodeFlag = new AtomicBoolean(false);

    private static final AtomicBoolean hardwareForced = new AtomicBoolean(false);

    private static AtomicBoolean firstCheck;

    public static int getPlayerType() {
        return playerType;
    }

    /**
     * Lazily creates the flag starting at true, then returns its current value.
     */
    private static boolean isFirstCreate() {
        if (firstCheck != null) {
            return firstCheck.get();
        } else {
            firstCheck = new AtomicBoolean(true);
            return firstCheck.get();
        }
    }

    public static BasePlayer create(@NonNull Context context, boolean needFillWithCrop, boolean supportFurtherOperation,
                                    boolean isOutBox, int curPos) {
        Player player;
        boolean switchfailed = false;

        try {
            if (isHardwareDecodeEnabled() && supportFurtherOperation && isFirstCreate()) {
                com.kwad.sdk.core.e.SdkLog.i(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                player = new HardwarePlayer(curPos);
                playerType = 2;
                ((HardwarePlayer) player).setNeedFillWithCrop(needFillWithCrop);
            } else {
                com.kwad.sdk.core.e.SdkLog.i(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                player = new DefaultPlayer();
                playerType = 1;
            }
        } catch (Throwable e) {
            switchfailed = true;
            com.kwad.sdk.core.e.SdkLog.e(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
            player = new DefaultPlayer();
            playerType = 1;
            if (!exceptionReported) {
                exceptionReported = true;
                com.kwad.sdk.service.ExceptionGatherer.gatherException(e);
            }
        }

        // The service is null-checked before asking whether the build is external.
        boolean isExternal = ServiceProvider.get(com.kwad.sdk.service.a.BuildInfoService.class) != null
                && ServiceProvider.get(com.kwad.sdk.service.a.BuildInfoService.class).getIsExternal();
        int playInfo = PlayInfoPacker.pack(isHardwareDecodeEnabled(), isExternal, supportFurtherOperation, isFirstCreate(), switchfailed, isOutBox, player.getMediaPlayerType());
        com.kwad.sdk.core.e.SdkLog.dd(StringDecoder.decode("") + Integer.toBinaryString(playInfo));

        // Repeated creations with identical flags send one report.
        if (lastPlayerType != playInfo) {
            lastPlayerType = playInfo;
            //上报播放信息
            reportPlayerType(playInfo);
        }
        return player;
    }


    /**
     * Queues action 10212 carrying the packed value in its avv field.
     */
    private static void reportPlayerType(int code) {
        ReportAction playerInfo = new ReportAction(10212L);
        playerInfo.avv = code;
        ActionReportQueue.a(playerInfo);
    }

    /**
     * True when hardware decoding was forced or the It debug switch is on.
     */
    private static boolean isHardwareDecodeEnabled() {
        return hardwareForced.get() || DebugSwitches.It;
    }
}
