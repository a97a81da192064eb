package ru.symetix.libguide.data.model.book

import kotlinx.serialization.Serializable

/**
 * Класс для кодирования BookInfo. Хранит только id.
 */
@Serializable
data class BookInfoDto(
    val id: Int
)

/**
 * Only the id is encoded; other fields must be recovered by id.
 */
fun BookInfo.toBookInfoDto(): BookInfoDto {
    return BookInfoDto(id)
}
