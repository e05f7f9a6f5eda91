/*
 * A main-bar tab: its type, icon drawable and title.
 */
package dalvilin.sports.modules.root

import androidx.annotation.DrawableRes

data class TabItem(val type: MainTabType, @DrawableRes val icon: Int, val title: String)
