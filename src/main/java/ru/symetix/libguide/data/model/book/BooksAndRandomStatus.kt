/*
 * Pairs a list of books with an isRandom flag.
 */
package ru.symetix.libguide.data.model.book

data class BooksAndRandomStatus(val books: List<BookInfo>, val isRandom: Boolean)
