/*
 * As an RxJava consumer, writes each received label pair into two text views: the first element
 * goes to the title view, the second to the subtitle view.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.widget.TextView
import io.reactivex.functions.Consumer

internal class PartLabelsBinder(internal val titleView: TextView, internal val subtitleView: TextView)
    : Consumer<Pair<String, String>> {

    override fun accept(pair: Pair<String, String>) {
        titleView.text = pair.first
        subtitleView.text = pair.second
    }
}
