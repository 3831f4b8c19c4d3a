/*
 * Byte-level helpers for the request cipher. AES encryption and decryption share one routine that
 * picks the direction by Cipher mode. Gzip compression and decompression each wrap a byte array in
 * in-memory streams and copy through a 1024-byte buffer. The AES methods swallow errors and return
 * an empty array, whereas the gzip methods let IOException reach the caller.
 */
package com.kwad.sdk.core.security;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加解密与 GZIP 压缩工具
 */
public final class CryptoUtils {
    public static final Charset UTF_8 = Charset.forName(StringDecoder.decode(""));

    /**
     * The key bytes become the secret key directly, with no derivation; the algorithm and
     * transformation names come from decoded constants.
     */
    private static byte[] aesCrypt(byte[] rawKey, byte[] input, int mode) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(rawKey, StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(mode, keySpec);
            return cipher.doFinal(input);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        // Any exception from key setup, cipher lookup or doFinal is logged and gives a zero-length
        // array instead of being thrown. Callers see a failure only as empty output.
        return new byte[0];
    }

    public static byte[] aesEncrypt(byte[] rawKey, byte[] plaintext) {
        // 1 is Cipher.ENCRYPT_MODE.
        int mode = 1;
        return aesCrypt(rawKey, plaintext, mode);
    }

    private static void gzipCompressStream(InputStream input, OutputStream output) throws IOException {
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(output);
            byte[] buff = new byte[1024];
            while (true) {
                int cnt = input.read(buff, 0, 1024);
                if (cnt != -1) {
                    gzip.write(buff, 0, cnt);
                } else {
                    // finish writes the gzip trailer before the caller reads the output buffer;
                    // without it the bytes would be an incomplete gzip stream.
                    gzip.finish();
                    gzip.flush();
                    return;
                }
            }
        } finally {
            // Closing the gzip stream also closes the output it wraps. That has no effect on a
            // ByteArrayOutputStream, whose contents stay readable afterwards.
            IoUtils.closeQuietly(gzip);
        }
    }

    public static byte[] gzipCompress(byte[] raw) throws IOException {
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = new ByteArrayInputStream(raw);
            output = new ByteArrayOutputStream();
            gzipCompressStream(input, output);
            // The bytes are complete here because gzipCompressStream has already finished the gzip
            // stream.
            byte[] byteArray = output.toByteArray();
            output.flush();
            return byteArray;
        } finally {
            IoUtils.closeQuietly(output);
            IoUtils.closeQuietly(input);
        }
    }

    public static byte[] gzipDecompress(byte[] input) throws IOException {
        ByteArrayInputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = new ByteArrayInputStream(input);
            outputStream = new ByteArrayOutputStream();
            gunzipStream(inputStream, outputStream);
            byte[] byteArray = outputStream.toByteArray();
            outputStream.flush();
            return byteArray;
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    public static byte[] aesDecrypt(String rawKey, byte[] ciphertext) {
        // 2 is Cipher.DECRYPT_MODE; the key string is turned into bytes as UTF-8.
        int mode = 2;
        return aesCrypt(rawKey.getBytes(UTF_8), ciphertext, mode);
    }

    private static void gunzipStream(InputStream input, OutputStream output) throws IOException {
        GZIPInputStream gzip = null;
        try {
            // The constructor reads the gzip header at once, so input that is empty or not gzip
            // throws IOException to the caller from here.
            gzip = new GZIPInputStream(input);
            byte[] buff = new byte[1024];
            while (true) {
                // Reads decompressed bytes until end of stream, copying them to the output 1024
                // bytes at a time.
                int cnt = gzip.read(buff, 0, 1024);
                if (cnt != -1) {
                    output.write(buff, 0, cnt);
                } else {
                    return;
                }
            }
        } finally {
            // Closing the gzip stream closes the wrapped input as well.
            IoUtils.closeQuietly(gzip);
        }
    }
}
