/*
 * Declares the Koin dependency graph: three named scopes hold per-screen objects, while root-level
 * singles and factories serve the whole app. Scoped objects live until their scope is closed, so a
 * screen's store and repositories are shared inside one scope and rebuilt for the next. Interface
 * bindings come in pairs: the FOR_TEST qualifier selects the mock and the unqualified binding the
 * working implementation. Definitions that use androidContext() need the Android context to have
 * been supplied when Koin was started.
 */
package ru.symetix.libguide.di

import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.symetix.libguide.coded.CodedQuestionDataSource
import ru.symetix.libguide.coded.CodedQuestionGuideDataSource
import ru.symetix.libguide.coded.GeneratedQuestionDataSource
import ru.symetix.libguide.data.builder.QuestionBuilder
import ru.symetix.libguide.data.data_source.CsvBookInfoDataSource
import ru.symetix.libguide.data.data_source.SharedPreferenceFavoriteDataSource
import ru.symetix.libguide.data.data_source.interfaces.IBookInfoDataSource
import ru.symetix.libguide.data.data_source.interfaces.IFavoriteDataSource
import ru.symetix.libguide.data.data_source.interfaces.IQuestionDataSource
import ru.symetix.libguide.data.data_source.interfaces.IQuestionGuideDataSource
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.data.repository.GuideSelectedResultRepository
import ru.symetix.libguide.data.repository.QuestionGuideRepository
import ru.symetix.libguide.data.repository.QuestionRepository
import ru.symetix.libguide.helpers.BookImageLoader
import ru.symetix.libguide.helpers.BookResultHelper
import ru.symetix.libguide.mock.MockBookInfoDataSource
import ru.symetix.libguide.mock.MockQuestionDataSource
import ru.symetix.libguide.mock.MockQuestionGuideDataSource
import ru.symetix.libguide.state.guide_fragment.GuideFragmentStore
import ru.symetix.libguide.state.start_fragment.StartFragmentStore

object AppModule {
    /**
     * Scope names passed to named(); code that creates the scopes must use these same strings or
     * the scoped definitions are not found.
     */
    const val StartFragmentViewModelScope = "StartFragmentViewModelScope"
    const val GuideFragmentViewModelScope = "GuideFragmentViewModelScope"
    const val FavoriteFragmentViewModelScope = "FavoriteFragmentViewModelScope"

    /**
     * Qualifier that picks the mock implementation; get() without it resolves the unqualified
     * binding.
     */
    const val FOR_TEST = "FOR_TEST"

    val module = module {
        scope(named(StartFragmentViewModelScope)) {
            // The coroutine context is not in the graph, so the caller must pass it as a parameter
            // when resolving the store, for example with parametersOf.
            scoped { (coroutineContext: CoroutineContext) ->
                StartFragmentStore(coroutineContext)
            }
        }
        scope(named(GuideFragmentViewModelScope)) {
            scoped<QuestionRepository> {
                // Resolves the unqualified binding, so the repository gets
                // CodedQuestionDataSource, not the mock.
                QuestionRepository(get<IQuestionDataSource>())
            }
            scoped<IQuestionDataSource>(named(FOR_TEST)) {
                MockQuestionDataSource(get())
            }
            scoped<IQuestionDataSource>() {
                CodedQuestionDataSource(get())
            }
            // Registered by concrete type as well; this is a separate definition, so it yields a
            // different instance from the interface binding above.
            scoped {
                CodedQuestionDataSource(get())
            }
            scoped<IQuestionGuideDataSource>(named(FOR_TEST)) {
                MockQuestionGuideDataSource(get())
            }
            scoped<IQuestionGuideDataSource>() {
                CodedQuestionGuideDataSource(get())
            }
            scoped<QuestionGuideRepository> {
                // GeneratedQuestionDataSource is a factory, so this repository receives its own
                // fresh instance.
                QuestionGuideRepository(get<IQuestionGuideDataSource>(), get(), get<GeneratedQuestionDataSource>())
            }
            scoped<GuideFragmentStore> {
                GuideFragmentStore(get(), get())
            }

            factory<GeneratedQuestionDataSource> {
                GeneratedQuestionDataSource(get(), get())
            }
        }
        scope(named(FavoriteFragmentViewModelScope)) {
            // Inside this scope the scoped definition is found before the root single, so
            // unqualified lookups here return the mock while code outside it gets the CSV source.
            scoped<IBookInfoDataSource> {
                MockBookInfoDataSource()
            }
        }
        factory {
            QuestionBuilder()
        }
        single {
            // Single: one instance is shared by all scopes for the lifetime of the app.
            GuideSelectedResultRepository()
        }
        // Factory: each injection builds a new helper.
        factory { BookResultHelper(get(), get()) }

        single<IBookInfoDataSource>(named(FOR_TEST)) {
            MockBookInfoDataSource()
        }
        single<IBookInfoDataSource>() {
            CsvBookInfoDataSource(androidContext())
        }

        single {
            BookInfoRepository(get(), get())
        }

        // A new data source is built for every injection.
        factory<IFavoriteDataSource> { SharedPreferenceFavoriteDataSource(androidContext()) }

        factory { BookImageLoader(androidContext()) }

    }
}
