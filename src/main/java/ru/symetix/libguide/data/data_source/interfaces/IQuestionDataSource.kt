/*
 * Suspending source that returns the whole list of questions in one call.
 */
package ru.symetix.libguide.data.data_source.interfaces

import ru.symetix.libguide.data.model.guide.Question

interface IQuestionDataSource {
    suspend fun get() : List<Question>
}
