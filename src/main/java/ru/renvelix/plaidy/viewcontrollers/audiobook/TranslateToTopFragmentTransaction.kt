/*
 * Adapts TranslateToTopTransaction to the BiFunction form that pushWith takes. The fragment
 * argument is ignored, and the transaction comes back with the slide animation set.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import io.reactivex.functions.BiFunction

object TranslateToTopFragmentTransaction : BiFunction<FragmentTransaction, Fragment, FragmentTransaction> {
    override fun apply(t1: FragmentTransaction, t2: Fragment): FragmentTransaction {
        return TranslateToTopTransaction.invoke(t1)
    }
}
