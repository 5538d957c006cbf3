/*
 * Contract for an analytics event: group name, fixed parameters, typed allowed parameters.
 */
package ru.renvelix.plaidy.logic.analytics

import kotlin.Pair

interface AnalyticsEvent {
  val eventGroup: String
  val constantParameters: List<Pair<String, String>>
  val dynamicParameters: Map<String, Class<*>>
}
