/*
 * Top-level wrappers around Kotlin array helpers, built into the ArraysKt multifile class. They
 * copy ranges between arrays, fill arrays with marker values and turn arrays into text. Each
 * function makes one stdlib call and keeps no state.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

fun j(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    // Copies the half-open range startIndex until endIndex to destination starting at
    // destinationOffset. A range outside either array throws IndexOutOfBoundsException.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun k(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun l(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun m(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun n(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    // The destination offset takes its default of 0.
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun o(source: IntArray, destination: IntArray, endIndex: Int) {
    // Copies the first endIndex elements to the start of destination.
    source.copyInto(destination, endIndex = endIndex)
}

// Each set bit of defaultMask makes the matching copyInto argument take its default;
// only endIndex (bit 3) has a default that differs from the value passed here
fun p(source: Array<Any?>, destination: Array<Any?>, endIndex: Int, defaultMask: Int) {
    // With mask 8 and a 10-element source, all 10 elements are copied whatever endIndex says; with
    // mask 0 only the first endIndex are copied.
    source.copyInto(destination, 0, 0, if ((defaultMask and 8) != 0) source.size else endIndex)
}

fun q(array: IntArray) {
    array.fill(-1)
}

fun r(array: LongArray) {
    // Every byte set to 0x80
    array.fill(-9187201950435737472L)
}

fun s(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

fun t(elements: Array<Any?>, builder: StringBuilder, transform: (Any?) -> CharSequence) {
    // Uses the default ", " separator, so ["a", "b"] appends "<a, b>" to builder.
    elements.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

@Throws(IOException::class)
fun u(bytes: ByteArray, limit: Int): String {
    // Bytes past limit are replaced by "...", e.g. [1, 2, 3] with limit 2 gives "[1, 2, ...]". A
    // negative limit prints every byte.
    return bytes.joinToString(prefix = "[", postfix = "]", limit = limit)
}

fun v(elements: Array<Any?>): String {
    // ["a", "b"] becomes "a, b".
    return elements.joinToString()
}
