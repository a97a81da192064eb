/*
 * Part of the OneAdapter stand-in (see com.idanatz.oneadapter.OneAdapter): the type of every item.
 */
package com.idanatz.oneadapter.external.interfaces

interface Diffable {
    val uniqueIdentifier: Long

    fun areContentTheSame(other: Any): Boolean
}
