/*
 * Draws a Material 3 bottom navigation bar with one item for each tab in the given list, and
 * highlights the item whose route equals currentRoute. Selection is worked out again on every
 * composition from currentRoute. Clicks go up through navigateToRoute, so the caller owns
 * navigation and must pass the new route back for the highlight to move.
 */
package com.melnonex.walletapp.AuxiliaryFunctions.Element

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnonex.walletapp.AuxiliaryFunctions.SealedClass.BottomBarTab

/**
 * Holds no state of its own: if currentRoute is null or matches no tab, no item shows as selected.
 */
@Composable
fun AppBottomBar(
    bottomBarTabs: List<BottomBarTab>,
    currentRoute: String?,
    navigateToRoute: (String) -> Unit
) {
    NavigationBar(
        containerColor = MaterialTheme.colorScheme.surface,
        tonalElevation = 0.dp
    ) {
        // Items appear in list order, and two tabs with the same route would both be highlighted.
        bottomBarTabs.forEach { bottomNavItem ->
            val selected = currentRoute == bottomNavItem.route
            // Keying remember on the route, the tab and the callback rebuilds the lambda when any
            // of them changes, so it never uses an outdated currentRoute.
            val onClick = remember(currentRoute, bottomNavItem, navigateToRoute) {
                {
                    // Tapping the tab that is already selected does nothing, which avoids
                    // navigating again to the same route.
                    if (currentRoute != bottomNavItem.route) {
                        navigateToRoute(bottomNavItem.route)
                    }
                }
            }
            // Icon and label colours are chosen from selected, and the indicator uses the same
            // surface colour as the bar, so it blends in.
            NavigationBarItem(
                selected = selected,
                onClick = onClick,

                icon = {
                    Icon(
                        painter = painterResource(id = bottomNavItem.icon),
                        contentDescription = stringResource(id = bottomNavItem.label),
                        modifier = Modifier.scale(1.4f),
                        tint = if(selected)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    )
                          },
                label = { Text(
                    text = stringResource(id = bottomNavItem.label),
                    color = if(selected)MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Light
                    )
                    )},
                alwaysShowLabel = true, // Завжди показувати текст під іконками
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = MaterialTheme.colorScheme.primary,
                    indicatorColor = MaterialTheme.colorScheme.surface
                )
            )
        }
    }
}
