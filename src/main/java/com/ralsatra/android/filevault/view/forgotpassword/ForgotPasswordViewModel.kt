/*
 * Holds the screen's mode and wrong-answer counter as LiveData, and reads and writes the stored
 * answers through PrefsManager under the keys "q1" to "q3".
 */
package com.ralsatra.android.filevault.view.forgotpassword;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsatra.android.filevault.prefs.PrefsManager;

class ForgotPasswordViewModel(mContext: Context) : ViewModel() {
    private var state: MutableLiveData<Int>
    private var failureCount: MutableLiveData<Int>
    lateinit var preferences: PrefsManager
    private val appContext: Context

    init {
        appContext = mContext
        state = MutableLiveData<Int>()
        failureCount = MutableLiveData<Int>()
        // Seeding 0 lets incrementFailureCount and the activity's threshold check read the value
        // with !! without failing.
        failureCount.setValue(0)
        // -1 means no mode is known yet; the activity's observer ignores it.
        this.state.setValue(-1)
        preferences = PrefsManager(appContext)
    }

    fun getFailureCount(): LiveData<Int> {
        return failureCount
    }

    fun readForgotFlag(intent: Intent) {
        // A missing extra yields -1.
        state.setValue(intent.getIntExtra("isForgot", -1))
    }

    fun getAnswer(key: String): String? {
        return preferences.getString(key)
    }

    fun getState(): LiveData<Int> {
        return state
    }

    fun incrementFailureCount() {
        failureCount.setValue(failureCount.value!! + 1)
    }

    fun saveAnswer(key: String, values: String) {
        preferences.putString(key, values)
    }
}
