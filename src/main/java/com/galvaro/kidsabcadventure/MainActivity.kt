/*
 * The app's single activity. It gets the AppContainer and the shared GameViewModel (through
 * GameViewModel.factory) as view models, so both outlive a configuration change together, and
 * shows the navigation graph inside the app theme. Stopping the activity saves the game in
 * progress.
 */
package com.galvaro.kidsabcadventure

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.navigation.KidsNavGraph
import com.galvaro.kidsabcadventure.ui.theme.DsmeKidsTheme

class MainActivity : ComponentActivity() {

    private lateinit var gameViewModel: GameViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new container per activity would leave the old one's players running beside its own.
        val container = ViewModelProvider(this, viewModelFactory {
            initializer { ContainerHolder(AppContainer(applicationContext)) }
        })[ContainerHolder::class.java].container
        val factory = GameViewModel.factory(container.progressStore, container.audio) { letter ->
            getString(letter.wordRes)
        }
        gameViewModel = ViewModelProvider(this, factory)[GameViewModel::class.java]
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        setContent {
            DsmeKidsTheme {
                KidsNavGraph(container, gameViewModel, versionName)
            }
        }
    }

    override fun onStop() {
        // Persist right away, so a game left in the background resumes where it was.
        gameViewModel.saveNow()
        super.onStop()
    }
}

/** Holds the AppContainer as long as the activity's view models live, then silences its audio. */
private class ContainerHolder(val container: AppContainer) : ViewModel() {
    override fun onCleared() = container.audio.release()
}
