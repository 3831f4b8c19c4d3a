package com.luck.arrive.walkon

/** How a request ended when it brought no data. */
enum class RequestState {
    NET_ERROR,
    SERVER_ERROR,
    TOKEN_ERROR,
    EMPTY
}
