package ru.symetix.libguide.state.start_fragment

/**
 * Намерения к фрагменту [StartFragment].
 */
sealed class StartFragmentIntent {
    /**
     * Изначальное намерение. Используется для
     * первого запуска фрагмента.
     */
    object InitialIntent : StartFragmentIntent()

    /**
     * Намеренение к отображению текста на месте основной формулировки стартового экрана.
     */
    object DisplayStartTestText : StartFragmentIntent()
}
