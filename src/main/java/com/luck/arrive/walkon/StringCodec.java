package com.luck.arrive.walkon;

/** Another name the code reads its hidden strings through: hands on to StringDecoder, which does not decode. */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String hidden) {
        return StringDecoder.decode(hidden);
    }
}
