package com.luck.arrive.walkon;

/** Another name the code reads its hidden strings through: hands on to StringDecoder, which does not decode. */
public final class Xv {
    private Xv() {
    }

    public static String a(String hidden) {
        return StringDecoder.decode(hidden);
    }
}
