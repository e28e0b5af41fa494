/*
 * Logs, under the FileVault tag, whether an in-app review flow task finished and succeeded, and
 * takes no other action on the result.
 */
package com.ralsatra.android.filevault.view.settings

import android.util.Log

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

internal object ReviewCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        Log.d("FileVault", "rateFileVault: " + task.isComplete + " " + task.isSuccessful)
    }

}
