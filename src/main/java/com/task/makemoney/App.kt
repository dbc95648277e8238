/*
 * Builds one Retrofit client at process start and keeps its ApiService in a companion field, which
 * stays null until onCreate runs.
 */
package com.task.makemoney

import android.app.Application
import com.task.makemoney.net.network.ApiService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {
    companion object {
        var testInstance: ApiService? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Gson parses reply bodies, and the RxJava2 adapter lets the interface methods return
        // Observables.
        testInstance = Retrofit.Builder().baseUrl(getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(ApiService::class.java)
    }
}
