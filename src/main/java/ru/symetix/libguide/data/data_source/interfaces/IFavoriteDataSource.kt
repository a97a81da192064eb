/*
 * Suspending store of favorite book DTOs, which can be read in full, written as a list, or
 * cleared.
 */
package ru.symetix.libguide.data.data_source.interfaces

import ru.symetix.libguide.data.model.book.BookInfoDto

interface IFavoriteDataSource {
    suspend fun getAll() : List<BookInfoDto>
    suspend fun set(bookInfoDtoList : List<BookInfoDto>)
    suspend fun clear()
}
