/*
 * Draws decorative celebration and background effects, each filling its own Compose canvas. Each
 * composable keeps its animation state in remember: either an Animatable driven from a
 * LaunchedEffect keyed on an input, or an infinite transition. It reads the current value during
 * composition, so every frame recomposes and redraws. Random layouts use fixed seeds, so the same
 * arrangement appears every time. A shared palette and a five-point star helper are reused across
 * the effects.
 */
package com.galvaro.kidsabcadventure.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.graphics.drawscope.translate
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * StarBurst picks from this palette by index modulo its size, and Confetti picks from it at
 * random.
 */
private val celebrationColors = listOf(
    KidsColors.sunny,
    KidsColors.sky,
    KidsColors.songPurple,
    KidsColors.successBorder,
    KidsColors.tryAgainText,
    KidsColors.primary,
)

/**
 * Builds ten vertices that alternate between the outer radius and an inner radius of 0.45 times
 * it, stepping PI/5 each time. The walk starts at -PI/2, so with the canvas y axis pointing down
 * the first spike points straight up. For example, radius 20 gives inner points at 9.
 */
private fun DrawScope.drawStar(center: Offset, radius: Float, color: Color, alpha: Float = 1f) {
    val path = Path()
    val spikes = 5
    val inner = radius * 0.45f
    val step = PI / spikes
    var angle = -PI / 2
    repeat(spikes * 2) { i ->
        val r = if (i % 2 == 0) radius else inner
        val p = Offset(
            center.x + cos(angle).toFloat() * r,
            center.y + sin(angle).toFloat() * r,
        )
        if (i == 0) path.moveTo(p.x, p.y) else path.lineTo(p.x, p.y)
        angle += step
    }
    path.close()
    drawPath(path, color, alpha = alpha)
}

/** Burst of stars expanding outward. `trigger` bumps to replay. */
@Composable
fun StarBurst(trigger: Int, reduceMotion: Boolean, modifier: Modifier = Modifier) {
    // A value of 0 means hidden, because the early return below skips drawing at t <= 0.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(trigger) {
        // Trigger 0 is treated as the idle state and never plays. Any other new value cancels a
        // running burst and restarts it from 0.
        if (trigger == 0) return@LaunchedEffect
        progress.snapTo(0f)
        progress.animateTo(
            1f,
            tween(
                if (reduceMotion) 300 else 600,
                easing = LinearEasing,
            ),
        )
        // Snapping back to 0 after the animation makes the burst disappear instead of leaving
        // faded stars drawn.
        progress.snapTo(0f)
    }
    val t = progress.value
    if (t <= 0f) return
    Canvas(modifier.fillMaxSize()) {
        val c = Offset(size.width / 2f, size.height / 2f)
        val maxR = minOf(size.width, size.height) * 0.45f
        val alpha = (1f - t).coerceIn(0f, 1f)
        val n = 8
        for (i in 0 until n) {
            // n / 2 is integer division giving 4, so the angle is i * PI / 4 and the eight stars
            // sit 45 degrees apart.
            val ang = i * PI / (n / 2)
            // With reduceMotion the stars stay at 60% of maxR and only fade and shrink.
            val dist = if (reduceMotion) maxR * 0.6f else maxR * t
            val p = Offset(
                c.x + cos(ang).toFloat() * dist,
                c.y + sin(ang).toFloat() * dist,
            )
            // Star radius shrinks from 18 at t = 0 to 10.8 at t = 1, and colors repeat every six
            // stars.
            drawStar(p, 18f * (1f - 0.4f * t), celebrationColors[i % celebrationColors.size], alpha)
        }
    }
}

/** Colored rectangles falling from the top. Toggled by `running`. */
@Composable
fun Confetti(running: Boolean, reduceMotion: Boolean, modifier: Modifier = Modifier) {
    // Seed 42 yields the same 80 pieces on every first composition. x is a fraction of the width,
    // speed runs from 0.5 to 1.5, size from 10 to 20, and drift from -0.1 to 0.1.
    val pieces = remember {
        val rnd = Random(42)
        List(80) {
            ConfettiPiece(
                x = rnd.nextFloat(),
                speed = 0.5f + rnd.nextFloat(),
                size = 10f + rnd.nextFloat() * 10f,
                color = celebrationColors[rnd.nextInt(celebrationColors.size)],
                spin = rnd.nextFloat() * 360f,
                drift = (rnd.nextFloat() - 0.5f) * 0.2f,
            )
        }
    }
    val t = remember { Animatable(0f) }
    // Only a change to true restarts the fall. A change to false does not cancel an animation
    // already under way.
    LaunchedEffect(running) {
        if (running) {
            t.snapTo(0f)
            t.animateTo(1f, tween(3000, easing = LinearEasing))
        }
    }
    val p = t.value
    // While not running, pieces are still drawn until the animation finishes. At p = 0 each y is
    // -2 * size, which places every piece above the top edge.
    if (!running && p >= 1f) return
    if (reduceMotion) return
    Canvas(modifier.fillMaxSize()) {
        pieces.forEach { piece ->
            val y = (piece.speed * p * 1.4f * size.height) - piece.size * 2f
            if (y > size.height) return@forEach
            val x = (piece.x + piece.drift * p) * size.width
            // Each piece adds two full turns over the three-second fall, around its own position.
            rotate(piece.spin + 720f * p, pivot = Offset(x, y)) {
                // Offsetting by half the width and half the height (size / 4) centres the size x
                // size/2 rectangle on (x, y).
                translate(left = x - piece.size / 2f, top = y - piece.size / 4f) {
                    drawRect(
                        color = piece.color,
                        topLeft = Offset.Zero,
                        size = Size(piece.size, piece.size / 2f),
                        alpha = 1f - 0.3f * p,
                    )
                }
            }
        }
    }
}

/** Subtle twinkling stars placed around a screen. */
@Composable
fun TwinklingStars(modifier: Modifier = Modifier, reduceMotion: Boolean = false) {
    val positions = remember {
        val rnd = Random(7)
        // Each entry holds x, y (limited to the top 60% of the height), a radius from 8 to 18, and
        // a phase offset in [0, 1) that staggers the twinkle.
        List(14) { Triple(rnd.nextFloat(), rnd.nextFloat() * 0.6f, rnd.nextFloat() * 10f + 8f) to rnd.nextFloat() }
    }
    val transition = rememberInfiniteTransition(label = "twinkle")
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing), RepeatMode.Restart),
        label = "phase",
    )
    Canvas(modifier.fillMaxSize()) {
        positions.forEach { (triple, offset) ->
            val (fx, fy, r) = triple
            // The sine is mapped from [-1, 1] into [0, 1].
            val intensity = (sin((phase + offset) * 2f * PI).toFloat() * 0.5f + 0.5f)
            // This keeps alpha between 0.35 and 0.8 when animated.
            val alpha = if (reduceMotion) 0.6f else (0.35f + 0.45f * intensity)
            drawStar(
                Offset(size.width * fx, size.height * fy),
                r,
                KidsColors.sunny,
                alpha,
            )
        }
    }
}

/** Floating music notes drifting upward. */
@Composable
fun FloatingNotes(modifier: Modifier = Modifier, reduceMotion: Boolean = false) {
    val notes = remember {
        val rnd = Random(11)
        // Each entry holds x, y as fractions, and a note size from 14 to 26.
        List(10) { Triple(rnd.nextFloat(), rnd.nextFloat(), rnd.nextFloat() * 12f + 14f) }
    }
    val transition = rememberInfiniteTransition(label = "notes")
    val t by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(12000, easing = LinearEasing), RepeatMode.Restart),
        label = "notePhase",
    )
    Canvas(modifier.fillMaxSize()) {
        notes.forEach { (fx, fy, noteSize) ->
            val y = if (reduceMotion) fy * size.height
            else ((fy - t + 1f) % 1f) * size.height
            // The note sways by up to 12 px, completing four cycles per 12-second loop, phased by
            // its y.
            val x = size.width * fx + (if (reduceMotion) 0f else sin((t * 4 + fy) * PI * 2).toFloat() * 12f)
            val alpha = 0.25f
            drawCircle(
                color = KidsColors.songPurple,
                radius = noteSize * 0.5f,
                center = Offset(x, y),
                alpha = alpha,
            )
            // stem
            drawRect(
                color = KidsColors.songPurple,
                topLeft = Offset(x + noteSize * 0.4f, y - noteSize * 1.6f),
                size = Size(noteSize * 0.16f, noteSize * 1.6f),
                alpha = alpha,
            )
        }
    }
}

/** One confetti piece: x as a width fraction, fall speed, size in px, colour, start angle, drift. */
private class ConfettiPiece(
    val x: Float,
    val speed: Float,
    val size: Float,
    val color: Color,
    val spin: Float,
    val drift: Float,
)
