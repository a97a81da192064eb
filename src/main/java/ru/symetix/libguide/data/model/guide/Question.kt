package ru.symetix.libguide.data.model.guide

/**
 * A question with its selectable options.
 *
 * @property id question identifier
 * @property name question text
 * @property optionList options offered for the question
 */
class Question (
    val id: Int,
    val name: String,
    val optionList: List<Option>,
) {

}
