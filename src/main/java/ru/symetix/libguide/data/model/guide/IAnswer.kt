/*
 * Marker type with no members for option answers; QuestionGuide implements it.
 */
package ru.symetix.libguide.data.model.guide

interface IAnswer
