// Stand-in for the adapter library's row holder.
package com.zhy.adapter.recyclerview.base

import android.support.v7.widget.RecyclerView
import android.view.View

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Missing ids throw here; the library returns null.
     */
    fun <T : View> getView(viewId: Int): T = itemView.findViewById<T>(viewId)!!
}
