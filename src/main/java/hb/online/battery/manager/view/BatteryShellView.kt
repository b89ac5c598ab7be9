/*
 * Draws a filled grey battery outline: a body with a narrow terminal centred on its top edge, its
 * corners rounded by the paint's path effect. The path is rebuilt only when the size changes, and
 * onDraw just paints it.
 */
package hb.online.battery.manager.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import app.arch.DimenUtil

class BatteryShellView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {
    private val shellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeWidth = DimenUtil.dpToPx(2f)
        color = Color.parseColor("#9E9E9E")
        pathEffect = CornerPathEffect(DimenUtil.dpToPx(15f))
    }

    private val shellPath = Path()

    private val mHeadItemHeight = DimenUtil.dpToPx(12f)
    private val mHeadItemWidth = DimenUtil.dpToPx(20f)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(shellPath, shellPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without the reset, each resize would append a second outline to the old one.
        shellPath.reset()
        val centerW = w / 2f

        // For w = 300 and a half-width of 40, the terminal spans x 110 to 190; the outline then
        // widens to the full width at the terminal's height.
        shellPath.moveTo(centerW - mHeadItemWidth, 0f)
        shellPath.lineTo(centerW + mHeadItemWidth, 0f)
        shellPath.lineTo(centerW + mHeadItemWidth, mHeadItemHeight)
        shellPath.lineTo(w * 1f, mHeadItemHeight)
        shellPath.lineTo(w * 1f, h * 1f)
        shellPath.lineTo(0f, h * 1f)
        shellPath.lineTo(0f, mHeadItemHeight)
        shellPath.lineTo(centerW - mHeadItemWidth, mHeadItemHeight)
        shellPath.close()
    }
}
