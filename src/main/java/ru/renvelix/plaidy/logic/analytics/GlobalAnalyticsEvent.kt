/*
 * Events are sent under their own group name only, with no fixed or caller-supplied parameters.
 */
package ru.renvelix.plaidy.logic.analytics

import kotlin.Pair

enum class GlobalAnalyticsEvent(override val eventGroup: String) : AnalyticsEvent {
  APP_OPEN(eventGroup = "app_open");

  override val constantParameters: List<Pair<String, String>> = listOf()
  override val dynamicParameters: Map<String, Class<*>> = mapOf()
}
