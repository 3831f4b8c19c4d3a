package com.luck.arrive.walkon;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.JvmField;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

public interface PushObserver {

  @NotNull
  @JvmField
  PushObserver NO_OP_OBSERVER = new DefaultPushObserver();

  boolean onRequest(int streamId, @NotNull List<Header> requestHeaders);

  boolean onHeaders(int streamId, @NotNull List<Header> responseHeaders, boolean inFinished);

  boolean onData(int streamId, @NotNull BufferedSource source,
                int byteCount, boolean inFinished) throws IOException;

  void onReset(int streamId, @NotNull ErrorCode errorCode);

  /** Refuses every pushed stream: its data is skipped. */
  final class DefaultPushObserver implements PushObserver {
    @Override
    public boolean onRequest(int streamId, @NotNull List<Header> requestHeaders) {
      return true;
    }

    @Override
    public boolean onHeaders(int streamId, @NotNull List<Header> responseHeaders, boolean inFinished) {
      return true;
    }

    @Override
    public boolean onData(int streamId, @NotNull BufferedSource source, int byteCount, boolean inFinished)
        throws IOException {
      source.skip(byteCount);
      return true;
    }

    @Override
    public void onReset(int streamId, @NotNull ErrorCode errorCode) {
    }
  }
}
