/*
 * Extensions that run an Observable on the IO scheduler and deliver its results on the main
 * thread, and that load an image URL center-cropped into an ImageView through Glide.
 */
package com.task.makemoney.net.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun Context.setCenterCrop(url: String, imageView: ImageView) {
    Glide.with(this).load(url).centerCrop().into(imageView)
}
