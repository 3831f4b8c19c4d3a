package com.pelvivel.superpower.scan.beans

/**
 * 食材识别
 */
data class IngredientResult(var result_num: Int, var log_id: Long, var result: List<Result>)
