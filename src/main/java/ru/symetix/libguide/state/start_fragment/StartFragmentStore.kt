package ru.symetix.libguide.state.start_fragment

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Обозреватель связи состояний и намерений фрагмента [StartFragment].
 */
class StartFragmentStore(
    coroutineContext: CoroutineContext,
) {
    private val coroutineScope = CoroutineScope(coroutineContext)
    /**
     * New subscribers get the current value at once; emitting an equal state again notifies
     * nobody.
     */
    val states = MutableStateFlow<StartFragmentState>(StartFragmentState.InitialState)
    /**
     * No replay or buffer: intents emitted before handleIntent collects are lost, and emit
     * suspends until the collector takes it.
     */
    val intents = MutableSharedFlow<StartFragmentIntent>()

    /**
     * Метод для начала чтения намерений.
     */
    fun handleIntent() {
        coroutineScope.launch {
            intents.collect(StartFragmentIntentCollector(this@StartFragmentStore))
        }
    }
    /**
     * Метод для обработки намерения [StartFragmentIntent.InitialIntent].
     * Метод не меняет состояние.
     */
    internal suspend fun onInitialIntent() {

    }

    /**
     * Метод для обработки намерения [StartFragmentIntent.DisplayStartTestText].
     * Метод ставит новое состояние для изменения основной формулировки стартового фрагмента.
     */
    internal suspend fun onDisplayStartTestTextIntent() {
        states.emit(StartFragmentState.StartTestScreen)
    }
}
