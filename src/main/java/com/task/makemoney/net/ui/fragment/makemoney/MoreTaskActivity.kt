/*
 * Empty Activity: it has no layout or logic and starts blank.
 */
package com.task.makemoney.net.ui.fragment.makemoney

import android.app.Activity

class MoreTaskActivity : Activity()
