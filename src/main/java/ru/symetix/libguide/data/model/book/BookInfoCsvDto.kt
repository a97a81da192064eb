/*
 * Turns one CSV row, bound by its header names, into a BookInfo: the extension offsets the id,
 * splits the subjects, sets the foreign flag and builds an optional image path.
 */
package ru.symetix.libguide.data.model.book

import com.opencsv.bean.CsvBindByName
import java.util.Locale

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
     * Gives opencsv a no-argument constructor for creating the bean before binding columns.
     */
    constructor() : this(-1, "", "", "", 0, "", "", 0, "", "")
}

fun BookInfoCsvDto.toBookInfo(ageCategory: AgeCategory, plusId: Int, assetsImagePath: String?): BookInfo {
    val subjects = try {
        // For example, "Роман, Детектив " becomes ["роман", "детектив"]; a subject with no comma
        // gives a one-item list.
        subject.split(",").map { it.trim().lowercase(Locale.getDefault()) }
    } catch (_: Exception) {
        listOf(subject)
    }

    // With plusId 1000 and CSV id 5 the book id is 1005, but id inside this call is still the CSV
    // id, so the image is "<path>/5.jpg"; a null path gives no image.
    return BookInfo(
        id = plusId + this.id,
        ageCategory = ageCategory,
        name = name,
        author = author,
        publishing = publishing,
        yearOfPublishing = year,
        subjects = subjects,
        isForeign = this.isForeignString == "Зарубежная",
        pages = pages,
        description = description,
        link = link,
        imagePath = assetsImagePath?.let { "${assetsImagePath}/${id}.jpg" }
    )
}
