package ru.symetix.libguide.state.guide_fragment

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Класс для чтения намерений и отправки
 * запросов на изменение состояния в
 * обозреватель [GuideFragmentStore].
 */
internal class GuideFragmentIntentCollector(private val store: GuideFragmentStore) :
    FlowCollector<GuideFragmentIntent> {
    override suspend fun emit(value: GuideFragmentIntent) {
        Log.d("GuideFragmentStore", "intent: ${value::class.simpleName}")
        // Intents are handled one at a time; the next is read only after this store call returns.
        when (value) {
            GuideFragmentIntent.InitialIntent -> store.onInitialIntent()
            is GuideFragmentIntent.OptionSelected -> store.onOptionSelectedIntent(value.optionGuide)
        }
    }

}
