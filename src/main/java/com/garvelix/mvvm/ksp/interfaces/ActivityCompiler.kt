package com.garvelix.mvvm.ksp.interfaces

import android.app.Activity

/**
 * Implemented by the generated `<Activity>_Compiler` classes; BaseActivity loads the one of its
 * page by name and calls inject once its base layout is set.
 */
interface ActivityCompiler {
    fun inject(activity: Activity)
}
