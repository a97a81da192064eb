/*
 * Four age categories declared in ascending order, so the ordinal rises with age.
 */
package ru.symetix.libguide.data.model.book

enum class AgeCategory {
	Age8_10,
	Age11_12,
	Age13_15,
	Age16_17
}
