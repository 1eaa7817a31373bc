/*
 * Top-level wrappers around Kotlin collection helpers, built into the CollectionsKt multifile
 * class. They add elements in bulk, search, filter, sort, convert and zip collections. Each one
 * delegates to a single stdlib call, and most return a new collection rather than changing their
 * input.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.EnumSet
import okio.ByteString
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

fun <T> c(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> d(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

fun <T> e(collection: MutableCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements)
}

fun f(list: List<ByteString?>, element: ByteString): Int {
    // The list must already be sorted ascending, with nulls ordered first. A miss returns
    // -(insertion point) - 1.
    return list.binarySearch(element)
}

fun g(iterable: Iterable<*>): Int {
    // Returns the real size for a Collection, and 10 as a capacity guess for any other Iterable.
    return iterable.collectionSizeOrDefault(10)
}

fun h(collection: Collection<Any?>, element: Any?): Boolean {
    return collection.contains(element)
}

fun <T> i(list: List<T>): List<T> {
    // Returns a new list without the last element; an empty list gives an empty list.
    return list.dropLast(1)
}

fun <T : Any> j(set: Set<T?>): List<T> {
    return set.filterNotNull()
}

fun <T> k(set: Set<T>): T? {
    // Which element is "first" follows the set's iteration order. An empty set gives null.
    return set.firstOrNull()
}

fun l(groups: Collection<*>): IntRange {
    // An empty collection gives the empty range 0..-1.
    return groups.indices
}

fun m(iterable: Iterable<*>, builder: StringBuilder, separator: String): Appendable {
    return iterable.joinTo(builder, separator)
}

// Each set bit of defaultMask makes the matching joinToString argument take its default value
fun <T> n(
    iterable: Iterable<T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    defaultMask: Int,
): String {
    // A clear bit needs a non-null argument, or !! throws. Mask 7 with nulls gives ", " and no
    // prefix or postfix. Limit -1 never truncates.
    return iterable.joinToString(
        if ((defaultMask and 1) != 0) ", " else separator!!,
        if ((defaultMask and 2) != 0) "" else prefix!!,
        if ((defaultMask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((defaultMask and 32) != 0) null else transform,
    )
}

fun <T : Comparable<T>> o(list: ArrayList<T>): T? {
    // An empty list gives null.
    return list.minOrNull()
}

fun <T> p(list: ArrayList<T>) {
    // Does nothing on an empty list.
    list.removeLastOrNull()
}

fun <E : Enum<E>> q(set: EnumSet<E>, predicate: (E) -> Boolean) {
    // Keeps only the elements for which predicate returns true.
    set.retainAll(predicate)
}

fun r(elements: Elements): List<Element> {
    // Returns a new reversed list; elements itself is unchanged.
    return elements.reversed()
}

fun <T> s(collection: Collection<T>): T {
    // Throws NoSuchElementException when empty and IllegalArgumentException when there is more
    // than one element.
    return collection.single()
}

fun <T> t(list: List<T>, comparator: Comparator<in T>): List<T> {
    // The sort is stable and returns a new list, leaving the input unchanged.
    return list.sortedWith(comparator)
}

fun u(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

fun <T> v(list: ArrayList<T>): MutableSet<T> {
    // Duplicates are dropped, and the set keeps first-occurrence order.
    return list.toMutableSet()
}

fun <T, R> w(iterable: Iterable<T>, list: ArrayList<R>): List<Pair<T, R>> {
    // Stops at the shorter input, so [a, b, c] zipped with [1, 2] gives [(a, 1), (b, 2)].
    return iterable.zip(list)
}
