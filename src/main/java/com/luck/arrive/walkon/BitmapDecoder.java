package com.luck.arrive.walkon;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * 图片解码器接口
 * <p>
 * 核心方法
 * <p>
 * {@link #decode(Request2)}: 传入请求，返回 Bitmap
 *
 */
public interface BitmapDecoder {

    /**
     * 对请求进行解码
     *
     * @param request 请求
     * @return 解码得到的图片 Bitmap，可能为 null
     */
    @Nullable
    Bitmap decode(Request2 request);
}
