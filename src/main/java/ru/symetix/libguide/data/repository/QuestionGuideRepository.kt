/*
 * Walks a tree of guide questions. current() loads the starting question and remembers it, and
 * next() records the chosen option and moves to the question that option leads to. current() must
 * run before next(), which dereferences the remembered question with !!. When a branch ends, a
 * generated question continues the guide unless the question just answered was the genre question.
 */
package ru.symetix.libguide.data.repository

import ru.symetix.libguide.coded.GeneratedQuestionDataSource
import ru.symetix.libguide.data.data_source.interfaces.IQuestionGuideDataSource
import ru.symetix.libguide.data.model.guide.GuideSelectedResult
import ru.symetix.libguide.data.model.guide.OptionGuide
import ru.symetix.libguide.data.model.guide.QuestionGuide

class QuestionGuideRepository (
    private val questionGuideDataSource: IQuestionGuideDataSource,
    private val guideSelectedResultRepository: GuideSelectedResultRepository,
    private val generatedQuestionDataSource: GeneratedQuestionDataSource
) {

    private var currentQuestionGuide: QuestionGuide?= null

    suspend fun current(): QuestionGuide {
        currentQuestionGuide = questionGuideDataSource.get()
        return currentQuestionGuide!!
    }

    suspend fun next(optionGuide: OptionGuide): QuestionGuide? {
        guideSelectedResultRepository.add(GuideSelectedResult(currentQuestionGuide!!, optionGuide))
        // no generated question follows the genre question
        val isGenreQuestion = currentQuestionGuide!!.question.name == "Выберите жанр"
        // first() throws NoSuchElementException if no option equals the chosen one; a null answer
        // ends the branch.
        currentQuestionGuide = currentQuestionGuide?.optionGuideList?.first { it == optionGuide }?.answer as QuestionGuide?
        if (currentQuestionGuide == null && !isGenreQuestion)
            currentQuestionGuide = generatedQuestionDataSource.getQuestionGuide()
        return currentQuestionGuide
    }

}
