/*
 * Produces six sample questions through the injected QuestionBuilder, each given a freshly
 * randomised option list, so option counts can differ from one get call to the next.
 */
package ru.symetix.libguide.mock

import ru.symetix.libguide.data.builder.QuestionBuilder
import ru.symetix.libguide.data.data_source.interfaces.IQuestionDataSource
import ru.symetix.libguide.data.model.guide.Question

class MockQuestionDataSource(
    private val questionBuilder: QuestionBuilder
) : IQuestionDataSource {
    override suspend fun get(): List<Question> {
        // Both ranges are inclusive, so each list holds 3 to 11 numbered options; for example, a
        // draw of 2 gives options numbered 0, 1 and 2.
        val getOption: () -> List<String> = {
            val random = (2..10).random()
            (0..random).map { "Опция $it" }
        }
        return listOf(
            questionBuilder.build("Длинное название. Вопрос1",  getOption()),
            questionBuilder.build("Вопрос2", getOption()),
            questionBuilder.build("Вопрос3", getOption()),
            questionBuilder.build("Вопрос4", getOption()),
            questionBuilder.build("Вопрос5", getOption()),
            questionBuilder.build("Вопрос6", getOption()),
        )
    }

    companion object {
        fun getQuestionName(num: Int) = "Вопрос$num"
    }
}
