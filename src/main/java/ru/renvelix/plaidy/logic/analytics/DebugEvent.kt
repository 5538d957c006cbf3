/*
 * Debug analytics events are logged under the shared "debug_event" group. Each is told apart by a
 * fixed event_id parameter and lists the typed values its track call must supply.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context

import kotlin.Pair

enum class DebugEvent(override val eventGroup: String = "debug_event", eventId: String, override val dynamicParameters: Map<String, Class<*>>)
    : AnalyticsEvent {
  /**
   * The count is declared as Integer::class.java so a boxed Int passes AnalyticsLogger's exact
   * class check.
   */
  LIBRARY_CHANGE(eventId = "library_change", dynamicParameters = mapOf(
      Pair("audiobooks_count", Integer::class.java)
  )),
  /**
   * Adding and removing relevant library items declare the same four parameters, so both calls
   * must supply every one or the unused names are reported.
   */
  LIBRARY_ADD_RELEVANT_ITEM(eventId = "library_add_relevant_item", dynamicParameters = mapOf(
      Pair("item_id", String::class.java),
      Pair("first_file_name", String::class.java),
      Pair("average_duration", Integer::class.java),
      Pair("genres", String::class.java)
  )),
  LIBRARY_REMOVE_NON_RELEVANT_ITEM(eventId = "library_remove_non_relevant_item", dynamicParameters = mapOf(
      Pair("item_id", String::class.java),
      Pair("first_file_name", String::class.java),
      Pair("average_duration", Integer::class.java),
      Pair("genres", String::class.java)
  )),
  PLAYBACK_UNEXPECTED_EXTENSION_ERROR(eventId = "playback_unexpected_extension_error", dynamicParameters = mapOf(
      Pair("file_extension", String::class.java)
  ));

  private val eventId: String
  override val constantParameters: List<Pair<String, String>> = listOf(Pair("event_id", eventId))

  init {
    this.eventId = eventId
  }

  /**
   * Values reach AnalyticsLogger.logEvent unchanged, and unknown, repeated or missing names are
   * reported there.
   */
  fun track(context: Context, vararg parameters: Pair<String, Any>) {
    AnalyticsLogger.logEvent(this, context, *parameters)
  }
}
