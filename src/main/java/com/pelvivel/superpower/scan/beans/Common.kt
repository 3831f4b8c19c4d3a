package com.pelvivel.superpower.scan.beans

/**
 * 通用物体识别
 */
data class Common(var keyword: String, var score: String, var root: String)
