package ru.symetix.libguide.data.model.book

/**
 * Only the id is encoded; other fields must be recovered by id.
 */
fun BookInfo.toBookInfoDto(): BookInfoDto {
    return BookInfoDto(id)
}
