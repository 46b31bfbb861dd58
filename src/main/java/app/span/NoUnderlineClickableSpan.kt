/*
 * A clickable text span drawn in the paint's link color without the default underline; subclasses
 * still supply onClick.
 */
package app.span

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class NoUnderlineClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // 使用链接颜色
        ds.color = ds.linkColor
        // 取消默认的下划线
        ds.isUnderlineText = false
    }
}
