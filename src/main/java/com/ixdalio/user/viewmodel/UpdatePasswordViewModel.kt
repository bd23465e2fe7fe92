/*
 * Keeps each password field's latest text and derives whether submitting is allowed, recomputing
 * this whenever any of the three changes.
 */
package com.ixdalio.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * The three password fields of the change-password screen; submitting is possible once all three hold text.
 */
class UpdatePasswordViewModel : ViewModel() {
    private val oldPassword = MutableLiveData("")
    private val newPassword = MutableLiveData("")
    private val confirmPassword = MutableLiveData("")
    /**
     * Starts false. The shared observer below recomputes from the current values of all three
     * fields: for example, old "a", new "b" and confirm "" give false until confirm gets any text.
     * Sources are observed only while submitEnabled itself has an active observer.
     */
    private val submitEnabled = MediatorLiveData<Boolean>().apply {
        value = false
        val update = Observer<String> {
            value = oldPassword().isNotEmpty() && newPassword().isNotEmpty() && confirmPassword().isNotEmpty()
        }
        addSource(oldPassword, update)
        addSource(newPassword, update)
        addSource(confirmPassword, update)
    }

    fun setOldPassword(value: String) {
        oldPassword.value = value
    }

    fun setNewPassword(value: String) {
        newPassword.value = value
    }

    fun setConfirmPassword(value: String) {
        confirmPassword.value = value
    }

    /**
     * A null value reads as an empty string.
     */
    fun oldPassword(): String = oldPassword.value.orEmpty()

    fun newPassword(): String = newPassword.value.orEmpty()

    fun confirmPassword(): String = confirmPassword.value.orEmpty()

    fun submitEnabled(): LiveData<Boolean> = submitEnabled
}
