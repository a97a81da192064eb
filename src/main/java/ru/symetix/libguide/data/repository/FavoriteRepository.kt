/*
 * Declares an empty class; favorite handling lives in BookInfoRepository.
 */
package ru.symetix.libguide.data.repository

class FavoriteRepository
