/*
 * Describes one dish candidate: its name, a probability kept as text, and a calorie flag.
 */
package com.pelvivel.superpower.scan.beans

data class Dish(var name: String, var probability: String, var has_calorie: Boolean)
