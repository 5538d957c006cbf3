/*
 * The content-selection event is logged under "select_content" with a fixed content_type and a
 * required string item_id supplied through track.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context

import kotlin.Pair

enum class SelectContentEvent(override val eventGroup: String = "select_content", contentType: String)
    : AnalyticsEvent {
  AUDIOBOOK_PLAY(contentType = "audiobook_play");

  private val contentType: String
  /**
   * This uses the constructor argument, since this initializer runs before the init block assigns
   * the property.
   */
  override val constantParameters: List<Pair<String, String>> = listOf(Pair("content_type", contentType))

  override val dynamicParameters: Map<String, Class<*>> = mapOf(
      Pair("item_id", String::class.java)
  )

  init {
    this.contentType = contentType
  }

  fun track(context: Context, vararg parameters: Pair<String, Any>) {
    AnalyticsLogger.logEvent(this, context, *parameters)
  }
}
