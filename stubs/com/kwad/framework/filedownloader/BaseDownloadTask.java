// Stand-in for the SDK's file-download framework (outside code): one download over HttpURLConnection on its own
// thread, checked against the expected MD5 when one is given; status -3 completed, -1 failed.
package com.kwad.framework.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class BaseDownloadTask {
    private final String url;
    private Object tag;
    private String md5;
    private boolean forceReDownload;
    private FileDownloadListener listener;
    private volatile int status;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask e(Object tag) {
        this.tag = tag;
        return this;
    }

    /** The file's expected MD5 (hex); empty for none. */
    public BaseDownloadTask aP(String md5) {
        this.md5 = md5;
        return this;
    }

    /** Downloads again even when the file is there. */
    public BaseDownloadTask aW(boolean force) {
        this.forceReDownload = force;
        return this;
    }

    public BaseDownloadTask a(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int tw() {
        return status;
    }

    public int start() {
        new Thread(this::run, "filedownloader").start();
        // In this stub the task id is the URL's hash code, whereas the download framework derives
        // a task's id from both its URL and its target path.
        return url.hashCode();
    }

    private void run() {
        File file = new File(FileDownloader.dir, Integer.toHexString(url.hashCode()));
        try {
            if (forceReDownload || !file.isFile()) {
                download(file);
            }
            if (md5 != null && !md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))) {
                file.delete();
                throw new IllegalStateException("md5 mismatch: " + url);
            }
            status = -3;
            // This stub calls the listener on the download thread, whereas the download framework
            // delivers its callbacks on the main thread by default.
            listener.c(this);
        } catch (Exception e) {
            status = -1;
            listener.a(this, e);
        }
    }

    private void download(File file) throws Exception {
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("http " + connection.getResponseCode());
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    private static String md5Of(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(java.nio.file.Files.readAllBytes(file.toPath()));
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }
}
