/*
 * Holds question and answer text constants in nested objects, one per question. The wording
 * matches the objects inside CodedQuestionDataSource, but here the genre question is fourth and
 * the newer-or-older question is fifth.
 */
package ru.symetix.libguide.coded

object CodedQuestionObject1111 {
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

    /**
     * Has NAME only; no answer labels are defined for this question.
     */
    object QUESTION4 {
        const val NAME = "Выберите жанр?"
    }

    object QUESTION5 {
        const val NAME = "Предпочитаете более новые или более старые произведения?"
        const val OPTION1 = "Более новые"
        const val OPTION2 = "Более старые"
    }
}
