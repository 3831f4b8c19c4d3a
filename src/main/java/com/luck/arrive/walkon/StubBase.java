package com.luck.arrive.walkon;

import ms.bz.bd.c.o4;

public class StubBase extends o4 {

    private static final void Bill() {
    }

    public strictfp void Francies() {
    }

    public static final void Zeoy() {
    }

    public static final void Louis() {
    }

}
