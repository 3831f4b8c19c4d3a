/*
 * Builds file paths for offline web packages under one web root inside the app's internal files
 * directory. It also reads names from package URLs and unpacks package archives. Every path helper
 * goes through getWebRootDir, which creates the root directory as a side effect. The path helpers
 * return null only when the root path is empty.
 */
package com.kwad.sdk.core.webview.offline.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class OfflineFiles {

    /**
     * Produces the same string as getResourceDir: the root, a separator, then the given name.
     */
    public static String getScenePath(Context context, String str) {
        String webRootDir = getWebRootDir(context);
        if (TextUtils.isEmpty(webRootDir)) {
            return null;
        }
        return webRootDir + File.separator + str;
    }

    /**
     * Path of the package archive: the package directory path plus a fixed suffix.
     */
    public static String getArchivePath(Context context, String str) {
        String webRootDir = getWebRootDir(context);
        if (TextUtils.isEmpty(webRootDir)) {
            return null;
        }
        return webRootDir + File.separator + str + StringDecoder.decode("");
    }

    public static String getResourceDir(Context context, String str) {
        String webRootDir = getWebRootDir(context);
        if (TextUtils.isEmpty(webRootDir)) {
            return null;
        }
        return webRootDir + File.separator + str;
    }

    /**
     * Path of the index file inside the package directory; OfflineResourceInterceptor reads this
     * file.
     */
    public static String getIndexPath(Context context, String str) {
        String webRootDir = getWebRootDir(context);
        if (TextUtils.isEmpty(webRootDir)) {
            return null;
        }
        return webRootDir + File.separator + str + File.separator + StringDecoder.decode("");
    }

    private static File getFilesRoot(Context context) {
        File filesDir = context.getFilesDir();
        // When getFilesDir returns null, a fallback path is built from the package name placed
        // between fixed strings.
        return filesDir == null ? new File(StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("")) : filesDir;
    }

    /**
     * The path is returned whether or not mkdirs succeeds, so a failure to create it shows up only
     * when files are opened later.
     */
    private static String getWebRootDir(Context context) {
        String str = getFilesRoot(context) + File.separator + StringDecoder.decode("");
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    /**
     * Creates a fixed-name file in the root if it is absent. createNewFile throws IOException if
     * the file cannot be created.
     */
    public static File createCacheFile(Context context) throws IOException {
        String webRootDir = getWebRootDir(context);
        if (TextUtils.isEmpty(webRootDir)) {
            return null;
        }
        ensureDir(webRootDir);
        File file = new File(webRootDir, StringDecoder.decode(""));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Returns null when the parameter is absent, because getQueryParameter returns null, and
     * returns "" when parsing throws.
     */
    public static String getUrlQueryValue(String str) {
        String queryParameter;
        try {
            queryParameter = Uri.parse(str).getQueryParameter(StringDecoder.decode(""));
        } catch (Throwable unused) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + str);
            queryParameter = "";
        }
        return queryParameter;
    }

    /**
     * Takes the last path segment and keeps the text before the first occurrence of a fixed
     * separator. The result is "" when there are no segments, the segment lacks the separator, or
     * parsing throws.
     */
    public static String getUrlLastSegment(String str) {
        String str2;
        String str3 = "";
        try {
            List<String> pathSegments = Uri.parse(str).getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                str2 = pathSegments.get(pathSegments.size() - 1);
            } else {
                str2 = null;
            }
            if (!TextUtils.isEmpty(str2) && str2.contains(StringDecoder.decode(""))) {
                str3 = str2.substring(0, str2.indexOf(StringDecoder.decode("")));
            }
        } catch (Throwable unused) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + str);
        }
        return str3;
    }

    /**
     * Canonical paths resolve ".." and symbolic links. For example, "../x" under /data/web
     * resolves to /data/x, which fails the prefix test. Appending the separator keeps /data/webx
     * from matching /data/web.
     */
    private static boolean isInsideDir(String dir, String entryName) throws IOException {
        String basePath = new File(dir).getCanonicalPath();
        String path = new File(dir, entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * Returns true when the path already exists, even as a plain file, or when mkdirs succeeds.
     */
    private static boolean ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * Entries are read in order, and the first entry that resolves outside targetDir stops
     * extraction. Entries written before it stay on disk.
     */
    public static void unzipPackage(Context context, String zipPath, String targetDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                break;
            }
            String name = nextEntry.getName();
            // stop at entries that resolve outside the target directory
            if (!isInsideDir(targetDir, name)) {
                break;
            }
            if (nextEntry.isDirectory()) {
                if (!name.contains(StringDecoder.decode(""))) {
                    // Directory entry names end in "/" by ZIP convention, so the last character is
                    // dropped before mkdirs.
                    new File(targetDir + File.separator + name.substring(0, name.length() - 1)).mkdirs();
                }
            } else {
                File file = new File(targetDir + File.separator + name);
                if (!file.exists()) {
                    // getParentFile is non-null because the path always contains a separator after
                    // targetDir.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Opening the stream truncates an existing file, so unpacking again replaces its
                // contents.
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bArr = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the current entry, not the end of the archive;
                    // the outer loop then moves to the next entry.
                    int i = zipInputStream.read(bArr);
                    if (i == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, i);
                    fileOutputStream.flush();
                }
                IoUtils.closeQuietly(fileOutputStream);
            }
        }
        IoUtils.closeQuietly(zipInputStream);
    }
}
