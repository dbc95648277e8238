// Stand-in for the ad/task SDK's page, which can't be had: a plain screen opened with the adid.
package com.component.dly.xzzq_ywsdk

import android.app.Activity
import android.content.Context
import android.content.Intent

class YwSDK_WebActivity : Activity() {
    companion object {
        fun open(context: Context, adid: String?) = context.startActivity(
            Intent(context, YwSDK_WebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("adid", adid))
    }
}
