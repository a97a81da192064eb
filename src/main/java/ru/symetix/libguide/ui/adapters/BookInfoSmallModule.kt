/*
 * Binds BookInfo items of a OneAdapter list to the book_small layout: onBind loads the image at
 * imagePath into the image view through BookImageLoader and sets the name, and a click hook hands
 * the tapped item's model to the caller's onItemClick.
 */
package ru.symetix.libguide.ui.adapters

import com.idanatz.oneadapter.external.event_hooks.ClickEventHook
import com.idanatz.oneadapter.external.modules.ItemModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.symetix.libguide.R
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.databinding.BookSmallBinding
import ru.symetix.libguide.helpers.BookImageLoader

class BookInfoSmallModule(private val onItemClick: (bookInfo: BookInfo) -> Unit) : ItemModule<BookInfo>(), KoinComponent {

    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val bookImageLoader: BookImageLoader by inject()

    init {
        config {
            setLayoutResource(R.layout.book_small)
        }

        onBind{model, view, _ ->
            val binding = BookSmallBinding.bind(view.rootView)
            bookImageLoader.load(model.imagePath, binding.imv)
            binding.tv.text = model.name
        }

        eventHooks += ClickEventHook<BookInfo>().onClick { model, _, _ ->
            onItemClick(model)
        }

    }
}
