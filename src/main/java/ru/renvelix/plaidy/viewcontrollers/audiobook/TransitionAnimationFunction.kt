/*
 * Sets the transaction's custom animations to no enter animation (0) and a translate-to-bottom
 * exit. It ignores the fragment argument and returns the same transaction.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import io.reactivex.functions.BiFunction
import ru.renvelix.plaidy.R

internal object TransitionAnimationFunction : BiFunction<FragmentTransaction, Fragment, FragmentTransaction> {

    override fun apply(
            fragmentTransaction: FragmentTransaction,
            fragment: Fragment
    ): FragmentTransaction = fragmentTransaction.setCustomAnimations(
            0,
            R.anim.audiobook_details_translate_to_bottom_anim
    )
}
