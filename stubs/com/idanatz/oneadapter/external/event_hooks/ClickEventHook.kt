/*
 * Part of the OneAdapter stand-in (see com.idanatz.oneadapter.OneAdapter): a click on an item's
 * view hands the bound model to the listener.
 */
package com.idanatz.oneadapter.external.event_hooks

import com.idanatz.oneadapter.internal.holders.Metadata
import com.idanatz.oneadapter.internal.holders.ViewBinder

class ClickEventHook<M> {
    private var listener: ((M, ViewBinder, Metadata) -> Unit)? = null

    fun onClick(block: (model: M, viewBinder: ViewBinder, metadata: Metadata) -> Unit): ClickEventHook<M> {
        listener = block
        return this
    }

    internal fun click(model: M, viewBinder: ViewBinder, metadata: Metadata) {
        listener?.invoke(model, viewBinder, metadata)
    }
}
