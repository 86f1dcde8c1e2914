package com.calravel.commons.extension.android.os

import android.content.Intent
import android.os.Bundle

/** An Intent for the component className of packageName, carrying this bundle as its extras. */
fun Bundle.toIntent(packageName: String, className: String): Intent =
    Intent().setClassName(packageName, className).putExtras(this)
