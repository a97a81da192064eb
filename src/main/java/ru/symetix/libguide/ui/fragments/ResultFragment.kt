/*
 * Shows a list of books from ResultFragmentViewModel and opens a detail screen when one is tapped.
 * After the view is created, a coroutine tied to the view lifecycle collects bookInfoStateFlow.
 * Each non-null state fills the RecyclerView through a OneAdapter whose row module calls
 * onItemClick. onItemClick serialises the chosen BookInfo to JSON and passes it in a navigation
 * bundle.
 */
package ru.symetix.libguide.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.databinding.FragmentResultBinding
import ru.symetix.libguide.ui.adapters.BookInfoSmallFullWidthModule
import ru.symetix.libguide.ui.viewmodel.ResultFragmentViewModel

class ResultFragment : BaseFragment<FragmentResultBinding>() {
    /**
     * Shares the view's lifecycleScope context, including its Job, so collection stops when the
     * view is destroyed.
     */
    private val coroutineScope get() = CoroutineScope(viewLifecycleOwner.lifecycleScope.coroutineContext)
    private val resultFragmentViewModel: ResultFragmentViewModel by viewModels()

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentResultBinding
        get() = FragmentResultBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        coroutineScope.launch {
            // A null state is skipped, so the list stays empty and the secondary text keeps its
            // layout value until a non-null state arrives.
            resultFragmentViewModel.bookInfoStateFlow.collect { status ->
                if (status != null) {
                    val books = status.books
                    // The secondary text is replaced only for random results; otherwise the text
                    // from the layout stays as it is.
                    if (status.isRandom) {
                        binding.tvSecondary.text =
                            "Вы уникальны, мы не нашли книг по вашим результатам, но предлагаем посмотреть на эти"
                    }
                    val dividerItemDecoration =
                        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                    dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_drawable))
                    binding.rvBooks.addItemDecoration(dividerItemDecoration)
                    binding.rvBooks.layoutManager = LinearLayoutManager(requireContext())
                    // The adapter is built with BookInfoSmallFullWidthModule, which is handed a
                    // reference to onItemClick, and then filled with the books from the current
                    // state.
                    OneAdapter(binding.rvBooks) {
                        itemModules += BookInfoSmallFullWidthModule(::onItemClick)
                    }.setItems(books)
                }
            }
        }
    }

    fun onItemClick(bookInfo: BookInfo) {
        // The receiving screen must read the BOOK_INFO key and decode it as BookInfo JSON.
        val bundle = bundleOf(BookInfoFragment.BOOK_INFO to Json.encodeToString(bookInfo))
        // The navigation action carries the bundle, so the JSON string reaches the destination as
        // an argument.
        findNavController().navigate(R.id.action_resultFragment_to_bookInfoFragment2, bundle)
    }
}
