/*
 * Wraps an Option; answer stays null until set, and data-class equality ignores it.
 */
package ru.symetix.libguide.data.model.guide

data class OptionGuide(
    val option: Option,
) {
    var answer: IAnswer? = null
}
