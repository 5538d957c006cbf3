package kotlin.ranges

import kotlin.collections.IntIterator

public open class a_2(
        start: Int,
        endInclusive: Int
) : Iterable<Int> {

    /**
     * The first element in the progression.
     */
    public val a: Int = start

    /**
     * The last element in the progression.
     */
    public val b: Int = endInclusive

    /**
     * The step of the progression.
     */
    public val c: Int = 1

    override operator fun iterator(): IntIterator = kotlin.b.c(a, b, c)

    /** Checks if the progression is empty. */
    public open fun a(): Boolean = if (c > 0) a > b else a < b

    /**
     * All empty progressions compare equal whatever their bounds, which is why hashCode gives them
     * all -1.
     */
    override operator fun equals(other: Any?): Boolean
    = other is a_2 && (a() && other.a() ||
            a == other.a && b == other.b && c == other.c)

    override fun hashCode(): Int
    = if (a()) -1 else (31 * (31 * a + b) + c)

    override fun toString(): String = if (c > 0) "$a..$b step $c" else "$a downTo $b step ${-c}"

    companion object
}
