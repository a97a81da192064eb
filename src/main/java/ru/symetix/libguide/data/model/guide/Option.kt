package ru.symetix.libguide.data.model.guide

/**
 * An answer option of a question.
 *
 * @property id option identifier
 * @property name option text
 */
data class Option(
    val id: Int,
    val name: String,
) {
    /**
     * Declared in the body, so it is outside equals, hashCode and copy.
     */
    var question: Question? = null
}
