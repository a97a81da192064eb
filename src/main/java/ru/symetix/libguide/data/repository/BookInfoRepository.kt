/*
 * Combines a book source with a favorites store that holds the whole favorites list. Every change
 * reads the list, edits a copy, writes it all back with set, then calls the single registered
 * listener.
 */
package ru.symetix.libguide.data.repository

import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.data_source.interfaces.IFavoriteDataSource
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.model.book.toBookInfoDto

class BookInfoRepository(
    private val bookDataSource: IBookInfoDataSource,
    private val favoriteDataSource: IFavoriteDataSource
) {

    private var onFavoriteChanged: (() -> Unit)? = null

    suspend fun getAll() = bookDataSource.getAll()

    suspend fun get(id: Int) = bookDataSource.get(id)

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    fun setOnFavoritesChanged(func: () -> Unit) { onFavoriteChanged = func }

    suspend fun favorite(): List<BookInfo> {
        val favoriteIds = favoriteDataSource.getAll().map { it.id }
        // Keeps the order of bookDataSource; favorites missing from the book source are dropped.
        return bookDataSource.getAll().filter { it.id in favoriteIds }
    }

    suspend fun isFavorite(bookInfo: BookInfo): Boolean {
        return favoriteDataSource.getAll().any { it.id == bookInfo.id }
    }

    suspend fun addToFavorites(bookInfo: BookInfo) {
        // A book that is already a favorite returns early, with no write and no notification.
        if (isFavorite(bookInfo)) return
        val favorites = favoriteDataSource.getAll().toMutableList()
        favorites.add(bookInfo.toBookInfoDto())
        favoriteDataSource.set(favorites)

        onFavoriteChanged?.invoke()
    }

    suspend fun removeFromFavorites(bookInfo: BookInfo) {
        val favorites = favoriteDataSource.getAll().toMutableList()
        // Matches by equals on the converted DTO; if nothing matches, the unchanged list is still
        // written and the listener still fires.
        favorites.remove(bookInfo.toBookInfoDto())
        favoriteDataSource.set(favorites)

        onFavoriteChanged?.invoke()
    }

    suspend fun clearFavorites() {
        favoriteDataSource.set(listOf())

        onFavoriteChanged?.invoke()
    }
}
