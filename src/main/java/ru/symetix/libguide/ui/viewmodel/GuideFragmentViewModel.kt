/*
 * A ViewModel that takes a GuideFragmentStore from a Koin scope and feeds it intents from a
 * coroutine scope tied to the ViewModel. Setup seeds the store's states with InitialState, starts
 * its intent handling, then sends InitialIntent. The UI collects states and sends further intents
 * through onNewIntent, and the Koin scope is closed when the ViewModel is cleared.
 */
package ru.symetix.libguide.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import ru.symetix.libguide.di.AppModule
import ru.symetix.libguide.state.guide_fragment.GuideFragmentIntent
import ru.symetix.libguide.state.guide_fragment.GuideFragmentState
import ru.symetix.libguide.state.guide_fragment.GuideFragmentStore

class GuideFragmentViewModel : ViewModel(), KoinComponent {
    /**
     * Every instance asks for the same scope id, so getOrCreateScope reuses an open scope with
     * that id instead of making a new one.
     */
    private val koinScope =
        getKoin().getOrCreateScope(
            named(AppModule.GuideFragmentViewModelScope).value + "_ScopeId",
            named(AppModule.GuideFragmentViewModelScope)
        )

    /**
     * In a context sum the right-hand Job replaces the left, so coroutines here run under
     * viewModelScope's job and stop when the ViewModel is cleared. The handler logs uncaught
     * failures by message, or "exception" when the message is null.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + viewModelScope.coroutineContext +
            CoroutineExceptionHandler { _, exception ->
                Log.d(
                    "GuideFragmentViewModel",
                    (exception.message ?: "exception")
                )

            })

    /**
     * The store receives this scope's context as a parameter.
     */
    private val store = koinScope.get<GuideFragmentStore> {
        parametersOf(coroutineScope.coroutineContext)
    }
    val states: Flow<GuideFragmentState> = store.states

    init {
        store.states.tryEmit(GuideFragmentState.InitialState)
        store.handleIntent()
        onNewIntent(GuideFragmentIntent.InitialIntent)
    }

    /**
     * The emit runs in a new coroutine, so it can suspend without blocking the caller.
     */
    fun onNewIntent(intent: GuideFragmentIntent) {
        coroutineScope.launch {
            store.intents.emit(intent)
        }
    }

    /**
     * Closing the scope releases the store and any other instances held by it.
     */
    override fun onCleared() {
        super.onCleared()
        Log.d("MYTAG", "onCleared")
        koinScope.close()
    }
}
