/*
 * Static, inline helpers that each do one small step of building settings lists, laid-out views
 * and animators, or one piece of arithmetic or collection work. None of them keeps state between
 * calls. The layout helpers often do one step on the view passed in and then return the next
 * object to use: a fresh view, button or LayoutParams. The caller still has to add that object to
 * a layout itself.
 */
package com.mycompany.app.dialog

import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.mycompany.app.setting.SettingListAdapter
import com.mycompany.app.view.MyButtonCheck
import com.mycompany.app.view.MyButtonImage
import com.mycompany.app.view.MyLineText
import com.mycompany.app.view.MyManagerLinear
import com.mycompany.app.view.MyRecyclerView

object ViewHelper {
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun addSettingItemPair(
        list: ArrayList<SettingListAdapter.SettingItem>,
        titleItem: SettingListAdapter.SettingItem,
        valueType: Int,
        valueTrue: Boolean,
    ) {
        // The title goes in first so that its value item sits directly after it in the list.
        list.add(titleItem)
        list.add(SettingListAdapter.SettingItem(valueType, valueTrue))
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun setDecelerateInterpolator(animator: ValueAnimator) = animator.setInterpolator(DecelerateInterpolator())

    /**
     * Computes inputSize / (scaleSrc + scaleRatio) * ratioLong and rounds it, e.g. src 1, ratio 3,
     * input 100, long 3 gives 100 / 4 * 3 = 75. A zero divisor gives Infinity or NaN, which
     * Math.round turns into Int.MAX_VALUE, Int.MIN_VALUE or 0.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun scaleToRatio(scaleSrc: Float, scaleRatio: Float, inputSize: Float, ratioLong: Float): Int {
        val divisor = scaleSrc + scaleRatio
        val ratio = inputSize / divisor
        return Math.round(ratio * ratioLong).toInt()
    }

    /**
     * Kotlin % keeps the sign of the dividend. So index 2, delta 3, modulus 1, total 3 gives 4 % 3
     * = 1, but index 0, delta 0, modulus 1 gives -1 rather than 2. A zero total throws
     * ArithmeticException.
     */
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun wrapIndex(currentIndex: Int, delta: Int, modulus: Int, total: Int): Int {
        val adjusted = currentIndex + delta - modulus
        val remainder = adjusted % total
        return remainder
    }

    // The name arguments belong to the parameter checks that the non-null types already carry
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
    inline fun sequenceLength(sequence: CharSequence, sequenceName: String, function: Function1<*, *>, functionName: String): Int = sequence.length

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun UInt.addUInt(delta: Int): UInt {
        // toUInt reinterprets the bits of a negative delta, so the wrapping addition subtracts: 5u
        // plus -1 gives 4u. Sums past UInt.MAX_VALUE wrap around modulo 2^32.
        val sum = this + delta.toUInt()
        return sum.toUInt()
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun IntRange.addToRangeEnd(index: Int): Int {
        // For 0..9 and index 2 the result is 11. The Int sum wraps silently on overflow.
        val end = this.endInclusive
        val sum = end + index
        return sum
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun buildContentValues(key1: String, value1: String, key2: String, value2: String): ContentValues {
        val values = ContentValues()
        values.put(key1, value1)
        // ContentValues keeps one value per key, so when key1 equals key2 only value2 remains.
        values.put(key2, value2)
        return values
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun addCheckToLayout(layout: LinearLayout, checkView: MyButtonCheck, width: Int, height: Int, context: Context): View {
        // Only checkView is attached. The returned View is new and has no parent, so the caller
        // must add it.
        layout.addView(checkView, width, height)
        return View(context)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createTextLayoutParams(textView: AppCompatTextView, textResId: Int, width: Int, height: Int): LinearLayout.LayoutParams {
        // The returned params are not applied to textView; they take effect only when the caller
        // adds the view with them.
        textView.setText(textResId)
        return LinearLayout.LayoutParams(width, height)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createLineTextLayoutParams(lineText: MyLineText, textResId: Int, context: Context, width: Int, height: Int): LinearLayout.LayoutParams {
        lineText.setText(textResId)
        lineText.setLineEnd(context)
        return LinearLayout.LayoutParams(width, height)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun addViewAndCreateCheck(layout: LinearLayout, childView: View, layoutParams: LinearLayout.LayoutParams, context: Context): MyButtonCheck {
        layout.addView(childView, layoutParams)
        return MyButtonCheck(context)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createImageButton(context: Context, scaleType: ImageView.ScaleType): MyButtonImage {
        val imageButton = MyButtonImage(context)
        imageButton.setScaleType(scaleType)
        return imageButton
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createLineText(context: Context, gravity: Int, unit: Int, size: Float): MyLineText {
        val lineText = MyLineText(context)
        lineText.setGravity(gravity)
        // unit is one of the TypedValue complex-unit constants, and it decides how size is read
        // (for example as sp or px).
        lineText.setTextSize(unit, size)
        return lineText
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun CharSequence.applyToChar(index: Int, operation: (Char) -> Any?): Any? {
        // An index outside 0 until length throws IndexOutOfBoundsException before operation runs.
        return operation(this[index])
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun ByteArray.applyToUByte(index: Int, operation: (UByte) -> Any?): Any? {
        // The signed byte is reinterpreted, not clamped, so -1 reaches operation as 255.
        return operation(this[index].toUByte())
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun IntArray.applyToUInt(index: Int, operation: (UInt) -> Any?): Any? {
        // Negative ints arrive as large values, e.g. -1 becomes 4294967295.
        return operation(this[index].toUInt())
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun LongArray.applyToULong(index: Int, operation: (ULong) -> Any?): Any? {
        return operation(this[index].toULong())
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun ShortArray.applyToUShort(index: Int, operation: (UShort) -> Any?): Any? {
        return operation(this[index].toUShort())
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun joinIntsWithSeparator(prefix: String, value1: Int, value2: Int, separator: String): String = prefix + value1 + separator + value2

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createListInLinkedMap(map: LinkedHashMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        // Any list already stored under key is replaced and lost. In a LinkedHashMap a new key
        // goes to the end of the iteration order, while a replaced key keeps its old position.
        map.put(key, list)
        return list
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun createListInMap(map: MutableMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
        val list = ArrayList<Any>()
        // As above, this replaces any existing list under key rather than reusing it.
        map.put(key, list)
        return list
    }

    // The name arguments belong to the parameter checks that the non-null types already carry
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
    inline fun <T> iterableIterator(iterable: Iterable<T>, iterableName: String, function: Function1<*, *>, functionName: String): Iterator<T> = iterable.iterator()

    // The name arguments belong to the parameter checks that the non-null types already carry
    @JvmStatic
    @Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
    inline fun <T> sequenceIterator(sequence: Sequence<T>, sequenceName: String, function: Function1<*, *>, functionName: String): Iterator<T> = sequence.iterator()

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun setLinearLayoutManager(orientation: Int, recyclerView: MyRecyclerView) {
        // Each call builds a new manager, so state held by a previous manager is not carried over.
        val layoutManager = MyManagerLinear(orientation)
        recyclerView.setLayoutManager(layoutManager)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun setAccelerateInterpolator(animator: ValueAnimator) = animator.setInterpolator(AccelerateInterpolator())

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun appendIntToText(builder: StringBuilder, value: Int, textView: AppCompatTextView) {
        // The builder is neither cleared nor copied. Repeated calls keep appending, so "Count: "
        // plus 5 shows "Count: 5" and a second call with 6 shows "Count: 56".
        builder.append(value)
        val result = builder.toString()
        textView.setText(result)
    }

    @JvmStatic
    @Suppress("NOTHING_TO_INLINE")
    inline fun appendIntAndStringToText(builder: StringBuilder, value1: Int, value2: String, textView: AppCompatTextView) {
        // Appends 3 and " items" to "Total " to show "Total 3 items"; the builder keeps that text
        // afterwards.
        builder.append(value1)
        builder.append(value2)
        val result = builder.toString()
        textView.setText(result)
    }
}
