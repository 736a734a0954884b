/*
 * Checks that MainActivity opens on the Welcome screen, with its title, buttons, credit, logo and
 * sample letters. It then records what the screen shows as printed texts and a PNG. Native
 * graphics mode lets the decor view draw real pixels into the bitmap.
 */
package com.galvaro.kidsabcadventure

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: MainActivity opens on the Welcome screen. Also the README's start command. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = resetStores()

    @Test
    fun opensOnWelcome() {
        val credit = "Made with care by the Galvaro team"
        for (text in listOf("Kids ABC Adventure", "Start Adventure", "ABC Song", credit)) {
            rule.onNodeWithText(text).assertIsDisplayed()
        }
        rule.onNodeWithContentDescription("Galvaro Learning logo").assertIsDisplayed()
        for (letter in listOf("A", "B", "C")) rule.onNodeWithText(letter).assertIsDisplayed()

        // What a user sees: the texts on the screen, and a PNG of it.
        val texts = rule.onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
            generateSequence(listOf(root)) { it.flatMap { node -> node.children }.ifEmpty { null } }
                .flatten()
        }.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // The texts are gathered level by level: generateSequence yields each level's nodes until
        // a level has no children, flatten joins all levels, and orEmpty skips nodes without text.
        println("Welcome screen texts: $texts")
        val view = rule.activity.window.decorView
        // The bitmap has the decor view's pixel size at 32 bits per pixel.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The view is drawn on the UI thread.
        rule.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The relative path resolves against the test's working directory.
        val file = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 does not change the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Welcome screen saved to ${file.absolutePath}")
    }
}
