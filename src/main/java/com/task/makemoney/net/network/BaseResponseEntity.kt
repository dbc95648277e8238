/*
 * Reply envelope: a status code, with 200 meaning success, a message and the payload.
 */
package com.task.makemoney.net.network

class BaseResponseEntity<T>(val code: Int, val msg: String?, val data: T) {
    companion object {
        const val SUCCESS = 200
    }
}
