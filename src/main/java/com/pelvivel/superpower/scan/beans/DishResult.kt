package com.pelvivel.superpower.scan.beans

/**
 * 菜品识别
 */
data class DishResult(var result_num: Int, var log_id: Long, var result: List<Dish>)
