/*
 * Wraps each question from the injected source in a QuestionGuide, links every option of the first
 * to the second and of the second to the third, and returns the first as the start.
 */
package ru.symetix.libguide.mock

import ru.symetix.libguide.data.data_source.interfaces.IQuestionDataSource
import ru.symetix.libguide.data.data_source.interfaces.IQuestionGuideDataSource
import ru.symetix.libguide.data.model.guide.QuestionGuide

class MockQuestionGuideDataSource(
    private val mockQuestionDataSource: IQuestionDataSource,
): IQuestionGuideDataSource
{
    override suspend fun get(): QuestionGuide {
        val list = mockQuestionDataSource.get().map {
            QuestionGuide.Builder.build(it)
        }
        // The source must supply at least three questions, otherwise the list indexing here
        // throws.
        list[0].optionGuideList.forEach {
            it.answer = list[1]
        }
        list[1].optionGuideList.forEach {
            it.answer = list[2]
        }
        return list[0]
    }
}
