/*
 * Block-monitor reporter that fixes a decoded name and tag and passes the caller's context and
 * report category straight to ReportBase.
 */
package com.kwad.sdk.crash.online.monitor.block.report;

import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.report.ReportBase;
import com.luck.arrive.walkon.StringDecoder;

public final class BlockReporter extends ReportBase {

    /**
     * Shared by every instance and passed as the base constructor's last argument.
     */
    private static String reportTag = StringDecoder.decode("");

    public BlockReporter(@Nullable Context context, int reportCategory) {
        super(context, StringDecoder.decode(""), reportCategory, reportTag);
    }

}
