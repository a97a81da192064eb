/*
 * Checks the catalogue that IBookInfoDataSource reads and the questionnaire's path to results. The
 * catalogue must hold 32 books in four age groups of eight, numbered 1 to 32 in that order. One
 * test answers through the UI and expects a single book; another answers the questions directly
 * through the guide repository, leaves the genre unanswered and expects ten random books. The last
 * test tries each of the 32 combinations of age, origin, page count and year, and requires that
 * every genre offered yields at least one book.
 */
package ru.symetix.libguide

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.model.book.AgeCategory
import ru.symetix.libguide.data.model.guide.GuideSelectedResult
import ru.symetix.libguide.data.repository.QuestionGuideRepository
import ru.symetix.libguide.di.AppModule
import ru.symetix.libguide.helpers.BookResultHelper
import ru.symetix.libguide.ui.fragments.ResultFragment

/** Jobs 10, 3 and 4: the CSV catalogue, and the questionnaire through to the results. */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun catalogueReadsTheFourAgeGroupsWithIdsRunningOn() = runBlocking {
        val catalogue = GlobalContext.get().get<IBookInfoDataSource>()
        val books = catalogue.getAll()
        // Ids keep counting across the age groups instead of restarting in each group.
        assertEquals((1..32).toList(), books.map { it.id })
        // Pairs each AgeCategory, in declaration order, with eight consecutive books: ids 1 to 8
        // with the first value, 9 to 16 with the second, and so on.
        assertEquals(AgeCategory.values().flatMap { age -> List(8) { age } }, books.map { it.ageCategory })

        // Index 12 is id 13, the fifth book of the second group (ids 9 to 16), which matches the
        // picture name 5.jpg in that group's folder.
        val tomSawyer = books[12]
        assertEquals("Приключения Тома Сойера", tomSawyer.name)
        assertEquals("Марк Твен", tomSawyer.author)
        assertEquals(listOf("приключения", "юмор"), tomSawyer.subjects)
        assertTrue(tomSawyer.isForeign)
        assertEquals(1876, tomSawyer.yearOfPublishing)
        assertEquals(320, tomSawyer.pages)
        assertEquals("data/11_12/11_12pics/5.jpg", tomSawyer.imagePath)
        // books[8] is id 9, the first of the same group, and is checked to be Russian (isForeign
        // false).
        assertEquals(false, books[8].isForeign)

        assertEquals(tomSawyer, catalogue.get(13))
        // Asking for an id past the end gives null rather than throwing.
        assertNull(catalogue.get(33))
    }

    @Test
    fun questionnaireFromTheStartScreenEndsInTheMatchingBooks() {
        val app = launchApp()
        app.answer("11 - 12 лет", "Зарубежная", "Побольше", "Более старые")
        waitUntil("the genre question") { app.text(R.id.questionName) == "Выберите жанр" }
        // The genre question lists the subjects of the books still matching after the four
        // answers, here only those of Tom Sawyer.
        assertEquals(listOf("приключения", "юмор"), app.rows(R.id.rvOption, R.id.txv))

        // Row 1 is "юмор".
        app.tapRow(R.id.rvOption, 1)
        waitUntil("the results") { app.screen is ResultFragment && app.screen.view != null }
        waitUntil("the listed books") { app.rows(R.id.rvBooks, R.id.tv).isNotEmpty() }
        assertEquals(listOf("Приключения Тома Сойера"), app.rows(R.id.rvBooks, R.id.tv))
        // The start screen stays below the results; the questionnaire does not.
        assertEquals(R.id.startFragment, app.nav.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun resultsWithoutAGenreAnswerShowTenRandomBooks() {
        val app = launchApp()
        // Takes the guide repository from a scope under AppModule's view-model qualifier, so the
        // answers are recorded as the app would record them, without opening the questionnaire.
        val guide = GlobalContext.get().getOrCreateScope("test", named(AppModule.GuideFragmentViewModelScope))
            .get<QuestionGuideRepository>()
        runBlocking {
            var question = guide.current()
            // Answers "8 - 10 лет", "Зарубежная", "Поменьше" and "Более новые"; `?: break` stops
            // early if the guide ends before the fourth answer, so the genre is never answered.
            for (option in listOf(0, 1, 1, 0)) question = guide.next(question.optionGuideList[option]) ?: break
        }
        // Goes straight to the results, which are built from the recorded answers.
        app.nav.navigate(R.id.resultFragment)
        waitUntil("the listed books") { app.rows(R.id.rvBooks, R.id.tv).size == 10 }
        assertTrue(app.text(R.id.tv_secondary).startsWith("Вы уникальны"))
    }

    @Test
    fun everyAgeGroupAndOriginLeadsThroughAGenreToBooks() = runBlocking {
        val koin = GlobalContext.get()
        val helper = koin.get<BookResultHelper>()
        // 4 ages × 2 origins × 2 page choices × 2 year choices = 32 combinations.
        for (age in 0..3) for (origin in 0..1) for (pages in 0..1) for (years in 0..1) {
            // Each combination gets a new scope id, such as guide0101, and so its own repository,
            // starting from the first question.
            val guide = koin.createScope("guide$age$origin$pages$years", named(AppModule.GuideFragmentViewModelScope))
                .get<QuestionGuideRepository>()
            var question = guide.current()
            // `!!` requires that none of the four coded answers ends the guide before the genre
            // question.
            for (option in listOf(age, origin, pages, years)) question = guide.next(question.optionGuideList[option])!!
            // At least two genres must be offered, so the last question is a real choice.
            assertTrue(question.optionGuideList.size >= 2)
            for (genre in question.optionGuideList) {
                assertTrue(helper.getFinalResultBySubjectBooks(GuideSelectedResult(question, genre)).isNotEmpty())
            }
        }
    }
}
