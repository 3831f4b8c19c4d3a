// Stand-in for the Mintegral (mbridge) splash SDK, which can't be had: the handle of one splash ad.
package com.mbridge.msdk.out;

public class MBSplashHandler {
}
