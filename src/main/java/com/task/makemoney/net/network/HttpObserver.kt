/*
 * Observes API replies and can show a progress dialog from subscription until completion or error.
 */
package com.task.makemoney.net.network

import android.app.ProgressDialog
import android.content.Context
import android.widget.Toast
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class HttpObserver<T : BaseResponseEntity<*>>(private val context: Context, private val showLoading: Boolean = false) : Observer<T> {
    private var loading: ProgressDialog? = null

    abstract fun success(t: T)

    override fun onSubscribe(d: Disposable) {
        if (showLoading) loading = ProgressDialog.show(context, null, null)
    }

    /**
     * Code 200 reaches success; any other code goes through onError, which dismisses the dialog
     * and toasts msg, or the exception's toString if msg is null.
     */
    override fun onNext(t: T) = if (t.code == BaseResponseEntity.SUCCESS) success(t) else onError(Exception(t.msg))

    override fun onError(t: Throwable) {
        loading?.dismiss()
        Toast.makeText(context, t.message ?: t.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {
        loading?.dismiss()
    }
}
