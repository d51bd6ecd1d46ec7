/*
 * TextView helpers for strike-through, HTML text and text that hides its view when empty;
 * resource-id overloads resolve the string, then delegate.
 */
package io.github.galmelia.ucore.util.extensions

import android.graphics.Paint
import android.text.Html
import android.view.View
import android.widget.TextView

/**
 * Only the strike-through bit changes; other paint flags stay.
 */
fun TextView.setStrikeTru(strikeTru: Boolean) {
    if (strikeTru) {
        paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.setHtmlText(textRes: Int) {
    setHtmlText(context.getString(textRes))
}

fun TextView.setHtmlText(text: String) {
    this.text = Html.fromHtml(
        text,
        Html.FROM_HTML_MODE_COMPACT
    )
}

fun TextView.setTextOrHide(textRes: Int) {
    setTextOrHide(context.getString(textRes))
}

fun TextView.setTextOrHide(text: String?) {
    setText(text)
    // GONE leaves no layout space when empty.
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}
