/*
 * Shows the user's favorite books in a list that reloads on every resume and whenever the callback
 * registered with the repository fires. A Koin scope created with the fragment supplies the
 * repository, and onDetach closes it. Each render runs on a scope that shares the lifecycle
 * coroutine context, picks a layout manager and builds a fresh adapter. Tapping a book navigates
 * to the detail screen with the book serialized as JSON.
 */
package ru.symetix.libguide.ui.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.databinding.FragmentFavoriteBinding
import ru.symetix.libguide.di.AppModule
import ru.symetix.libguide.ui.adapters.BookInfoSmallModule
import ru.symetix.libguide.ui.adapters.MyEmptinessModule

class FavoriteFragment : BaseFragment<FragmentFavoriteBinding>() {
    /**
     * The scope id is fixed, so getOrCreateScope hands back the same scope while it stays open.
     */
    private val koinScope = KoinJavaComponent.getKoin().getOrCreateScope(
        "FavoriteFragmentViewModelScope_ScopeId",
        named(AppModule.FavoriteFragmentViewModelScope),
    )
    private val bookInfoRepository: BookInfoRepository = koinScope.get()
    /**
     * Built on lifecycleScope's context, including its Job, so launched renders become children of
     * that Job and are cancelled with it.
     */
    private val coroutineScope = CoroutineScope(lifecycleScope.coroutineContext)

    override val inflate: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFavoriteBinding
        get() = FragmentFavoriteBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        render()
        // Registered after the first render on every resume, and the callback re-runs render.
        bookInfoRepository.setOnFavoritesChanged { render() }
    }

    private fun render() {
        Log.d("MYTAG", "rendered")
        coroutineScope.launch {
            binding.progress.isVisible = true
            val list = bookInfoRepository.favorite()
            binding.rvBooks.isVisible = false
            with(binding.rvBooks) {
                // Zero favorites get a LinearLayoutManager; five favorites get a three-column
                // grid, with rows of 3 and 2.
                layoutManager = if (list.isEmpty()) {
                    LinearLayoutManager(requireContext())
                } else {
                    GridLayoutManager(requireContext(), 3)
                }
                // A new adapter is bound on every render, and BookInfoSmallModule forwards taps to
                // onItemClick.
                val adapter = OneAdapter(this) {
                    itemModules += BookInfoSmallModule(::onItemClick)
                }
                adapter.setItems(list)
                adapter.attachEmptinessModule(MyEmptinessModule())
            }
            binding.rvBooks.isVisible = true
            binding.progress.isVisible = false
        }
    }

    private fun onItemClick(bookInfo: BookInfo) {
        findNavController().navigate(
            R.id.action_favoriteFragment_to_bookInfoFragment,
            bundleOf(BookInfoFragment.BOOK_INFO to Json.encodeToString(bookInfo)),
        )
    }

    override fun onDetach() {
        super.onDetach()
        koinScope.close()
    }

    /**
     * Back presses do nothing on this screen.
     */
    override fun onBackPressed() = Unit
}
