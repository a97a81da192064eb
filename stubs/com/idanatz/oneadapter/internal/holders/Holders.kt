/*
 * Part of the OneAdapter stand-in (see com.idanatz.oneadapter.OneAdapter): what a module's onBind
 * and click hooks receive with the model.
 */
package com.idanatz.oneadapter.internal.holders

import android.view.View

class ViewBinder(val rootView: View)

class Metadata(val position: Int)
