/*
 * Draws one labelled switch row for the parent settings list, with the label and an optional hint
 * stacked on the left and the switch at the end.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

@Composable
internal fun SettingRow(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    description: String? = null,
) {
    // The test tag is built from the displayed label, so it changes with the string and locale: a
    // label "Music" gives the tag "setting_Music".
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.space8)
            .testTag("setting_$label"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text all the width the switch doesn't need, which pushes the switch
        // to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = label, color = KidsColors.ink, style = KidsText.body)
            // With a null description the row shows only the label line.
            if (description != null) {
                Text(
                    text = description,
                    color = KidsColors.inkSoft,
                    style = KidsText.caption,
                )
            }
        }
        // The switch reports the requested new value but displays only the checked value passed
        // in.
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
