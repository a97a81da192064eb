/*
 * Keeps a question data source as a private field and declares no methods.
 */
package ru.symetix.libguide.data.repository

import ru.symetix.libguide.data.data_source.interfaces.IQuestionDataSource

class QuestionRepository(private val questionDataSource: IQuestionDataSource) {
}
