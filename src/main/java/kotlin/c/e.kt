/*
 * Generic interface that adds no members and only extends a_2 over R.
 */
package kotlin.c

public interface e<R> : a_2<R>
