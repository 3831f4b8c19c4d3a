package com.pelvivel.superpower.scan.beans

/**
 * 货币识别
 */
data class Currency(
    var currencyName: String,
    var currencyCode: String,
    var currencyDenomination: String,
    var year: String,
    var hasdetail: Int)
