package ru.symetix.libguide.data.repository

import ru.symetix.libguide.data.model.guide.GuideSelectedResult

class GuideSelectedResultRepository {

    private val mGuideResult: MutableList<GuideSelectedResult> = mutableListOf()

    /**
     * Returns the backing list itself, so it reflects later changes.
     */
    val guideResult: List<GuideSelectedResult>
        get() = mGuideResult

    /**
     * Rebuilt on every read; when names repeat, the last added result wins.
     */
    val guideResultMap: Map<String, GuideSelectedResult>
        get() = mGuideResult.associateBy { it.questionGuide.question.name }

    /**
     * Adds a result.
     *
     * @param guideSelectedResult result for add
     */
    fun add(guideSelectedResult: GuideSelectedResult) {
        // Duplicates are kept.
        mGuideResult += guideSelectedResult
    }

    /**
     * Removes the given result.
     *
     * @param guideSelectedResult result for removal
     */
    fun reset(guideSelectedResult: GuideSelectedResult) {
        // Removes only the first entry equal to the argument.
        mGuideResult -= guideSelectedResult
    }

    fun clear() {
        mGuideResult.clear()
    }

}
