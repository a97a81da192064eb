/*
 * Loads book records from four age-grouped CSV asset files, turns them into BookInfo with ids that
 * continue from one group into the next, and keeps the merged list in memory. The first getAll
 * call parses everything on the IO dispatcher; later calls return the stored list. get searches
 * that list by id, and read parses one asset with OpenCSV and drops rows whose id is -1.
 */
package ru.symetix.libguide.data.data_source

import android.content.Context
import android.util.Log
import com.opencsv.bean.CsvToBeanBuilder
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.model.book.AgeCategory
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.model.book.BookInfoCsvDto
import ru.symetix.libguide.data.model.book.toBookInfo

class CsvBookInfoDataSource(context: Context) : IBookInfoDataSource {
    private val assets = context.assets

    override suspend fun getAll(): List<BookInfo> = withContext(
        Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            Log.d("MYTAG", exception.localizedMessage ?: exception.message ?: "exception")
        }
    ) {


        if (cache == null) {
            // Ids run on continuously across all age categories
            var lastId = 0

                // Kept mutable so the other three groups can be appended to it, giving the order
                // 8–10, 11–12, 13–15, 16–17.
                val part8_10 = read(FILEPATH_8_10).map { it.toBookInfo(AgeCategory.Age8_10, lastId, IMAGES_PATH_8_10) }.toMutableList()
            // Each group's size moves the offset on; for example, 30 rows for 8–10 make the 11–12
            // group start from offset 30.
            lastId += part8_10.size
                val part11_12 = read(FILEPATH_11_12).map { it.toBookInfo(AgeCategory.Age11_12, lastId, IMAGES_PATH_11_12) }
            lastId += part11_12.size
                val part13_15 = read(FILEPATH_13_15).map { it.toBookInfo(AgeCategory.Age13_15, lastId, IMAGES_PATH_13_15) }
            lastId += part13_15.size
                val part16_17 = read(FILEPATH_16_17).map { it.toBookInfo(AgeCategory.Age16_17, lastId, IMAGES_PATH_16_17) }

                part8_10.addAll(part11_12)
                part8_10.addAll(part13_15)
                part8_10.addAll(part16_17)

                cache = part8_10
        }

        // The branch above has always assigned cache by this point.
        cache!!
    }

    /**
     * The first call here triggers the full load, and the result is null when no id matches.
     */
    override suspend fun get(id: Int): BookInfo? = getAll().find { it.id == id }

    private fun read(filePath: String): List<BookInfoCsvDto> {
            val stream = assets.open(filePath)
            val reader = BufferedReader(InputStreamReader(stream))

            // use closes the reader and the asset stream under it, even when parsing throws.
            val bookInfoCsvDtoList: MutableList<BookInfoCsvDto> =
                reader.use { CsvToBeanBuilder<BookInfoCsvDto>(it).withType(BookInfoCsvDto::class.java).build().parse() }
                    ?: throw Exception("Ошибка чтения файла $filePath")
            return bookInfoCsvDtoList.filter { it.id != -1 }
    }


    companion object {
        private const val FILEPATH_8_10 = "data/8_10/8_10.csv"
        private const val FILEPATH_11_12 = "data/11_12/11_12.csv"
        private const val FILEPATH_13_15 = "data/13_15/13_15.csv"
        private const val FILEPATH_16_17 = "data/16_17/16_17.csv"
        /**
         * Each image folder is passed to toBookInfo together with the matching age group.
         */
        private const val IMAGES_PATH_8_10 = "data/8_10/8_10pics"
        private const val IMAGES_PATH_11_12 = "data/11_12/11_12pics"
        private const val IMAGES_PATH_13_15 = "data/13_15/13_15pics"
        private const val IMAGES_PATH_16_17 = "data/16_17/16_17pics"
    }

    /**
     * Null until the first getAll finishes and never reset after that.
     */
    private var cache: List<BookInfo>? = null
}
