/*
 * Shows one book's details, decoded from a JSON string in the fragment arguments, and lets the
 * user toggle it as a favorite. onViewCreated calls render, which runs in a coroutine. It decodes
 * the book, starts collecting the favorite flow to swap the heart icon, and asks the repository
 * for the initial state. It also fills the text views and a list of label/value rows. Clicks go
 * through changeFavorite, which writes to the repository before emitting the new state.
 */
package ru.symetix.libguide.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.TextOnlyItem
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.databinding.FragmentBookInfoBinding
import ru.symetix.libguide.helpers.BookImageLoader
import ru.symetix.libguide.ui.adapters.TextOnlyModule

class BookInfoFragment : BaseFragment<FragmentBookInfoBinding>() {

    companion object {
        /**
         * Argument key whose value must be a JSON-encoded BookInfo string; if it is absent, the !!
         * in render throws.
         */
        const val BOOK_INFO = "BOOK_INFO"
    }

    // Running counter used as the id of each created TextOnlyItem
    private var textOnlyItemsCount = 0
    /**
     * Built from lifecycleScope's context, including its job, so coroutines launched here are
     * cancelled along with that scope.
     */
    private val coroutineScope = CoroutineScope(lifecycleScope.coroutineContext)
    private val bookInfoRepository by inject<BookInfoRepository>()
    private val bookImageLoader by inject<BookImageLoader>()

    /**
     * Starts as false, so the outline icon shows until the repository lookup emits the real state.
     */
    private val isFavoriteStateFlow = MutableStateFlow(false)

    override val inflate: Inflate<FragmentBookInfoBinding>
        get() = FragmentBookInfoBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        render()
    }

    private fun render() {
        coroutineScope.launch {
            val bookInfo: BookInfo = Json.decodeFromString(
                requireArguments().getString(BOOK_INFO)!!
            )

            // Launched as a child because collect on a StateFlow never returns, and collecting
            // inline would stop the rest of render.
            launch {
                isFavoriteStateFlow.collect {
                    renderFavorite(it)
                }
            }

            binding.ivFavorite.setOnClickListener {
                changeFavorite(bookInfo)
            }


            // The click listener is already set at this point, so a tap before this lookup
            // finishes toggles from the initial false.
            val isFavorite = bookInfoRepository.isFavorite(bookInfo)
            isFavoriteStateFlow.emit(isFavorite)
            bookImageLoader.load(bookInfo.imagePath, binding.image)
            binding.tvName.text = bookInfo.name
            binding.tvAuthor.text = bookInfo.author
            val bookTypeTitle = if (bookInfo.isForeign) "Зарубежная" else "Российская"

            // Labels and values become rows for the adapter, in this order.
            val items = listOf(
                createTextOnlyItem("Издательство", bookInfo.publishing),
                createTextOnlyItem(
                    "Год издания",
                    bookInfo.yearOfPublishing.toString()
                ),
                createTextOnlyItem(
                    "Тематика",
                    bookInfo.subjects.reduce { subjects, subject -> "$subjects, $subject" }
                ),
                createTextOnlyItem("Тип", bookTypeTitle),
                createTextOnlyItem(
                    "Количество страниц",
                    bookInfo.pages.toString()
                ),
                createTextOnlyItem("Описание", bookInfo.description)
            )

            with(binding.rvOption) {
                layoutManager = LinearLayoutManager(requireContext())
                OneAdapter(this) {
                    itemModules += TextOnlyModule()
                }.setItems(items)
            }
            // A null link is shown as empty text.
            binding.tvLink.text = bookInfo.link ?: ""
        }
    }

    private fun renderFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            binding.ivFavorite.setImageDrawable(
                requireContext().getDrawable(R.drawable.ic_favorite_filled)
            )
        } else {
            binding.ivFavorite.setImageDrawable(
                requireContext().getDrawable(R.drawable.ic_favorite)
            )
        }
    }

    private fun changeFavorite(bookInfo: BookInfo) {
        coroutineScope.launch {
            // The toggle reads the flow's current value, so it flips whatever the icon is showing.
            val newFavorite = !isFavoriteStateFlow.value
            if (newFavorite) {
                bookInfoRepository.addToFavorites(bookInfo)
            } else {
                bookInfoRepository.removeFromFavorites(bookInfo)
            }
            // Emitted only after the repository call returns, so the icon reflects a completed add
            // or remove.
            isFavoriteStateFlow.emit(newFavorite)
        }
    }

    /**
     * The post-increment gives the first row id 0, and later rows continue from the counter's
     * current value.
     */
    private fun createTextOnlyItem(name: String, text: String) =
        TextOnlyItem(textOnlyItemsCount++, name, text)
}
