// Stand-in for the RecyclerView adapter library, served by no registry here.
package com.zhy.adapter.recyclerview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zhy.adapter.recyclerview.base.ViewHolder

/**
 * Binds each row through convert, but lacks the library adapter's item-click listener support.
 */
abstract class CommonAdapter<T>(private val context: Context, private val layoutId: Int, private val datas: List<T>) :
    RecyclerView.Adapter<ViewHolder>() {
    abstract fun convert(holder: ViewHolder?, t: T?, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = convert(holder, datas[position], position)

    override fun getItemCount() = datas.size
}
