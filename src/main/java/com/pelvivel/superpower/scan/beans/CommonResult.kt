/*
 * Holds a general object recognition response: a result count, log id and list of Common matches.
 */
package com.pelvivel.superpower.scan.beans

data class CommonResult(var result_num: Int, var log_id: Long, var result: List<Common>)
