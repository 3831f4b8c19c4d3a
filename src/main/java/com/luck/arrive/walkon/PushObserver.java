package com.luck.arrive.walkon;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.JvmField;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public interface PushObserver {

  @NotNull
  @JvmField
  PushObserver NO_OP_OBSERVER = new DefaultPushObserver();

  boolean onRequest(int streamId, @NotNull List<HeaderField> requestHeaders);

  boolean onHeaders(int streamId, @NotNull List<HeaderField> responseHeaders, boolean inFinished);

  boolean onData(int streamId, @NotNull BufferedSource source,
                int byteCount, boolean inFinished) throws IOException;

  void onReset(int streamId, @NotNull StreamError errorCode);

}
