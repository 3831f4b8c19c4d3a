/*
 * Parcelable creator for DefaultFinishEvent. createFromParcel delegates to the static b, and
 * newArray returns an array of nulls of the requested size.
 */
package com.luck.arrive.walkon;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

public final class FinishEventCreator implements Parcelable.Creator<DefaultFinishEvent> {
    public DefaultFinishEvent createFromParcel(Parcel in) {
        return DefaultFinishEvent.b(in);
    }

    public DefaultFinishEvent[] newArray(int size) {
        return new DefaultFinishEvent[size];
    }
}
