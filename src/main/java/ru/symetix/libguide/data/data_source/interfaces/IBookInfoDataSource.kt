/*
 * Suspending read access to book info, either one item by id or the full list.
 */
package ru.symetix.libguide.data.data_source.interfaces

import ru.symetix.libguide.data.model.book.BookInfo

interface IBookInfoDataSource {
    suspend fun get(id: Int) : BookInfo?
    suspend fun getAll() : List<BookInfo>
}
