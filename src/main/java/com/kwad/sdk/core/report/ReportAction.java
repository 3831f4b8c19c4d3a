/*
 * Holds one report as a plain mutable record. Some public fields have clear names (timestamp,
 * sessionId, llsid, posId, photoId, creativeId, error code and message, SDK version); others have
 * short names, and JSON objects and arrays carry nested payloads. Nothing here checks any field.
 * Every field starts at its Java default until assigned, and only the second constructor sets
 * anything.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONArray;
import org.json.JSONObject;

/** A report record, converted by {@link com.kwad.sdk.core.b.a.ReportActionConverter}. */
public class ReportAction extends BaseJsonModel implements ConvertibleModel {
    public long timestamp;
    public String sessionId;
    public long IA;
    public long auN;
    /**
     * Stored as a long, unlike the int actionType of ReportParams, so moving a value between the
     * two needs a conversion.
     */
    public long actionType;
    public String WA;
    public long llsid;
    public JSONObject auO;
    public JSONObject auP;
    public long posId;
    public int contentType;
    public int realShowType;
    public long photoId;
    public long position;
    public long auQ;
    public long auR;
    public long auS;
    public long ZB;
    public long blockDuration;
    public long auT;
    public long auU;
    public long auV;
    public long auW;
    public int auX;
    public String entryPageSource;
    public URLPackage urlPackage;
    public URLPackage auY;
    public long Ru;
    public String auZ;
    public JSONArray ava;
    public JSONArray avb;
    /**
     * Holds the nested class a declared below, which has no fields of its own.
     */
    public ReportAction.a avc;
    public int avd;
    public int ave;
    public int avf;
    public int WB;
    public int avg;
    public String avh;
    public String errorMsg;
    public int errorCode;
    public long creativeId;
    public String avk;
    public JSONObject avl;
    public JSONArray avm;
    public long downloadDuration;
    public int pageType;
    public int avn;
    public int avo;
    public int avp;
    public JSONArray avr;
    public boolean avs;
    public String avt;
    public int avu;
    public int avv;
    public long clickTime;
    public long avw;
    public int avx;
    public String avy;
    public long avz;
    public long avA;
    public long avB;
    public long avC;
    public String avD;
    public String Qs;
    public long Qz;
    public long QA;
    public int avE;
    public JSONArray avF;
    public long Qy;
    public JSONArray avI;
    public String avJ;
    public String avK;
    public String avL;
    public String avM;
    public String avN;
    public int avO;
    public String avP;
    public String avQ;
    public String trace;
    public int avR;
    public int avS;
    public String sdkVersion;
    public String avT;
    public String VU;
    public int VW;
    public long avU;
    public long avV;
    public long ard;
    public String Ix;
    public String Iy;
    public int contentSourceType;

    /**
     * Leaves actionType at 0; callers using this form must set it themselves.
     */
    public ReportAction() {
    }

    /**
     * Sets only actionType; every other field stays 0, false or null.
     */
    public ReportAction(long actionType) {
        this.actionType = actionType;
    }

    /** A nested report payload (no converter of its own). */
    public static class a extends BaseJsonModel {
    }
}
