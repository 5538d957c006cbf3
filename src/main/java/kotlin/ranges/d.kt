/*
 * Int range with a fixed step of 1 that overrides equality, hashing, text and emptiness so the
 * step is ignored.
 */
package kotlin.ranges

public class d(start: Int, endInclusive: Int) : a_2(start, endInclusive) {
    /**
     * Any two empty ranges are equal whatever their bounds, so d(5, 2) equals d(1, 0).
     */
    override fun equals(other: Any?): Boolean
    = other is d && (a() && other.a() ||
            a == other.a && b == other.b)

    override fun hashCode(): Int
    = if (a()) -1 else (31 * a + b)

    override fun toString(): String = "$a..$b"

    override fun a(): Boolean = a > b

    companion object {
        /** An empty range of values of type Int. */
        private val f = d(1, 0)

        @JvmStatic
        fun b(): d = f
    }
}
