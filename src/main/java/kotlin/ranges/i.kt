package kotlin.ranges

/**
 * Returns a range from 0 up to but excluding the specified [to] value.
 */
public fun a(to: Int): d {
    // to - 1 would overflow to Int.MAX_VALUE here, so the empty range is returned; a(3) gives
    // 0..2.
    if (to <= Int.MIN_VALUE) return d.b()
    return d(0, to - 1)
}

/**
 * Returns the greater of two values.
 */
public fun a(a: Int, b: Int): Int {
    return if (a >= b) a else b
}

/**
 * Returns the smaller of two values.
 */
public fun b(a: Int, b: Int): Int {
    return if (a <= b) a else b
}
