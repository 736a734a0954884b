/*
 * Draws the app's start screen in Compose. A full-screen box layers animated stars under a column
 * holding a top bar, a scrollable centre and a credit line. All state arrives as parameters and
 * every tap goes back out through a callback, so the caller owns navigation, sound and the saved
 * letter; the screen only decides which buttons to show. Private helpers build the decorative
 * A‑B‑C art, each tile a coloured, rotated square.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.ui.components.ContentColumn
import com.galvaro.kidsabcadventure.ui.components.KidIconButton
import com.galvaro.kidsabcadventure.ui.components.PrimaryButton
import com.galvaro.kidsabcadventure.ui.components.SecondaryButton
import com.galvaro.kidsabcadventure.ui.components.SoundToggleButton
import com.galvaro.kidsabcadventure.ui.components.TwinklingStars
import com.galvaro.kidsabcadventure.ui.components.rememberReduceMotion
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * Welcome/home screen in front of twinkling stars. Without a saved letter the primary
 * button starts the adventure; with one it becomes "Continue from X" with a
 * "New game" button below it. Also offers the ABC song, the sound toggle and the
 * parent settings entry.
 */
@Composable
fun WelcomeScreen(
    savedLetter: Char?,
    soundOn: Boolean,
    onStart: () -> Unit,
    onContinue: () -> Unit,
    onNewGame: () -> Unit,
    onSong: () -> Unit,
    onToggleSound: () -> Unit,
    onParentGate: () -> Unit,
    onShown: () -> Unit,
) {
    // Keyed on Unit, so onShown runs once when the screen enters composition, not on every
    // recomposition; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { onShown() }
    // This value goes only to TwinklingStars, so the star layer is the only part of this screen
    // that reacts to it.
    val reduceMotion = rememberReduceMotion()
    // Box children stack in call order, so the stars, composed first, draw underneath the content
    // column.
    Box(modifier = Modifier.fillMaxSize().background(KidsColors.background), contentAlignment = Alignment.TopStart) {
        // Twinkling stars behind the content.
        TwinklingStars(reduceMotion = reduceMotion)
        // Top arrangement keeps the icon row at the top; the weighted middle column then takes
        // whatever height is left.
        ContentColumn(verticalArrangement = Arrangement.Top) {
            // Top row: sound toggle + the Parent Settings icon.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = Dimens.space8),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Sound state is not held here: the toggle shows soundOn and reports taps, and the
                // caller must pass the new value back in for the icon to change.
                SoundToggleButton(soundOn = soundOn, onToggle = onToggleSound)
                KidIconButton(
                    icon = Icons.Rounded.Settings,
                    contentDescription = stringResource(R.string.parent_settings),
                    onClick = onParentGate,
                    tint = KidsColors.inkSoft,
                )
            }

            // weight(1f) gives this column all height left after the top row and the credit text,
            // which keeps the credit at the bottom; the scroll lets the logo, tiles and buttons
            // scroll on short screens instead of being clipped.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.dsme_logo),
                    contentDescription = stringResource(R.string.logo_description),
                    modifier = Modifier.size(96.dp),
                )
                Spacer(Modifier.height(Dimens.space12))
                Text(
                    text = stringResource(R.string.app_name),
                    style = KidsText.title,
                    color = KidsColors.ink,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(Dimens.space24))
                AlphabetTiles()

                Spacer(Modifier.height(Dimens.space32))
                // A null letter means there is no saved progress, so only the start button
                // appears; a letter such as 'D' yields a continue label plus a separate New game
                // button.
                if (savedLetter == null) {
                    PrimaryButton(
                        text = stringResource(R.string.start_adventure),
                        onClick = onStart,
                        icon = Icons.Rounded.PlayArrow,
                    )
                } else {
                    // Inside the else branch savedLetter is smart-cast to Char, and its string
                    // form fills the resource's format argument, e.g. 'D' becomes "D".
                    PrimaryButton(
                        text = stringResource(R.string.continue_letter, savedLetter.toString()),
                        onClick = onContinue,
                        icon = Icons.Rounded.PlayArrow,
                    )
                    Spacer(Modifier.height(Dimens.space12))
                    SecondaryButton(
                        text = stringResource(R.string.new_game),
                        onClick = onNewGame,
                    )
                }
                // This spacer sits outside the if, so the song button keeps the same gap whichever
                // branch was shown.
                Spacer(Modifier.height(Dimens.space12))
                PrimaryButton(
                    text = stringResource(R.string.abc_song),
                    onClick = onSong,
                    icon = Icons.Rounded.MusicNote,
                    containerColor = KidsColors.songPurple,
                )
            }

            // Placed after the weighted column rather than inside it, so the credit stays visible
            // and does not scroll away.
            Text(
                text = stringResource(R.string.developer_credit),
                style = KidsText.caption,
                color = KidsColors.inkSoft,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(top = Dimens.space12),
            )
        }
    }
}

/** Three tilted letter tiles (A, B, C) drawn in code, described as one image for accessibility. */
@Composable
private fun AlphabetTiles() {
    val desc = stringResource(R.string.welcome_art_description)
    // The description is set on the row itself; with mergeDescendants false, each tile's letter
    // text remains its own semantics node rather than being folded into the row.
    Row(
        modifier = Modifier.semantics(mergeDescendants = false) { contentDescription = desc },
        horizontalArrangement = Arrangement.spacedBy(Dimens.space12),
        verticalAlignment = Alignment.Top,
    ) {
        // Rotations are in degrees, negative tilting counterclockwise. Only B passes its own text
        // colour; A and C use the white default.
        LetterTile('A', KidsColors.sky, -8f)
        LetterTile('B', KidsColors.sunny, 4f, KidsColors.onSunny)
        LetterTile('C', KidsColors.songPurple, 10f)
    }
}

@Composable
private fun LetterTile(letter: Char, color: Color, rotation: Float, textColor: Color = Color.White) {
    // graphicsLayer comes before background, so the coloured shape and letter rotate together. The
    // rotation changes only drawing, so layout still reserves an upright 72dp square and tilted
    // corners may overlap the row spacing.
    Box(
        modifier = Modifier
            .size(72.dp)
            .graphicsLayer { rotationZ = rotation }
            .background(color, KidsShapes.answerCard),
        contentAlignment = Alignment.Center,
    ) {
        Text(letter.toString(), style = KidsText.word, color = textColor)
    }
}
