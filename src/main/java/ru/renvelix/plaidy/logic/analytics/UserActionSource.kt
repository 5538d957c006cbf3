/*
 * Records where a user triggered an action, under the shared "user_action_source" group. Each
 * constant pairs an action type with a screen or control source, and that pair becomes two fixed
 * parameters. No dynamic parameters are declared, so AnalyticsLogger reports any value passed to
 * track as unexpected.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context

import kotlin.Pair

enum class UserActionSource(
    override val eventGroup: String = "user_action_source",
    type: String, source: String
) : AnalyticsEvent {

  /**
   * Several constants share a type and differ only by source, so reports can group by action_type
   * and split by action_source.
   */
  AUDIOBOOK_PLAY_FROM_LIBRARY_LIST(type = "audiobook_play", source = "library_list"),
  AUDIOBOOK_PLAY_FROM_LIBRARY_RECENT(type = "audiobook_play", source = "library_recent"),
  AUDIOBOOK_PLAY_FROM_AUDIOBOOK_DETAILS(type = "audiobook_play", source = "audiobook_details"),
  AUDIOBOOK_PART_PLAY_FROM_CONTENTS(type = "audiobook_part_play", source = "contents"),
  AUDIOBOOK_VIEW_FROM_LIBRARY_LIST(type = "audiobook_view", source = "library_list"),
  AUDIOBOOK_VIEW_FROM_LIBRARY_RECENT(type = "audiobook_view", source = "library_recent"),
  AUDIOBOOK_VIEW_FROM_LIBRARY_PLAYBACK_PANEL(
      type = "audiobook_view",
      source = "library_playback_panel"
  ),
  ADD_BOOKMARK_FROM_AUDIOBOOK_DETAILS(type = "add_bookmark", source = "audiobook_details"),
  /**
   * For example, this constant sends action_type "add_bookmark" and action_source
   * "player_notification".
   */
  ADD_BOOKMARK_FROM_NOTIFICATION(type = "add_bookmark", source = "player_notification"),
  ADD_BOOKMARK_FROM_LIBRARY_PLAYBACK_PANEL(
      type = "add_bookmark",
      source = "library_playback_panel"
  ),
  ADD_BOOKMARK_FROM_AUDIOBOOK_BOOKMARKS(type = "add_bookmark", source = "audiobook_bookmarks"),
  PLAYBACK_REWIND_FROM_NOTIFICATION(
      type = "playback_rewind",
      source = "player_notification"
  ),
  PLAYBACK_REWIND_FROM_PLAYBACK_PANEL(
      type = "playback_rewind",
      source = "library_playback_panel"
  ),
  PLAYBACK_REWIND_FROM_AUDIOBOOK_DETAILS(
      type = "playback_rewind",
      source = "audiobook_details"
  ),
  PLAYBACK_FAST_FORWARD_FROM_PLAYER_NOTIFICATION(
      type = "playback_fast_forward",
      source = "player_notification"
  ),
  PLAYBACK_FAST_FORWARD_FROM_PLAYBACK_PANEL(
      type = "playback_fast_forward",
      source = "library_playback_panel"
  ),
  PLAYBACK_FAST_FORWARD_FROM_AUDIOBOOK_DETAILS(
      type = "playback_fast_forward",
      source = "audiobook_details"
  );

  private val type: String
  private val source: String
  override val constantParameters: List<Pair<String, String>>
  override val dynamicParameters: Map<String, Class<*>> = mapOf()

  init {
    this.type = type
    this.source = source
    // The list reads the properties, so it must be built after both are assigned above it.
    constantParameters = listOf(Pair("action_type", this.type), Pair("action_source", this.source))
  }

  /**
   * Call this with no parameters, because the empty dynamicParameters leaves nothing to supply.
   */
  fun track(context: Context, vararg parameters: Pair<String, Any>) {
    AnalyticsLogger.logEvent(this, context, *parameters)
  }
}
