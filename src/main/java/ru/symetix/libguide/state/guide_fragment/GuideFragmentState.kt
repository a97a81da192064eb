/*
 * States the guide fragment can be in: not yet started, showing a question, or finished.
 */
package ru.symetix.libguide.state.guide_fragment

import ru.symetix.libguide.data.model.guide.QuestionGuide

sealed class GuideFragmentState {
    object InitialState: GuideFragmentState()
    data class NewQuestionState(val questionGuide: QuestionGuide) : GuideFragmentState()
    object EndOfGuide : GuideFragmentState()
}
