/*
 * Keeps the dark theme, English or Russian language, authentication method and test network
 * visibility in a private SharedPreferences file, and exposes each one as LiveData. Each toggle or
 * setter updates its LiveData first and then writes the preference with apply, so the disk write
 * happens asynchronously. Initial values are read from preferences during construction. When
 * nothing is stored, they fall back to the system night mode, the system language, PASSWORD, or
 * false. Changing test network visibility also emits on a SharedFlow that has no replay, so only
 * collectors that are subscribed at that moment receive the event.
 */
package com.melnonex.walletapp.feature.settings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.LocaleList
import android.util.Log

import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.AuthMethod

import java.util.Locale

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

	private val sharedPreferences: SharedPreferences =
		getApplication<Application>().getSharedPreferences("settings_preferences", Context.MODE_PRIVATE)
	private val gson = Gson()

	// Event для изменения сетей
	private val _onTestNetworksChanged = MutableSharedFlow<Boolean>()
	val onTestNetworksChanged: SharedFlow<Boolean> = _onTestNetworksChanged.asSharedFlow()

	// Theme management
	private val _isDarkTheme = MutableLiveData<Boolean>(getInitialThemePreference())
	val isDarkTheme: LiveData<Boolean> get() = _isDarkTheme

	/**
	 * Returns the stored choice if the key exists. Otherwise it reads the night bits of the
	 * current uiMode; for example, UI_MODE_NIGHT_YES gives true. The contains check is needed
	 * because getBoolean's default of false cannot tell an unset key from a stored false.
	 */
	private fun getInitialThemePreference(): Boolean {
		try {
			val savedPreference = sharedPreferences.getBoolean("is_dark_theme", false)
			return if (sharedPreferences.contains("is_dark_theme")) {
				savedPreference
			} else {
				val isDefaultNightMode = getApplication<Application>().resources.configuration.uiMode and
						Configuration.UI_MODE_NIGHT_MASK
				isDefaultNightMode == Configuration.UI_MODE_NIGHT_YES
			}
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error getting initial theme preference", e)
			return false
		}
	}

	private fun saveThemePreference(isDarkTheme: Boolean) {
		val editor = sharedPreferences.edit()
		editor.putBoolean("is_dark_theme", isDarkTheme)
		editor.apply()
	}

	fun toggleTheme() {
		// A null value is treated as dark, so the first toggle then yields light (false).
		val newTheme = !(_isDarkTheme.value ?: true)
		_isDarkTheme.value = newTheme
		saveThemePreference(newTheme)
	}

	// Language management
	private val _isEnglishLanguage = MutableLiveData<Boolean>(getSavedLanguagePreference())
	val isEnglishLanguage: LiveData<Boolean> get() = _isEnglishLanguage

	/**
	 * When no value is stored, this follows the default Locale at construction time, so the
	 * language tracks the system until the user first toggles it.
	 */
	private fun getSavedLanguagePreference(): Boolean {
		return sharedPreferences.getBoolean("is_english_language", isSystemLanguageEnglish())
	}

	private fun saveLanguagePreference(isEnglishLanguage: Boolean) {
		val editor = sharedPreferences.edit()
		editor.putBoolean("is_english_language", isEnglishLanguage)
		editor.apply()
	}

	internal fun isSystemLanguageEnglish(): Boolean {
		// Only the language code is compared, so en-US and en-GB both count as English.
		val systemLanguage = Locale.getDefault().language
		return systemLanguage == "en"
	}

	fun toggleLanguage() {
		try {
			// Null is treated as not English, so the toggle then selects English.
			val newLanguage = !(_isEnglishLanguage.value ?: false)
			_isEnglishLanguage.value = newLanguage
			saveLanguagePreference(newLanguage)
			updateLocale(newLanguage)
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error toggling language", e)
		}
	}

	private fun updateLocale(isEnglishLanguage: Boolean) {
		try {
			// Any value other than English maps to Russian. Both the default Locale and the
			// default LocaleList are replaced for the whole process, and the application's
			// resource configuration is changed in place.
			val locale = if (isEnglishLanguage) Locale("en") else Locale("ru")
			Locale.setDefault(locale) // Обновляем локаль по умолчанию

			val context = getApplication<Application>()
			val resources = context.resources
			val config = resources.configuration
			config.setLocale(locale)

			val localeList = LocaleList(locale)
			LocaleList.setDefault(localeList)
			config.setLocales(localeList)

			resources.updateConfiguration(config, resources.displayMetrics)
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error updating locale", e)
		}
	}

	// Authentication method management using enum
	private val _selectedAuthMethod = MutableLiveData<AuthMethod>()
	private val selectedAuthMethod: LiveData<AuthMethod> = _selectedAuthMethod

	val authMethod: LiveData<AuthMethod> get() = selectedAuthMethod

	// Show Test Networks management
	private val _showTestNetworks = MutableLiveData<Boolean>()
	val showTestNetworks: LiveData<Boolean> get() = _showTestNetworks

	/**
	 * Kotlin runs property initializers and init blocks in declaration order. If this block were
	 * moved above the LiveData declarations, it would set values on fields that are still null.
	 */
	init {
		// Инициализация значений после создания всех LiveData
		_selectedAuthMethod.value = getAuthMethodFromPrefs()
		// The advanced_user key backs test network visibility; getShowTestNetworks and
		// updateShowTestNetworks use the same key.
		_showTestNetworks.value = sharedPreferences.getBoolean("advanced_user", false)
	}

	fun updateShowTestNetworks(show: Boolean) {
		try {
			sharedPreferences.edit { putBoolean("advanced_user", show) }
			_showTestNetworks.value = show

			// Emit event с New value
			viewModelScope.launch {
				_onTestNetworksChanged.emit(show)
			}
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error updating show test networks", e)
		}
	}

	/**
	 * Reads storage directly instead of the LiveData. Because apply updates the in-memory
	 * preferences at once, this reflects the last write immediately.
	 */
	fun getShowTestNetworks(): Boolean = sharedPreferences.getBoolean("advanced_user", false)

	fun setAuthMethod(authMethod: AuthMethod) {
		try {
			_selectedAuthMethod.value = authMethod
			saveAuthMethodToPrefs(authMethod)
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error setting auth method", e)
		}
	}

	private fun saveAuthMethodToPrefs(authMethod: AuthMethod) {
		try {
			val editor = sharedPreferences.edit()
			// By default, Gson writes an enum as a JSON string holding its constant name.
			val json = gson.toJson(authMethod) // Преобразуем enum в JSON
			editor.putString("auth_method", json)
			editor.apply()
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error saving auth method to preferences", e)
		}
	}

	private fun getAuthMethodFromPrefs(): AuthMethod {
		return try {
			val json = sharedPreferences.getString("auth_method", null)
			if (json != null) {
				val type = object : TypeToken<AuthMethod>() {}.type
				// A stored name that no longer exists in AuthMethod makes Gson return null. The !!
				// then throws, the catch below handles it, and PASSWORD is returned; malformed
				// JSON ends the same way.
				gson.fromJson<AuthMethod>(json, type)!!
			} else {
				AuthMethod.PASSWORD // Значение по умолчанию
			}
		} catch (e: Exception) {
			Log.e("SettingsViewModel", "Error retrieving auth method from preferences", e)
			AuthMethod.PASSWORD // Значение по умолчанию в случае ошибки
		}
	}
}
