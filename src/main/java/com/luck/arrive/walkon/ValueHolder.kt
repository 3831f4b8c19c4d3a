/*
 * Holds one value, exposed to Java as a public field.
 */
package com.luck.arrive.walkon

import kotlin.jvm.JvmField

class ValueHolder(@JvmField val value: wX)
