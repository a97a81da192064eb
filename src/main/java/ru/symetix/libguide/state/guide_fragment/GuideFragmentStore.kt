package ru.symetix.libguide.state.guide_fragment

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.symetix.libguide.data.model.guide.OptionGuide
import ru.symetix.libguide.data.model.guide.QuestionGuide
import ru.symetix.libguide.data.repository.QuestionGuideRepository

/**
 * Обозреватель связи состояний и намерений фрагмента гида.
 */
class GuideFragmentStore(
    coroutineContext: CoroutineContext,
    private val questionGuideRepository: QuestionGuideRepository,
) {
    private val coroutineScope = CoroutineScope(coroutineContext)
    /**
     * Replays the last state so a late subscriber, such as a recreated fragment, still gets the
     * current screen.
     */
    val states = MutableSharedFlow<GuideFragmentState>(replay = 1)
    /**
     * Keeps the latest intent: one sent before collecting starts is still handled, and every new
     * collector receives it again.
     */
    val intents = MutableSharedFlow<GuideFragmentIntent>(replay = 1)

    /**
     * Метод для начала чтения намерений.
     */
    fun handleIntent() {
        // Each call adds a collector that runs until the context is cancelled.
        coroutineScope.launch {
            intents.collect(GuideFragmentIntentCollector(this@GuideFragmentStore))
        }
    }

    /**
     * Метод для обработки намерения [GuideFragmentIntent.OptionSelected].
     * Метод запрашивает следующий вопрос и сообщает о состоянии
     * "экран вопроса" либо о конце гида, если вопросов больше нет.
     */
    internal suspend fun onOptionSelectedIntent(optionGuide: OptionGuide) {
        // Any result other than a QuestionGuide ends the guide.
        when (val state = questionGuideRepository.next(optionGuide)) {
            is QuestionGuide -> states.emit(GuideFragmentState.NewQuestionState(state))
            else -> states.emit(GuideFragmentState.EndOfGuide)
        }
    }

    /**
     * Метод для обработки намерения [GuideFragmentIntent.InitialIntent].
     * Метод сообщает о текущем вопросе для возобновления теста.
     */
    internal suspend fun onInitialIntent(){
        val state = questionGuideRepository.current()
        states.emit(GuideFragmentState.NewQuestionState(state))
    }
}
