package ru.symetix.libguide.data.model.guide

/**
 * A question together with guide wrappers for each of its options.
 *
 * @property question
 * @property optionGuideList
 */
data class QuestionGuide(
    val question: Question,
    val optionGuideList: List<OptionGuide>,
) : IAnswer {

    companion object {
        fun setAnswers() {
        }
    }

    class Builder {
        companion object {
            /**
             * Wraps each option in list order; every resulting OptionGuide starts with a null
             * answer.
             */
            fun build(question: Question) =
                    QuestionGuide(
                        question,
                        question.optionList.map { OptionGuide(it) }
                    )
        }
    }
}
