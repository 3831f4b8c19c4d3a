package com.luck.arrive.walkon;

/**
 * The accessor through which the code reads its hidden strings. The hidden values are not part of this
 * tree, and nothing here decodes: every accessor hands back the text it is given.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static String a(String hidden) {
        return hidden;
    }

    public static String decodeKGS(String hidden) {
        return hidden;
    }
}
