package kotlin.ranges

import kotlin.collections.IntIterator

/**
 * An iterator over a progression of values of type `Int`.
 * @property d the number by which the value is incremented on each step.
 */
public class c(first: Int, last: Int, private val d: Int) :
        IntIterator() {

    private val a: Int = last
    /**
     * The flag starts false when the bounds run against the step, so an empty progression yields
     * nothing.
     */
    private var b: Boolean = if (d > 0) first <= last else first >= last
    private var c: Int = if (b) first else a

    override fun hasNext(): Boolean = b

    override fun nextInt(): Int {
        val value = c
        // Stopping on the last value before adding d keeps c from overflowing, e.g. when last is
        // Int.MAX_VALUE.
        if (value == a) {
            if (!b) throw kotlin.NoSuchElementException()
            b = false
        }
        else {
            c += d
        }
        return value
    }
}
