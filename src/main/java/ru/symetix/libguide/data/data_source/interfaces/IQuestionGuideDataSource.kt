/*
 * Suspending source of a single question guide, which may be null.
 */
package ru.symetix.libguide.data.data_source.interfaces

import ru.symetix.libguide.data.model.guide.QuestionGuide

interface IQuestionGuideDataSource {
    suspend fun get() : QuestionGuide?
}
