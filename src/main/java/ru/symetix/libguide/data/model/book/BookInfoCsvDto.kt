package ru.symetix.libguide.data.model.book

import com.opencsv.bean.CsvBindByName

data class BookInfoCsvDto(
    @CsvBindByName(column = "id") val id: Int,
    @CsvBindByName(column = "Название") val name: String,
    @CsvBindByName(column = "Автор") val author: String,
    @CsvBindByName(column = "Издательство") val publishing: String,
    @CsvBindByName(column = "Год выпуска") val year: Int,
    @CsvBindByName(column = "Тематика") val subject: String,
    @CsvBindByName(column = "Российская или зарубежная") val isForeignString: String,
    @CsvBindByName(column = "Количество страниц") val pages: Int,
    @CsvBindByName(column = "Описание") val description: String,
    @CsvBindByName(column = "Ссылка") val link: String,
) {
    /**
     * OpenCSV builds the bean through this no-argument constructor, then fills each field from the
     * header named in its annotation, so headers must match exactly.
     */
    constructor() : this(-1, "", "", "", 0, "", "", 0, "", "")
}
