package com.luck.arrive.walkon;

/** Another name for {@link AdListener}. */
public class AdLoaderListener extends AdListener {
}
