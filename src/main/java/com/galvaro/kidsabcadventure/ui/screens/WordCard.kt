/*
 * Renders the reveal card for one letter: the upper- and lowercase letterforms in two colours
 * beside the letter's picture, the word below, and a button that forwards taps to the view model's
 * onHearIt. All inputs come through the constructor, so the class holds no state of its own, and
 * Content must be called inside a parent Column because it extends ColumnScope.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.data.Letter
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.ui.components.LetterDisplayStyle
import com.galvaro.kidsabcadventure.ui.components.SecondaryButton
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/** Word-reveal card: letterforms beside the illustration, the word, and a hear-it button. */
internal class WordCard(
    private val word: String,
    private val viewModel: GameViewModel,
    private val maxWidth: Dp,
    private val letter: Letter,
    private val illustrationSize: Dp,
) {
    /**
     * As a ColumnScope extension it is only callable from a parent Column's content lambda, and
     * the inner Column then fills that parent's width.
     */
    @Composable
    fun ColumnScope.Content() {
        // Centring every child horizontally keeps the letter row, the word and the narrower button
        // on one axis whatever their individual widths.
        Column(
            modifier = Modifier.fillMaxWidth().padding(Dimens.space16),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A single Text with maxLines = 1 keeps both letterforms on one line, sized by
                // LetterDisplayStyle from the card's maxWidth.
                Text(
                    text = buildAnnotatedString {
                        // Both cases go into one annotated string so they share a baseline: for
                        // upper "A" and lower "a" the text reads "Aa", the first glyph in sky, the
                        // second in sunny.
                        withStyle(SpanStyle(color = KidsColors.sky)) { append(letter.upper) }
                        withStyle(SpanStyle(color = KidsColors.sunny)) { append(letter.lower) }
                    },
                    maxLines = 1,
                    style = LetterDisplayStyle(maxWidth.value),
                )
                Spacer(Modifier.width(Dimens.space16))
                // The content description passes the word into the picture_description format
                // string, so screen readers announce the same word shown beneath.
                Image(
                    painter = painterResource(letter.imageRes),
                    contentDescription = stringResource(R.string.picture_description, word),
                    modifier = Modifier.size(illustrationSize),
                )
            }
            Text(word, style = KidsText.word, color = KidsColors.ink)
            Spacer(Modifier.height(Dimens.space12))
            // Remembered per viewModel so the click handler keeps its identity across recompositions.
            val onHearIt = remember(viewModel) { viewModel::onHearIt }
            // Caps the button at 260 dp wide whatever width it would otherwise take.
            SecondaryButton(
                text = stringResource(R.string.hear_it),
                icon = Icons.AutoMirrored.Rounded.VolumeUp,
                onClick = onHearIt,
                modifier = Modifier.widthIn(max = 260.dp),
            )
        }
    }
}
