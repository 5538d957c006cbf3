/*
 * Screen-view events each carry their own group, a fixed item_category and one required dynamic
 * value. That value is a string item id for details, or an Int count for the bookmark and contents
 * lists.
 */
package ru.renvelix.plaidy.logic.analytics

import android.content.Context

import kotlin.Pair

enum class ViewEvent(
    override val eventGroup: String, override val constantParameters: List<Pair<String, String>>,
    override val dynamicParameters: Map<String, Class<*>>
) : AnalyticsEvent {
  AUDIOBOOK_DETAILS(
      eventGroup = "view_item",
      constantParameters = listOf(Pair("item_category", "audiobooks")),
      dynamicParameters = mapOf(Pair("item_id", String::class.java))
  ),
  /**
   * Both list screens share the "view_item_list" group and are told apart only by item_category.
   */
  AUDIOBOOK_BOOKMARKS(
      eventGroup = "view_item_list",
      constantParameters = listOf(Pair("item_category", "audiobook_bookmarks")),
      dynamicParameters = mapOf(Pair("bookmarks_count", Integer::class.java))
  ),
  AUDIOBOOK_CONTENTS(
      eventGroup = "view_item_list",
      constantParameters = listOf(Pair("item_category", "audiobook_contents")),
      dynamicParameters = mapOf(Pair("contents_count", Integer::class.java))
  );

  fun track(context: Context, vararg parameters: Pair<String, Any>) {
    AnalyticsLogger.logEvent(this, context, *parameters)
  }
}
