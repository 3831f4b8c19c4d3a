package com.luck.arrive.walkon;

/** Another name the code reads its hidden strings through: hands on to StringDecoder, which does not decode. */
public final class StringFog {
    private StringFog() {
    }

    public static String decrypt(String hidden) {
        return StringDecoder.decode(hidden);
    }
}
