package hb.online.battery.manager.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A numbered tip: its number in bold, then the text. */
class IndexTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setData(index: String, text: String) {
        val line = SpannableString("$index. $text")
        line.setSpan(StyleSpan(Typeface.BOLD), 0, index.length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(line)
    }
}
