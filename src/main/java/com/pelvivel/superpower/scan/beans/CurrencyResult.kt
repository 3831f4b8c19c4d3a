/*
 * Wraps a single Currency recognition result together with its log id.
 */
package com.pelvivel.superpower.scan.beans

data class CurrencyResult(var result: Currency, var log_id: Long)
