/*
 * List item that the adapter library diffs first by its id and then by data-class equality.
 */
package ru.symetix.libguide.data.model

import com.idanatz.oneadapter.external.interfaces.Diffable

data class TextOnlyItem(
	val id : Int,
	val name : String,
	val text: String
) : Diffable {
	override val uniqueIdentifier = id.toLong()
	
	override fun areContentTheSame(other: Any) : Boolean {
		if (other !is TextOnlyItem) return false
		// Data-class equality compares id, name and text together.
		return other == this
	}
}
