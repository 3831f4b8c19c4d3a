package com.luck.arrive.walkon;

/** Another name for {@link AdListener}. */
public class SimpleAdListener extends AdListener {
}
