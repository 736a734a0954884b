/*
 * Walks MainActivity from the Welcome screen to the game, the song and the parent gate, returning
 * to Welcome after each. Every hop is a click followed by settleUntil, so a screen that appears
 * some frames after the click still passes, and one that never appears fails when settleUntil
 * times out.
 */
package com.galvaro.kidsabcadventure

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** The navigation graph (issue 3): Welcome to the game, the song and the parent gate, and back. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NavGraphTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before
    fun setUp() {
        resetStores()
        // Each MediaPlayer reports a 60 000 ms track at position 0, so the song screen has a
        // length to prepare and show.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    private fun go(click: () -> Unit, shows: String) {
        click()
        rule.settleUntil { rule.shows(shows) }
        rule.onNodeWithText(shows).assertIsDisplayed()
    }

    /**
     * Wraps the click in a lambda that returns Unit, so go can run it later as its () -> Unit
     * argument.
     */
    private fun text(t: String) = { rule.onNodeWithText(t).performClick(); Unit }

    private fun icon(d: String) = { rule.onNodeWithContentDescription(d).performClick(); Unit }

    @Test
    fun walksTheRoutes() {
        go(text("Start Adventure"), "Letter 1 of 26")
        go(icon("Home"), "Continue from A")
        go(text("ABC Song"), "Voice")
        go(icon("Back"), "Continue from A")
        go(icon("Grown-up settings"), "For grown-ups")
        go(text("Cancel"), "Continue from A")
        // Cancel must remove the gate entirely, not just show Welcome in front of it.
        rule.onNodeWithText("For grown-ups").assertDoesNotExist()
    }
}
