/*
 * Builds one genre question whose options are the distinct subjects of BookResultHelper's
 * pre-generation filtered books, wrapped in a QuestionGuide. Returns null when those books have no
 * subjects.
 */
package ru.symetix.libguide.coded

import ru.symetix.libguide.data.builder.QuestionBuilder
import ru.symetix.libguide.data.model.guide.QuestionGuide
import ru.symetix.libguide.helpers.BookResultHelper

class GeneratedQuestionDataSource(
    private val questionBuilder: QuestionBuilder,
    private val bookResultHelper: BookResultHelper
) {
    suspend fun getQuestionGuide(): QuestionGuide? {
        val subjects = bookResultHelper.getBeforeGeneratedFilteredBooks().flatMap { it.subjects }.distinct().sorted()
        // Options keep first-appearance order and are not sorted: subjects Drama, Poetry, Drama
        // give Drama, Poetry. The sorted list only decides whether to build the question.
        val names = bookResultHelper.getBeforeGeneratedFilteredBooks().flatMap { it.subjects }.groupBy { it }.map { it.key }
        val question = if (subjects.isNotEmpty()) {
            questionBuilder.build(
                name = "Выберите жанр",
                options = names
            )
        } else null
        return question?.let { QuestionGuide.Builder.build(question) }
    }
}
