/*
 * Builds Question objects with their Option lists, taking ids from two counters kept per builder,
 * so ids are unique within one builder instance only.
 */
package ru.symetix.libguide.data.builder

import ru.symetix.libguide.data.model.guide.Option
import ru.symetix.libguide.data.model.guide.Question

class QuestionBuilder {
    private var lastQuestionId: Int = 0
    private var lastOptionId: Int = 0

    fun build(name: String, options: List<String>): Question {
        val optionsEntity = options.map { Option(lastOptionId++, it) }
        val questionEntity = Question(lastQuestionId++, name, optionsEntity)
        // Options exist before their Question does, so each back reference is set here after the
        // Question is built.
        optionsEntity.forEach { option ->
            option.question = questionEntity
        }

        return questionEntity
    }
}
