package com.melnonex.walletapp.feature.settings

import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.Element
import com.melnonex.walletapp.AuxiliaryFunctions.DataClass.SettingsBlock
import com.melnonex.walletapp.AuxiliaryFunctions.ENUM.ElementType
import com.melnonex.walletapp.feature.settings.components.SettingsActions

/**
 * One block of the settings list: its header, then each item as a switch (initialised from its
 * preference) or as a clickable row; both hand the item to actions.
 */
@Composable
fun settingsBlockItem(
    settingsBlock: SettingsBlock,
    actions: SettingsActions,
    onChangePasswordClick: () -> Unit,
    onChangeLanguageClick: () -> Unit,
    sharedPreferences: SharedPreferences,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = settingsBlock.header,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(vertical = 8.dp)
        )
        settingsBlock.items.forEach { item ->
            when (item.type) {
                ElementType.SWITCH -> {
                    val checkedState = remember(item.prefsKey) {
                        mutableStateOf(sharedPreferences.getBoolean(item.prefsKey, false))
                    }
                    // The whole row toggles the switch
                    Row(
                        modifier = Modifier.toggleable(value = checkedState.value, role = Role.Switch) { newValue ->
                            checkedState.value = newValue
                            actions.handleSettingChange(item, newValue, checkedState, onChangePasswordClick, onChangeLanguageClick)
                        },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ItemTexts(item, Modifier.weight(1f))
                        Switch(checked = checkedState.value, onCheckedChange = null)
                    }
                }

                ElementType.BUTTON -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { actions.handleSettingClick(item, onChangePasswordClick, onChangeLanguageClick) }
                    ) {
                        ItemTexts(item, Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

// Name and description of one item
@Composable
private fun ItemTexts(item: Element, modifier: Modifier) {
    Column(modifier = modifier.padding(vertical = 8.dp)) {
        Text(text = item.name, color = MaterialTheme.colorScheme.onSurface, fontSize = 16.sp)
        Text(
            text = item.description,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            fontSize = 12.sp
        )
    }
}
