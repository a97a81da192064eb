/*
 * Forwards each intent collected by StartFragmentStore.handleIntent to the store's matching
 * handler, logging the intent's class name first.
 */
package ru.symetix.libguide.state.start_fragment

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class StartFragmentIntentCollector(private val store: StartFragmentStore) :
    FlowCollector<StartFragmentIntent> {
    override suspend fun emit(value: StartFragmentIntent) {
        Log.d("StartFragmentStore", "intent: ${value::class.simpleName}")
        // Covers both sealed intents, so any new intent needs its own branch here.
        when (value) {
            StartFragmentIntent.InitialIntent -> store.onInitialIntent()
            StartFragmentIntent.DisplayStartTestText -> store.onDisplayStartTestTextIntent()
        }
    }

}
