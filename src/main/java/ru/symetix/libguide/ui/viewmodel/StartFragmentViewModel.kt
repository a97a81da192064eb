/*
 * Connects a screen to a store obtained from a Koin scope. The store gets the context of a
 * coroutine scope tied to viewModelScope and exposes a state flow, which is passed through as
 * states. Intents are emitted into the store's intent flow. The Koin scope is closed when the
 * ViewModel is cleared.
 */
package ru.symetix.libguide.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.data.repository.GuideSelectedResultRepository
import ru.symetix.libguide.di.AppModule
import ru.symetix.libguide.state.start_fragment.StartFragmentIntent
import ru.symetix.libguide.state.start_fragment.StartFragmentState
import ru.symetix.libguide.state.start_fragment.StartFragmentStore

class StartFragmentViewModel : ViewModel(), KoinComponent {
    /**
     * getOrCreateScope with a fixed id returns the existing scope when one with that id is already
     * open, so instances alive at once share it.
     */
    private val koinScope: Scope = getKoin().getOrCreateScope(
        "StartFragmentViewModelScope_ScopeId",
        named(AppModule.StartFragmentViewModelScope)
    )

    /**
     * Adding viewModelScope's context ties these coroutines to the ViewModel's lifetime; the
     * handler logs uncaught exceptions at debug level.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() +
                viewModelScope.coroutineContext +
                CoroutineExceptionHandler { _, exception ->
                    Log.d("StartFragmentViewModel", exception.message ?: "exception")
                }
    )

    private val store: StartFragmentStore = koinScope.get(
        parameters = {
            parametersOf(coroutineScope.coroutineContext)
        }
    )

    val states: Flow<StartFragmentState>
        get() = store.states

    init {
        store.handleIntent()
        onNewIntent(StartFragmentIntent.InitialIntent)
        // Logs how long loading all books takes, in minutes
        coroutineScope.launch(Dispatchers.IO) {
            val time = System.currentTimeMillis()
            koinScope.get<BookInfoRepository>().getAll().also {
                // Milliseconds divided by 1000 and then 60, e.g. 90000 ms gives 1.5.
                Log.d("MYTAG", "time: ${(System.currentTimeMillis() - time).toDouble() / 1000 / 60}")
            }
        }
    }

    fun onNewIntent(intent: StartFragmentIntent) {
        // emit is a suspend call, so each intent gets its own coroutine and callers stay
        // non-suspending.
        coroutineScope.launch {
            store.intents.emit(intent)
        }
    }

    fun clearResult() {
        koinScope.get<GuideSelectedResultRepository>().clear()
    }

    override fun onCleared() {
        super.onCleared()
        // After closing, further koinScope.get calls such as clearResult's cannot resolve scoped
        // instances.
        koinScope.close()
    }
}
