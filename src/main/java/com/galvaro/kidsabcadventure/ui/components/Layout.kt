/*
 * Layout helpers shared by the screens: a centred content column capped at the content width, a
 * width-aware container, the system's reduce-motion setting, the letter display size for a width
 * and the screen title.
 */
package com.galvaro.kidsabcadventure.ui.components

import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/** Full-height column, centred and no wider than [Dimens.contentMaxWidth], with screen padding. */
@Composable
fun ContentColumn(
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Column(
            modifier = Modifier
                .widthIn(max = Dimens.contentMaxWidth)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = Dimens.screenPadding)
                .padding(bottom = Dimens.bottomSafeGap),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}

/** Fills the screen and hands [content] the width it has. */
@Composable
fun Responsive(content: @Composable (maxWidth: Dp) -> Unit) {
    BoxWithConstraints(Modifier.fillMaxSize()) { content(maxWidth) }
}

/** True when the system's animations are turned off. */
@Composable
fun rememberReduceMotion(): Boolean {
    val resolver = LocalContext.current.contentResolver
    return remember(resolver) {
        Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
    }
}

/** The big letter style for a width in dp: the smaller one on narrow phones. */
fun LetterDisplayStyle(maxWidth: Float): TextStyle = if (maxWidth < Dimens.narrowPhoneWidth.value) {
    KidsText.letterDisplaySmall
} else {
    KidsText.letterDisplay
}

@Composable
fun ScreenTitle(text: String) {
    Text(text = text, style = KidsText.title, color = KidsColors.ink)
}
