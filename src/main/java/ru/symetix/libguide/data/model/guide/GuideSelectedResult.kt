package ru.symetix.libguide.data.model.guide

/**
 * Pairs a question with the option selected for it.
 *
 * @property questionGuide question the selection belongs to
 * @property selectedOptionGuide option chosen for the question
 */
data class GuideSelectedResult(
    val questionGuide: QuestionGuide,
    val selectedOptionGuide: OptionGuide
)
