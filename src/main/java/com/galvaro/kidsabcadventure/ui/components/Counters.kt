/*
 * The game header's star and streak counters and the progress bar shared by the game and the song
 * player.
 */
package com.galvaro.kidsabcadventure.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocalFireDepartment
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/** A bar filled to [lettersDone] of [totalLetters]. */
@Composable
fun LetterProgressBar(lettersDone: Int, totalLetters: Int) {
    // The fraction is read inside a lambda. With 5 of 26 letters done it is 5/26, about 0.19, and
    // a total of 0 gives an empty bar instead of the NaN that 0f / 0 would produce. GameTest finds
    // this bar by the same fraction, done / 26f.
    LinearProgressIndicator(
        progress = { if (totalLetters > 0) lettersDone.toFloat() / totalLetters else 0f },
        modifier = Modifier
            .fillMaxWidth()
            .height(12.dp)
            .clip(KidsShapes.pill),
        color = KidsColors.successBorder,
        trackColor = KidsColors.progressTrack,
    )
}

/**
 * The star total is filled into the stars_count format string, so the wording around the number
 * comes from resources.
 */
@Composable
fun StarCounter(stars: Int) {
    Counter(Icons.Rounded.Star, KidsColors.sunny, stringResource(R.string.stars_count, stars))
}

@Composable
fun StreakCounter(days: Int) {
    // The streak label is built first, then drawn in the same pill as the star counter but with
    // the fire icon.
    val text = stringResource(R.string.streak_count, days)
    Counter(Icons.Rounded.LocalFireDepartment, KidsColors.tryAgainText, text)
}

/**
 * Shared pill for both counters: the icon, a small gap, then the text, centred on one line.
 */
@Composable
private fun Counter(icon: ImageVector, tint: Color, text: String) {
    Row(
        modifier = Modifier
            .background(KidsColors.surface, KidsShapes.pill)
            .padding(horizontal = Dimens.space12, vertical = Dimens.space4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description, so accessibility services read only the text beside
        // it, which already holds the number.
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(Dimens.space4))
        Text(text, style = KidsText.body, color = KidsColors.ink)
    }
}
