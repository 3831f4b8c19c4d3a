/*
 * Chooses between the local and remote copy of a Dynamite module by version. Selection is 0 when
 * both versions are 0, -1 (local) when the local version is at least the remote one, and 1
 * (remote) otherwise.
 */
package com.luck.arrive.walkon;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
        int localVersion = versions.zza(context, moduleId);
        selectionResult.localVersion = localVersion;
        // When no local copy exists, the remote version lookup runs with its flag set to true
        // instead of false.
        if (localVersion != 0) {
            selectionResult.remoteVersion = versions.zzb(context, moduleId, false);
        } else {
            selectionResult.remoteVersion = versions.zzb(context, moduleId, true);
        }
        int local = selectionResult.localVersion;
        int remote = selectionResult.remoteVersion;
        if (local == 0) {
            if (remote == 0) {
                selectionResult.selection = 0;
                return selectionResult;
            }
        }
        // Ties favour local: local 5 and remote 5 give -1, local 3 and remote 5 give 1, and local
        // 0 and remote 7 give 1.
        if (local >= remote) {
            selectionResult.selection = -1;
        } else {
            selectionResult.selection = 1;
        }
        return selectionResult;
    }
}
