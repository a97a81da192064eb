package ru.symetix.libguide.data.model.book

import java.util.Locale

/**
 * Resulting id is plusId plus the CSV id (e.g. 1000 + 7 = 1007), but the image path keeps the CSV
 * id: "path/7.jpg".
 */
fun BookInfoCsvDto.toBookInfo(ageCategory: AgeCategory, plusId: Int, assetsImagePath: String?): BookInfo {
    val subjects = try {
        // "Fantasy, Drama" becomes ["fantasy", "drama"]; only "Зарубежная" sets isForeign.
        subject.split(",").map { it.trim().lowercase(Locale.getDefault()) }
    } catch (_: Exception) {
        listOf(subject)
    }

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
