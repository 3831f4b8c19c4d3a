package com.luck.arrive.walkon;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult a(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        int localVersion = versions.b(context, moduleId);
        selectionResult.a = localVersion;
        if (localVersion != 0) {
            int remoteVersion = versions.a(context, moduleId, false);
            selectionResult.b = remoteVersion;
        } else {
            int remoteVersion = versions.a(context, moduleId, true);
            selectionResult.b = remoteVersion;
        }
        int local = selectionResult.a;
        int remote = selectionResult.b;
        if (local == 0) {
            if (remote == 0) {
                selectionResult.c = 0;
                return selectionResult;
            }
        }
        if (local >= remote) {
            selectionResult.c = -1;
        } else {
            selectionResult.c = 1;
        }
        return selectionResult;
    }
}
