/*
 * Two GET endpoints take their query parameters from a map; replies arrive wrapped in
 * BaseResponseEntity, holding either the full game list bean or only the joined games.
 */
package com.task.makemoney.net.network

import com.task.makemoney.net.ui.fragment.makemoney.bean.GameListBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface ApiService {
    @GET("getGameList")
    fun getGameList(@QueryMap map: Map<String, String>): Observable<BaseResponseEntity<GameListBean>>

    @GET("getJoined")
    fun getJoined(@QueryMap map: Map<String, String>): Observable<BaseResponseEntity<List<GameListBean.GameList>>>
}
