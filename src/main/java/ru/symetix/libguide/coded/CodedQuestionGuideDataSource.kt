/*
 * Turns the flat question list into a chain: every option of one question answers with the next
 * question's guide, so any choice leads forward. The options of the last question are left as
 * built.
 */
package ru.symetix.libguide.coded

import ru.symetix.libguide.data.data_source.interfaces.IQuestionGuideDataSource
import ru.symetix.libguide.data.model.guide.QuestionGuide

/**
 * DataSource для QuestionGuide
 */
class CodedQuestionGuideDataSource(private val codedQuestionDataSource: CodedQuestionDataSource) :
    IQuestionGuideDataSource {

    override suspend fun get(): QuestionGuide {
        val questionList = codedQuestionDataSource.get()

        val questionGuideFirst = QuestionGuide.Builder.build(questionList[0])

        var currentQuestionGuide = questionGuideFirst
        // Needs a non-empty list, because questionList[0] throws otherwise. With four questions,
        // this loop runs three times.
        questionList.drop(1).forEach {
            val nextQuestionGuide = QuestionGuide.Builder.build(it)
            currentQuestionGuide.optionGuideList.forEach { optionGuide ->
                optionGuide.answer = nextQuestionGuide
            }
            currentQuestionGuide = nextQuestionGuide
        }
        return questionGuideFirst
    }
}
