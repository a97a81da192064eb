/*
 * Supplies the questionnaire as a fixed list of questions defined in code. The nested objects hold
 * the question texts and answer labels. The constructor passes four of these groups through
 * QuestionBuilder once, and get returns that same prebuilt list on every call.
 */
package ru.symetix.libguide.coded

import ru.symetix.libguide.data.builder.QuestionBuilder
import ru.symetix.libguide.data.data_source.interfaces.IQuestionDataSource
import ru.symetix.libguide.data.model.guide.Question

/**
 * DataSource для значений, захардкоденых в коде.
 */
class CodedQuestionDataSource(private val questionBuilder: QuestionBuilder) : IQuestionDataSource {
    /**
     * Text constants grouped per question: NAME is the question text, and each OPTIONn is one
     * answer label in display order.
     */
    object CodedQuestionObject {
        object QUESTION1 {
            const val NAME = "Сколько вам лет?"
            const val OPTION1 = "8 - 10 лет"
            const val OPTION2 = "11 - 12 лет"
            const val OPTION3 = "13 - 15 лет"
            const val OPTION4 = "16 - 17 лет"
        }

        object QUESTION2 {
            const val NAME = "Какая литература вам нравится?"
            const val OPTION1 = "Российская"
            const val OPTION2 = "Зарубежная"
        }

        object QUESTION3 {
            const val NAME = "Какой объем произведения вы предпочитаете?"
            const val OPTION1 = "Побольше"
            const val OPTION2 = "Поменьше"
        }

        object QUESTION4 {
            const val NAME = "Предпочитаете более новые или более старые произведения?"
            const val OPTION1 = "Более новые"
            const val OPTION2 = "Более старые"
        }

        object QUESTION5 {
            const val NAME = "Выберите жанр"
        }
    }

    /**
     * List order is the order in which questions are asked, because CodedQuestionGuideDataSource
     * links them by position. Moving an entry changes the flow. Question 1 offers four age ranges,
     * and questions 2 to 4 each offer two options.
     */
    private val questions: List<Question> = listOf(
        questionBuilder.build(
            name = CodedQuestionObject.QUESTION1.NAME,
            options = listOf(
                CodedQuestionObject.QUESTION1.OPTION1,
                CodedQuestionObject.QUESTION1.OPTION2,
                CodedQuestionObject.QUESTION1.OPTION3,
                CodedQuestionObject.QUESTION1.OPTION4
            )
        ),
        questionBuilder.build(
            name = CodedQuestionObject.QUESTION2.NAME,
            options = listOf(
                CodedQuestionObject.QUESTION2.OPTION1,
                CodedQuestionObject.QUESTION2.OPTION2
            )
        ),
        questionBuilder.build(
            name = CodedQuestionObject.QUESTION3.NAME,
            options = listOf(
                CodedQuestionObject.QUESTION3.OPTION1,
                CodedQuestionObject.QUESTION3.OPTION2
            )
        ),
        questionBuilder.build(
            name = CodedQuestionObject.QUESTION4.NAME,
            options = listOf(
                CodedQuestionObject.QUESTION4.OPTION1,
                CodedQuestionObject.QUESTION4.OPTION2
            )
        )
    )

    /**
     * Returns the list built at construction; nothing is rebuilt or reloaded.
     */
    override suspend fun get(): List<Question> = questions
}
