/*
 * Unchecked exception whose message is "HTTP " plus the Retrofit response code and message, such
 * as "HTTP 404 Not Found". A null response throws NullPointerException.
 */
package com.luck.arrive.walkon;

import java.util.Objects;

import retrofit2.Response;

/** 表示 HTTP 响应错误的异常 */
public class HttpException extends RuntimeException {
  public HttpException(Response<?> response) {
    super(buildMessage(response));
  }

  public static String buildMessage(Response<?> response) {
    Objects.requireNonNull(response, "response == null");
    return "HTTP " + response.code() + " " + response.message();
  }

}
