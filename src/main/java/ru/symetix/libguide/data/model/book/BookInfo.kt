/*
 * Book record, serializable with kotlinx.serialization, that a OneAdapter list diffs by its id and
 * by full field equality.
 */
package ru.symetix.libguide.data.model.book

import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlinx.serialization.Serializable

@Serializable
data class BookInfo(
    val id: Int,
    val ageCategory: AgeCategory,
    val name: String,
    val author: String,
    val publishing: String,
    val yearOfPublishing: Int,
    val subjects: List<String>,
    val isForeign: Boolean,
    val pages: Int,
    val description: String,
    val link: String?,
    val imagePath: String?
) : Diffable {

    /**
     * Id 42 becomes key 42L, and equal ids mark the same item.
     */
    override val uniqueIdentifier: Long = id.toLong()

    override fun areContentTheSame(other: Any): Boolean {
        // Any differing constructor field counts as changed content.
        return other is BookInfo && other == this
    }

}
