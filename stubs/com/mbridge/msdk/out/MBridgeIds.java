// Stand-in for the Mintegral (mbridge) splash SDK, which can't be had: the ids of an ad placement.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
