/*
 * Base fragment that inflates a subclass's layout and calls its setup hooks in a fixed order.
 */
package com.task.makemoney.net.ui.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseFragment : Fragment() {
    /**
     * requireContext throws when the fragment is not attached.
     */
    val mContext: Context get() = requireContext()

    abstract fun provideContentViewId(): Int
    abstract fun initView(rootView: View)
    abstract fun initData()
    abstract fun initListener()

    /**
     * initView gets the inflated root inside onCreateView; onViewCreated then calls initData
     * before initListener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(provideContentViewId(), container, false).also { initView(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initListener()
    }
}
