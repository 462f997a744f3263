/*
 * Creates the app's view models on request by matching the requested class against three known
 * types, and throws for any other class. One SettingsViewModel is built lazily per factory and
 * shared: AppViewModel receives it, and requests for SettingsViewModel return that same instance.
 */
package com.melnonex.walletapp.AppViewModel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnonex.walletapp.Repository.AppRepository
import com.melnonex.walletapp.feature.registration.RegistrationViewModel
import com.melnonex.walletapp.feature.settings.SettingsViewModel

// ViewModel factory used to create AppViewModel, SettingsViewModel and RegistrationViewModel.
class AppViewModelFactory(
    private val repository: AppRepository,
    private val application: Application
) : ViewModelProvider.Factory {

    private val settingsViewModel by lazy {
        SettingsViewModel(application)
    }
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Branch order matters because isAssignableFrom also matches supertypes, so a request
            // for plain ViewModel lands here.
            modelClass.isAssignableFrom(AppViewModel::class.java) ->
                AppViewModel(repository, application, settingsViewModel) as T
            modelClass.isAssignableFrom(SettingsViewModel::class.java) ->
                settingsViewModel as T
            // Unlike settings, each request gets a new instance.
            modelClass.isAssignableFrom(RegistrationViewModel::class.java) ->
                RegistrationViewModel() as T
            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
