/*
 * User actions are logged under the shared "user_action" group with a fixed action_type parameter.
 * Most declare no dynamic parameters, and a few require one typed value passed through track.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context

import kotlin.Pair

enum class UserActions(
    override val eventGroup: String = "user_action", private val actionType: String,
    override val dynamicParameters: Map<String, Class<*>> = mapOf()
) : AnalyticsEvent {
  ADD_BOOKMARK(actionType = "add_bookmark"),
  UNDO_ADD_BOOKMARK(actionType = "undo_add_bookmark"),
  REMOVE_BOOKMARK(actionType = "remove_bookmark"),
  SELECT_CONTENT(actionType = "select_content"),
  /**
   * The flag is declared as java.lang.Boolean because AnalyticsLogger compares against the boxed
   * runtime class. The Kotlin Boolean class would resolve to the primitive and never match.
   */
  SELECT_BOOKMARK(
      actionType = "select_bookmark", dynamicParameters = mapOf(
      Pair("is_last", java.lang.Boolean::class.java)
  )
  ),
  PLAYBACK_PREVIOUS(actionType = "playback_previous"),
  PLAYBACK_NEXT(actionType = "playback_next"),
  PLAYBACK_SEEK(actionType = "playback_seek"),
  PLAYBACK_REWIND(actionType = "playback_rewind"),
  PLAYBACK_FAST_FORWARD(actionType = "playback_fast_forward"),
  /**
   * Pass timer_minutes as an Int, since a Long value would fail the exact class check.
   */
  TIMER_SET(
      actionType = "timer_set",
      dynamicParameters = mapOf(Pair("timer_minutes", Integer::class.java))
  ),
  TIMER_RESET(
      actionType = "timer_reset",
      dynamicParameters = mapOf(Pair("is_reset_by_user", java.lang.Boolean::class.java))
  );

  override val constantParameters: List<Pair<String, String>> = listOf(Pair("action_type", actionType))

  fun track(context: Context, vararg parameters: Pair<String, Any>) {
    AnalyticsLogger.logEvent(this, context, *parameters)
  }
}
