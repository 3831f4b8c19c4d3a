package com.pelvivel.superpower.scan.beans

/**
 * 车辆识别
 */
data class CarResult(var year: String, var name: String, var score: String)
