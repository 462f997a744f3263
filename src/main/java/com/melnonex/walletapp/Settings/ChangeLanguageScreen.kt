/*
 * Shows a two-entry language list with a radio icon on each row, and marks the current one from
 * settingsViewModel.isEnglishLanguage. Tapping a row switches the language through the view model
 * only when that row is not already selected, then calls onBack either way. The switch is a flip
 * rather than a set, so the screen works only as a choice between English and one other language.
 */
package com.melnonex.walletapp.Settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AppViewModel.AppViewModel
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.LanguageOption
import com.melnonex.walletapp.AuxiliaryFunctions.Element.BackPage
import com.melnonex.walletapp.R
import com.melnonex.walletapp.feature.settings.SettingsViewModel

// The languages the app has texts for
private val languages = listOf(
    LanguageOption("English", "English", Locale("en")),
    LanguageOption("Русский", "Russian", Locale("ru"))
)

// Choosing the other language switches the app to it and goes back
@Composable
fun ChangeLanguageScreen(viewModel: AppViewModel, settingsViewModel: SettingsViewModel, onBack: () -> Unit) {
    // Until the LiveData delivers a value, English is treated as the current language.
    val isEnglish by settingsViewModel.isEnglishLanguage.observeAsState(true)
    BackPage({ Text(stringResource(R.string.your_choose)) }, onBack, 8.dp) {
        languages.forEach { option ->
            val selected = (option.locale.language == "en") == isEnglish
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // toggleLanguage flips the language, so calling it on the row already
                        // selected would switch away from it; the guard makes that tap just go
                        // back.
                        if (!selected) settingsViewModel.toggleLanguage()
                        onBack()
                    }
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decorative (no content description); the row's texts carry the
                // meaning.
                Icon(
                    painterResource(if (selected) R.drawable.radio_button else R.drawable.radio_button_unchecked),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary
                )
                Column(Modifier.padding(start = 16.dp)) {
                    // The name in its own language on top, the English name below in smaller,
                    // lighter text.
                    Text(option.displayName, color = MaterialTheme.colorScheme.onSurface, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(option.englishName, color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp, fontWeight = FontWeight.Light)
                }
            }
        }
    }
}
