/*
 * A ViewModel that loads the final book results once, when it is created, and exposes them through
 * a StateFlow. The flow holds null until the load finishes.
 */
package ru.symetix.libguide.ui.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.symetix.libguide.data.model.book.BooksAndRandomStatus
import ru.symetix.libguide.helpers.BookResultHelper

class ResultFragmentViewModel : ViewModel(), KoinComponent {
    /**
     * The job comes from viewModelScope, so if getFinalResultBooks fails, the handler only logs it
     * and the flow stays null.
     */
    private val coroutineScope = CoroutineScope(
        viewModelScope.coroutineContext +
            CoroutineExceptionHandler { _, _ ->
                Log.d("MYTAG", "exception")
            })

    /**
     * Resolved lazily, on first use inside the launched coroutine.
     */
    private val bookResultHelper by inject<BookResultHelper>()

    /**
     * Null means the load has not finished or has failed.
     */
    val bookInfoStateFlow: MutableStateFlow<BooksAndRandomStatus?> = MutableStateFlow(null)

    init {
        coroutineScope.launch {
            bookInfoStateFlow.emit(bookResultHelper.getFinalResultBooks())
        }
    }

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }
}
