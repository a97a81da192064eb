/*
 * Declares a single non-suspending get that returns no value.
 */
package ru.symetix.libguide.data.data_source.interfaces

interface IGeneratedQuestionDataSource {
    fun get()
}
