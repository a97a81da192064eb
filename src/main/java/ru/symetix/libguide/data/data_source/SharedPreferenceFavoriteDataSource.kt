/*
 * Stores the favorite book list as one JSON string in a private SharedPreferences file, using
 * kotlinx.serialization. set replaces the whole list, getAll decodes it back, and clear removes
 * every key in that file.
 */
package ru.symetix.libguide.data.data_source

import android.content.Context
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.symetix.libguide.data.data_source.interfaces.IFavoriteDataSource
import ru.symetix.libguide.data.model.book.BookInfoDto

class SharedPreferenceFavoriteDataSource(context: Context): IFavoriteDataSource {
    private val sharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_FAVORITE, Context.MODE_PRIVATE)

    override suspend fun getAll(): List<BookInfoDto> {
        // A missing key gives the default shown here, and any text that fails to decode ends in
        // the catch below, which returns an empty list.
        val dtoInString = sharedPreferences.getString(FAVORITE_BOOKS, "")!!

        return try {
            Json.decodeFromString<List<BookInfoDto>>(dtoInString)
        } catch (e: Exception) {
            emptyList()
        }

    }

    override suspend fun set(bookInfoDtoList: List<BookInfoDto>) {
        val dtoInString = Json.encodeToString(bookInfoDtoList)
        with(sharedPreferences.edit()) {
            this.putString(FAVORITE_BOOKS, dtoInString)
            // apply writes in the background, so the call returns before the value reaches
            // storage.
            this.apply()
        }
    }

    override suspend fun clear() {
        with(sharedPreferences.edit()) {
            // This removes every entry in this preferences file, not only FAVORITE_BOOKS.
            this.clear()
            this.apply()
        }
    }

    companion object {
        const val SHARED_PREFERENCES_FAVORITE = "SHARED_PREFERENCES_FAVORITE"
        const val FAVORITE_BOOKS = "FAVORITE_BOOKS"
    }
}
