/*
 * Passes the given GMS client to the superclass with Boolean.TRUE as its fixed value, so every
 * instance carries true whatever status code or extras are given.
 */
package com.luck.arrive.walkon;

import android.os.Bundle;

import androidx.annotation.BinderThread;

import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.zzc;

public abstract class BooleanGmsCallback extends zzc {

  /**
   * @param gmsClient GMS client
   */
  @BinderThread
  public BooleanGmsCallback(BaseGmsClient<?> gmsClient, int statusCode, Bundle extras) {
    super(gmsClient, Boolean.TRUE);
  }

}
