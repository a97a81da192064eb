/*
 * Checks the questionnaire's order and BookResultHelper's filtering against a catalogue of twelve
 * books built here. setUp loads a module that makes IBookInfoDataSource resolve to those books,
 * then fetches the guide repository from the view-model scope, the answer repository and the
 * helper. The answer helper walks the guide by option text, starting from `guide.current()`. The
 * tests cover the fixed question order, the genre question built from the books that still match,
 * the filters that split page count and year at the median, the genre filter, and the random
 * fallback when no genre is answered.
 */
package ru.symetix.libguide

import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.model.book.AgeCategory
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.model.guide.QuestionGuide
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.data.repository.GuideSelectedResultRepository
import ru.symetix.libguide.data.repository.QuestionGuideRepository
import ru.symetix.libguide.di.AppModule
import ru.symetix.libguide.helpers.BookResultHelper

/**
 * The questionnaire's and BookResultHelper's rules, through AppModule's definitions as the view
 * models get them (MainApp starts Koin), on this test's own books.
 */
@RunWith(RobolectricTestRunner::class)
class GuideRulesTest {
    /**
     * Books differ only in id, age, origin, pages, year and subjects, which are the fields the
     * filters use.
     */
    private fun book(id: Int, age: AgeCategory, foreign: Boolean, pages: Int, year: Int, vararg subjects: String) =
        BookInfo(id, age, "Книга $id", "Автор", "Издательство", year, subjects.toList(), foreign, pages, "Описание", null, null)

    // Foreign 11-12: pages median 300, so "Побольше" keeps 3, 4, 5 and "Поменьше" 1, 2, 3.
    private val books = listOf(
        book(1, AgeCategory.Age11_12, true, 100, 1900, "a"),
        book(2, AgeCategory.Age11_12, true, 200, 2000, "b"),
        book(3, AgeCategory.Age11_12, true, 300, 1950, "c", "a"),
        book(4, AgeCategory.Age11_12, true, 400, 2010, "b"),
        book(5, AgeCategory.Age11_12, true, 500, 1990, "c"),
        book(6, AgeCategory.Age11_12, false, 300, 1950, "d"),
        book(7, AgeCategory.Age8_10, true, 300, 1950, "e"),
    ) + (8..12).map { book(it, AgeCategory.Age16_17, false, 100, 2000, "f") }

    private lateinit var guide: QuestionGuideRepository
    private lateinit var answers: GuideSelectedResultRepository
    private lateinit var helper: BookResultHelper

    @Before
    fun setUp() {
        // Loaded into the Koin context the app started, so IBookInfoDataSource resolves to these
        // books; the guide, the answers and the helper are fetched only afterwards.
        loadKoinModules(module { single<IBookInfoDataSource> { TestBooks(books) } })
        val koin = GlobalContext.get()
        guide = koin.getOrCreateScope("test", named(AppModule.GuideFragmentViewModelScope)).get()
        answers = koin.get()
        helper = koin.get()
    }

    @After
    fun stop() = stopKoin()

    /**
     * get gives null for an unknown id; getAll returns the list in the order given, so expected id
     * lists follow that order.
     */
    private class TestBooks(val books: List<BookInfo>) : IBookInfoDataSource {
        override suspend fun get(id: Int) = books.find { it.id == id }
        override suspend fun getAll() = books
    }

    /** Answers from the first question on, by option text; returns what follows the last. */
    private fun answer(vararg options: String): QuestionGuide? = runBlocking {
        var question: QuestionGuide? = guide.current()
        for (option in options) {
            // `question!!` fails if an earlier answer ended the guide, and `first` throws if no
            // option has that text.
            question = guide.next(question!!.optionGuideList.first { it.option.name == option })
        }
        question
    }

    private fun QuestionGuide.texts() = listOf(question.name) + optionGuideList.map { it.option.name }

    @Test
    fun codedQuestionsComeInOrderThenTheGenresOfTheMatchingBooksThenTheEnd() = runBlocking {
        val first = guide.current()
        assertEquals(listOf("Сколько вам лет?", "8 - 10 лет", "11 - 12 лет", "13 - 15 лет", "16 - 17 лет"), first.texts())
        // Option 1 is "11 - 12 лет".
        val second = guide.next(first.optionGuideList[1])!!
        assertEquals(listOf("Какая литература вам нравится?", "Российская", "Зарубежная"), second.texts())
        val third = guide.next(second.optionGuideList[1])!!
        assertEquals(listOf("Какой объем произведения вы предпочитаете?", "Побольше", "Поменьше"), third.texts())
        val fourth = guide.next(third.optionGuideList[0])!!
        assertEquals(
            listOf("Предпочитаете более новые или более старые произведения?", "Более новые", "Более старые"),
            fourth.texts()
        )
        // "Побольше" keeps books 3, 4, 5; their year median is 1990, and "Более старые" keeps 3 and 5.
        val genre = guide.next(fourth.optionGuideList[1])!!
        // Books 3 and 5 remain: book 3 lists c then a, and book 5 lists c, so the distinct
        // subjects in order are c, a.
        assertEquals(listOf("Выберите жанр", "c", "a"), genre.texts())
        // Answering the genre ends the guide with null, and all five answers stay recorded in
        // order.
        assertNull(guide.next(genre.optionGuideList[1]))
        assertEquals(
            listOf("11 - 12 лет", "Зарубежная", "Побольше", "Более старые", "a"),
            answers.guideResult.map { it.selectedOptionGuide.option.name }
        )
    }

    @Test
    fun guideEndsWithoutAGenreQuestionWhenNoBookMatches() {
        // This catalogue has no 13–15 books, so no genre can be offered and the guide ends after
        // the fourth answer.
        assertNull(answer("13 - 15 лет", "Российская", "Побольше", "Более новые"))
    }

    @Test
    fun booksAreFilteredByAgeOriginAndByPagesAndYearAgainstTheirMedians() {
        // For "Поменьше", books 1, 2 and 3 have years 1900, 2000 and 1950, median 1950: older
        // keeps 1 and 3, newer keeps 2 and 3. A book at the median is kept on both sides.
        val expected = mapOf(
            listOf("Побольше", "Более старые") to listOf(3, 5),
            listOf("Побольше", "Более новые") to listOf(4, 5),
            listOf("Поменьше", "Более старые") to listOf(1, 3),
            listOf("Поменьше", "Более новые") to listOf(2, 3),
        )
        for ((choice, ids) in expected) {
            // The answer repository keeps earlier answers; clearing it makes each combination
            // start from no answers.
            answers.clear()
            answer("11 - 12 лет", "Зарубежная", *choice.toTypedArray())
            // The choice is the failure message, so a failing combination is named.
            assertEquals(choice.toString(), ids, runBlocking { helper.getBeforeGeneratedFilteredBooks() }.map { it.id })
        }
    }

    @Test
    fun chosenGenreKeepsTheBooksOfThatSubject() {
        answer("11 - 12 лет", "Зарубежная", "Поменьше", "Более старые", "a")
        val result = runBlocking { helper.getFinalResultBooks() }
        // "Поменьше" and "Более старые" leave books 1 and 3, and both have subject "a", so both
        // are kept and the result is not random.
        assertFalse(result.isRandom)
        assertEquals(listOf(1, 3), result.books.map { it.id })
    }

    @Test
    fun withoutAGenreAnswerTenDistinctRandomBooksAreGivenOrAllOfASmallerCatalogue() {
        answer("11 - 12 лет", "Зарубежная", "Поменьше", "Более старые")
        // With no genre answered, the helper draws from the whole catalogue of twelve, not only
        // the filtered books.
        val result = runBlocking { helper.getFinalResultBooks() }
        assertTrue(result.isRandom)
        assertEquals(10, result.books.distinct().size)
        assertTrue(books.containsAll(result.books))

        val three = books.take(3)
        // Built directly on a three-book source, with the other dependency from Koin, to test a
        // catalogue smaller than ten.
        val small = BookResultHelper(answers, BookInfoRepository(TestBooks(three), GlobalContext.get().get()))
        var given: List<BookInfo>? = null
        // If getFinalResultBooks never returns, join gives up after 10 s, `given` stays null and
        // the assertion fails instead of the run hanging; the daemon flag lets the JVM exit with
        // the thread still running.
        thread(isDaemon = true) { given = runBlocking { small.getFinalResultBooks() }.books }.join(10_000)
        // Compared as sets because the random order is not fixed.
        assertEquals(three.toSet(), given?.toSet())
    }
}
