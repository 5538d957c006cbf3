/*
 * Builds the app-wide services from one Context and hands the same Player, AudiobookRepository and
 * file repository to every service that needs them. Property initializers run in declaration
 * order, so each service is created after its dependencies.
 */
package ru.renvelix.plaidy.logic

import android.content.Context
import ru.renvelix.plaidy.logic.audiofiles.AudioFilesRepository
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.touchin.roboswag.components.utils.Logic

class PlaidyLogic(context: Context) : Logic(context) {
    /**
     * Kept private, so it is reached only through the scan and selector services.
     */
    private val audioFilesRepository = AudioFilesRepository(context)

    val player = Player(context)
    val preferences = PlaybackPreferences(context)

    val dataService = AudiobookRepository(context)

    val scanService = ScanService(context, audioFilesRepository, dataService)
    val playlistService = AudiobookSelector(context, player, dataService, audioFilesRepository)
    val listenService = AudiobookPlaybackManager(context, dataService, playlistService, player)
    val timerService = TimerService(context, preferences)

    val notificationService = PlaybackNotificationHelper(context)
}
