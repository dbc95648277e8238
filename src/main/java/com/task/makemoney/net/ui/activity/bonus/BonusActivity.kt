/*
 * An Activity with no body, so it opens as a blank screen.
 */
package com.task.makemoney.net.ui.activity.bonus

import android.app.Activity

class BonusActivity : Activity()
