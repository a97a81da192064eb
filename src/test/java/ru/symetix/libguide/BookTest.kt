/*
 * Covers the book page reached from the results and from Favourites, the heart that adds a book to
 * favourites and removes it, and the Favourites grid with its empty state. Books are read through
 * the BookInfoRepository that Koin provides. openFromFavorites skips the list: it navigates
 * straight to the book page, passing the book JSON-encoded under BookInfoFragment.BOOK_INFO. The
 * heart's state is read from the resource its drawable was created from, and the stored favourites
 * are checked both in the repository and in SharedPreferences.
 */
package ru.symetix.libguide

import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.symetix.libguide.data.data_source.SharedPreferenceFavoriteDataSource
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.ui.MainActivity
import ru.symetix.libguide.ui.fragments.BookInfoFragment
import ru.symetix.libguide.ui.fragments.FavoriteFragment
import ru.symetix.libguide.ui.fragments.ResultFragment
import ru.symetix.libguide.ui.fragments.StartFragment
import ru.symetix.libguide.ui.viewmodel.ResultFragmentViewModel

/** Jobs 5, 6 and 7: the book page, the favourite toggle and the Favourites tab. */
@RunWith(RobolectricTestRunner::class)
class BookTest {
    /**
     * A getter, so every use resolves from the current GlobalContext. Koin is stopped and
     * restarted between tests, and a stored instance would belong to a stopped context.
     */
    private val repository get() = GlobalContext.get().get<BookInfoRepository>()
    /**
     * Blocks on the suspending lookup; `!!` fails the test at once if the catalogue has no book
     * with this id.
     */
    private fun book(id: Int) = runBlocking { repository.get(id)!! }

    @After
    fun stop() = stopKoin()

    /**
     * Robolectric's shadow records the drawable resource the ImageView was given, so comparing it
     * with ic_favorite or ic_favorite_filled tells the heart's state.
     */
    private fun MainActivity.heart() =
        shadowOf((screen.requireView().findViewById<ImageView>(R.id.iv_favorite)).drawable).createdFromResId

    private fun MainActivity.openFromFavorites(id: Int) {
        // Selecting the tab first makes `nav` the Favourites tab's controller, so the book page
        // lands on that tab's stack.
        selectTab(R.id.favorite)
        nav.navigate(R.id.action_favoriteFragment_to_bookInfoFragment, bundleOf(BookInfoFragment.BOOK_INFO to Json.encodeToString(book(id))))
        // Waits until the page shows this book's name, not just any BookInfoFragment, so a page
        // left over from an earlier call cannot satisfy it.
        waitUntil("the book page") { screen is BookInfoFragment && text(R.id.tv_name) == book(id).name }
    }

    @Test
    fun bookPageFromTheResultsShowsTheBook() {
        val app = launchApp()
        // These five answers narrow the catalogue to exactly one book, which the item count of 1
        // confirms.
        app.answer("11 - 12 лет", "Зарубежная", "Побольше", "Более старые", "юмор")
        waitUntil("the listed books") { app.screen.view?.findViewById<RecyclerView>(R.id.rvBooks)?.adapter?.itemCount == 1 }
        app.tapRow(R.id.rvBooks, 0)
        waitUntil("the book page") { app.screen is BookInfoFragment && app.text(R.id.tv_name).isNotEmpty() }

        assertEquals("Приключения Тома Сойера", app.text(R.id.tv_name))
        assertEquals("Марк Твен", app.text(R.id.tv_author))
        // Each detail is its own row of rvOption with a label; the description is taken from the
        // repository, so the test does not depend on its text.
        assertEquals(
            listOf(
                "Издательство: Махаон", "Год издания: 1876", "Тематика: приключения, юмор", "Тип: Зарубежная",
                "Количество страниц: 320", "Описание: ${book(13).description}"
            ),
            app.rows(R.id.rvOption, R.id.tv_text)
        )
        // No cover in the assets: the default one is shown.
        waitUntil("the cover") { app.screen.requireView().findViewById<ImageView>(R.id.image).drawable != null }

        // Back to the list: its new view has the only collector of the results.
        app.onBackPressedDispatcher.onBackPressed()
        // A new view is created for the list when the test goes back, so the check waits for it to
        // resume before counting collectors.
        waitUntil("the listed books") { app.screen is ResultFragment && app.screen.isResumed }
        val results = ViewModelProvider(app.screen)[ResultFragmentViewModel::class.java].bookInfoStateFlow
        // A count of 1 means the collector of the destroyed view has ended and only the new view
        // is collecting.
        assertEquals(1, results.subscriptionCount.value)
        assertEquals(listOf("Приключения Тома Сойера"), app.rows(R.id.rvBooks, R.id.tv))
    }

    @Test
    fun backActsOnTheShownTab() {
        val app = launchApp()
        app.answer()
        // answer() first leaves the Main tab on the questionnaire, so pressing Back there has
        // something to pop.
        app.openFromFavorites(3)
        app.selectTab(R.id.main)
        // Back is pressed with Main shown, so only Main's stack pops, back to its start screen;
        // the book page on Favourites must survive.
        app.onBackPressedDispatcher.onBackPressed()
        waitUntil("the start screen") { app.screen is StartFragment }
        app.selectTab(R.id.favorite)
        assertTrue(app.screen is BookInfoFragment)
    }

    @Test
    fun heartAddsAndRemovesTheFavoriteAndItIsKept() {
        val app = launchApp()
        app.openFromFavorites(3)
        waitUntil("the empty heart") { app.heart() == R.drawable.ic_favorite }

        app.screen.requireView().findViewById<ImageView>(R.id.iv_favorite).performClick()
        waitUntil("the filled heart") { app.heart() == R.drawable.ic_favorite_filled }
        // Reads the repository directly to confirm that the click stored book 3 and not only
        // changed the icon.
        assertEquals(listOf(3), runBlocking { repository.favorite() }.map { it.id })
        val preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences(SharedPreferenceFavoriteDataSource.SHARED_PREFERENCES_FAVORITE, 0)
        // Favourites are stored as a JSON array of id objects; any change to this format breaks
        // the exact match. The mode argument 0 is MODE_PRIVATE.
        assertEquals("[{\"id\":3}]", preferences.getString(SharedPreferenceFavoriteDataSource.FAVORITE_BOOKS, null))

        app.screen.requireView().findViewById<ImageView>(R.id.iv_favorite).performClick()
        waitUntil("the empty heart") { app.heart() == R.drawable.ic_favorite }
        assertTrue(runBlocking { repository.favorite() }.isEmpty())

        app.screen.requireView().findViewById<ImageView>(R.id.iv_favorite).performClick()
        waitUntil("the filled heart") { app.heart() == R.drawable.ic_favorite_filled }
        // The second activity shares the application, its Koin context and its SharedPreferences,
        // so this shows that the favourite outlives the first activity.
        val again = launchApp()
        again.openFromFavorites(3)
        waitUntil("the filled heart") { again.heart() == R.drawable.ic_favorite_filled }
    }

    @Test
    fun favoritesTabShowsTheEmptyListThenAGridOfFavoritesThatOpenTheirPage() {
        val app = launchApp()
        app.selectTab(R.id.favorite)
        waitUntil("the favourites") { app.screen is FavoriteFragment && app.screen.view != null }
        // While there are no favourites, the emptiness layout is the list's only row and its root
        // is a TextView.
        waitUntil("the emptiness layout") {
            (app.rowViews(R.id.rvBooks).singleOrNull() as? TextView)?.text == "Список избранного пуст"
        }

        // One at a time: each change starts a render, and two at once may finish in either order.
        runBlocking { repository.addToFavorites(book(20)) }
        waitUntil("the first favourite") {
            app.rowViews(R.id.rvBooks).singleOrNull()?.findViewById<TextView>(R.id.tv)?.text == book(20).name
        }
        // Added only after the first favourite is on screen, for the reason the comment above
        // gives.
        runBlocking { repository.addToFavorites(book(5)) }
        waitUntil("the two favourites") { app.rowViews(R.id.rvBooks).size == 2 }
        // Book 5 is listed before book 20, although 20 was added first.
        assertEquals(listOf(book(5).name, book(20).name), app.rows(R.id.rvBooks, R.id.tv))
        val grid = app.screen.requireView().findViewById<RecyclerView>(R.id.rvBooks).layoutManager as GridLayoutManager
        assertEquals(3, grid.spanCount)

        // Row 1 is book 20, given the order checked above, so its page must open.
        app.tapRow(R.id.rvBooks, 1)
        waitUntil("the book page") { app.screen is BookInfoFragment && app.text(R.id.tv_name) == book(20).name }
    }
}
