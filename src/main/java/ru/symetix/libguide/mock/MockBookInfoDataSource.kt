/*
 * Supplies an in-memory set of eleven generated book records, built once when the object is
 * created; getAll hands back that same list on every call.
 */
package ru.symetix.libguide.mock

import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.model.book.AgeCategory
import ru.symetix.libguide.data.model.book.BookInfo

class MockBookInfoDataSource() : IBookInfoDataSource
{
    // The range 0..10 is inclusive, giving ids 0 to 10 and publishing years 1990 to 2000.
    private val bookinfos = (0..10).map { createBookInfo(it) }

    override suspend fun getAll(): List<BookInfo>
    {
       return bookinfos
    }

    override suspend fun get(id: Int): BookInfo
    {
        TODO("Not yet implemented")
    }

    fun createBookInfo(id: Int) : BookInfo
    {
        // 31 copies of one word, joined by the default comma-and-space separator of joinToString.
        val description = (0..30).joinToString {"Описание" }
        val random = (0..9).random()
        return BookInfo(
            id = id,
            ageCategory = AgeCategory.Age8_10,
            name = "Имя $id",
            author = "Автор автор $id",
            publishing = "Москва (Эксмо)",
            yearOfPublishing = 1990 + id,
            subjects = listOf("Тема$random"),
            isForeign = false,
            pages = 129,
            description = description,
            imagePath = null,
            link = null
        )
    }
}
