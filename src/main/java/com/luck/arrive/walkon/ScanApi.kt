package com.luck.arrive.walkon

import com.pelvivel.superpower.scan.beans.ResponseResult
import com.pelvivel.superpower.scan.server.RecognitionServer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import java.io.IOException

/**
 * The client of the recognition service: sends the picture (Base64) with the recognition type, off the main thread,
 * and hands back the answer, whose result is the JSON the result page reads for that type.
 */
object ScanApi {
    @JvmStatic
    fun recognize(type: Int, base64: String): Observable<ResponseResult> = Observable.fromCallable {
        val request = JSONObject().put("type", type).put("image", base64)
        val answer = GsonUtils.fromJson(RecognitionServer.call("recognize", request.toString()), ResponseResult::class.java)
        if (answer.message.code != 0) throw IOException(answer.message.messageInfo)
        answer
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
