/*
 * Builds the final book list from the guide's stored answers, looked up in guideResultMap by
 * question text. Without a genre answer, getFinalResultBooks returns up to ten random books
 * flagged isRandom. Otherwise it keeps books matching the age category and foreign flag, narrows
 * them by page-count and publishing-year medians, then by subject. The private getters turn each
 * answer's option name into an AgeCategory or Boolean and throw on any option they do not list.
 */
package ru.symetix.libguide.helpers

import ru.symetix.libguide.data.model.book.AgeCategory
import ru.symetix.libguide.data.model.book.BookInfo
import ru.symetix.libguide.data.model.book.BooksAndRandomStatus
import ru.symetix.libguide.data.model.guide.GuideSelectedResult
import ru.symetix.libguide.data.repository.BookInfoRepository
import ru.symetix.libguide.data.repository.GuideSelectedResultRepository

class BookResultHelper (
    private val guideSelectedResultRepository: GuideSelectedResultRepository,
    private val bookInfoRepository: BookInfoRepository,
){
    companion object{
        /**
         * Upper bound on how many distinct books getRandomBooks returns.
         */
        const val RANDOM_BOOKS_COUNT = 10
    }
    suspend fun getFinalResultBooks(): BooksAndRandomStatus {
        // A missing genre answer is the only case that switches to random output; that path never
        // reads the other answers.
        val subjectGuideSelectedResult = guideSelectedResultRepository.guideResultMap["Выберите жанр"]
        if (subjectGuideSelectedResult == null){
            val randomBooks = getRandomBooks()
            return BooksAndRandomStatus(randomBooks, isRandom = true)
        }else{
            val subjectBooks = getFinalResultBySubjectBooks(subjectGuideSelectedResult)
            return BooksAndRandomStatus(subjectBooks, isRandom = false)
        }
    }

    suspend fun getRandomBooks(): List<BookInfo> {
        val allBooks = bookInfoRepository.getAll()
        val randomBooks = mutableSetOf<BookInfo>()
        // Stops once the set holds 10 distinct books, or all of them when the repository holds
        // fewer; an empty repository gives an empty list.
        val count = minOf(RANDOM_BOOKS_COUNT, allBooks.distinct().size)
        while (randomBooks.size != count)  {
            // Draws with replacement, so the set absorbs repeats and the loop runs until enough
            // distinct books appear. random() would throw on an empty list, but then count is 0
            // and the loop never starts.
            val randomBook = allBooks.random()
            randomBooks.add(randomBook)
        }
        return randomBooks.toList()
    }

    suspend fun getFinalResultBySubjectBooks(subjectGuideSelectedResult: GuideSelectedResult): List<BookInfo> {
        // Drop everything from the first "[" on, keeping only the subject name
        val subject = subjectGuideSelectedResult.selectedOptionGuide.option.name.replaceAfter("[", "").replace("[", "")
        // Subject matching compares whole elements of each book's subjects and runs after the age,
        // origin, page and year filters, so the result can be empty.
        val filter = getBeforeGeneratedFilteredBooks().filter {
            it.subjects.contains(subject)
        }
        return  filter
    }

    suspend fun getBeforeGeneratedFilteredBooks():List<BookInfo>{
        val ageCategory = getAgeCategory()
        val isForeign = getIsForeign()
        val bigger = getBiggerPages()
        val moreOld = getMoreOld()
        // Order matters: the page median covers only books matching age and origin, and the year
        // median covers only books that survive the page filter.
        return bookInfoRepository.getAll().filter {
            it.ageCategory == ageCategory && it.isForeign == isForeign
        }.pages(bigger).years(moreOld)
    }
    /**
     * Each lookup asserts the answer exists, so a missing entry throws NullPointerException before
     * any filtering.
     */
    private fun getAgeGuideSelectedResult() = guideSelectedResultRepository.guideResultMap["Сколько вам лет?"]!!
    private fun getIsForeignGuideSelectedResult() = guideSelectedResultRepository.guideResultMap["Какая литература вам нравится?"]!!
    private fun getBiggerGuideSelectedResult() = guideSelectedResultRepository.guideResultMap["Какой объем произведения вы предпочитаете?"]!!
    private fun getOldGuideSelectedResult() = guideSelectedResultRepository.guideResultMap["Предпочитаете более новые или более старые произведения?"]!!

    private fun List<BookInfo>.years(moreOld: Boolean): List<BookInfo> {
        if (isEmpty()){
            return emptyList()
        }
        val years = map {
            it.yearOfPublishing
        }
        val median = years.med()
        val filter = if (moreOld) {
            // Older keeps the years up to the median, newer those from it. The median itself
            // stays in both branches. If every year is the same, nothing is dropped.
            filter { it.yearOfPublishing <= median }
        }else {
            filter { it.yearOfPublishing >= median }
        }
        return filter
    }

    private fun List<BookInfo>.pages(bigger: Boolean): List<BookInfo> {
        // med() needs at least one element, hence the early return.
        if (isEmpty()){
            return emptyList()
        }
        val pages = map {
            it.pages
        }
        val median = pages.med()
        val filter = if (bigger) {
            // Bigger keeps books at or above the median, smaller those at or below. Pages 100, 200
            // and 300 give median 200, so bigger keeps 200 and 300.
            filter { it.pages >= median }
        } else {
            filter { it.pages <= median }
        }
        return filter
    }

    private fun List<Int>.med(): Int {
        val sorted = sorted()
        // Averages the two middle elements, which are the same element for odd sizes. For 100,
        // 200, 300, 400 the indices are 2 and 1, giving (300 + 200) / 2 = 250 under integer
        // division.
        val median = (sorted[sorted.size/2] + sorted[(sorted.size-1)/2])/2
        return median
    }

    private fun getMoreOld(): Boolean {
        // Only the two listed option names are accepted; any other text throws and aborts the
        // whole filtered result.
        val moreOld = when (getOldGuideSelectedResult().selectedOptionGuide.option.name) {
            "Более новые" -> false
            "Более старые" -> true
            else -> throw Exception("Такого вида по времени литературы нет")
        }
        return moreOld
    }

    private fun getBiggerPages(): Boolean {
        val bigger = when (getBiggerGuideSelectedResult().selectedOptionGuide.option.name) {
            "Побольше" -> true
            "Поменьше" -> false
            else -> throw Exception("Такого объема литературы нет")
        }
        return bigger
    }

    private fun getIsForeign(): Boolean {
        val isForeign = when (getIsForeignGuideSelectedResult().selectedOptionGuide.option.name) {
            "Зарубежная" -> true
            "Российская" -> false
            else -> throw Exception("Такого вида литературы нет")
        }
        return isForeign
    }

    private fun getAgeCategory(): AgeCategory {
        // The resulting category must equal a book's category exactly for that book to pass;
        // unlisted ranges throw.
        val ageCategory = when (getAgeGuideSelectedResult().selectedOptionGuide.option.name) {
            "16 - 17 лет" -> AgeCategory.Age16_17
            "13 - 15 лет" -> AgeCategory.Age13_15
            "11 - 12 лет" -> AgeCategory.Age11_12
            "8 - 10 лет" -> AgeCategory.Age8_10
            else -> throw Exception("Такой категории возраста нет")
        }
        return ageCategory
    }
}
