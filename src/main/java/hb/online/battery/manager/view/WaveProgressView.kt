package hb.online.battery.manager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.arch.DimenUtil
import kotlin.math.PI
import kotlin.math.sin

/**
 * A battery-shaped gauge filled with liquid up to the given fraction (0..1). start() lets the
 * wave on the liquid's surface move, end() stops it. While charging, setChargeAnimation() makes
 * the liquid rise from the level to full again and again, until cancelChargeAnimation().
 */
class WaveProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {

    private val shellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DimenUtil.dpToPx(3f)
        color = Color.parseColor("#9E9E9E")
    }
    private val headPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#9E9E9E")
    }
    private val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#67F1BB")
    }
    private val backWavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#8867F1BB")
    }

    private val headHeight = DimenUtil.dpToPx(8f)
    private val corner = DimenUtil.dpToPx(10f)
    private val waveHeight = DimenUtil.dpToPx(4f)
    private val bodyRect = RectF()
    private val headRect = RectF()
    private val clipPath = Path()
    private val wavePath = Path()

    private var progress = 0f
    private var shownProgress = 0f
    private var phase = 0f
    private var waveAnimator: ValueAnimator? = null
    private var chargeAnimator: ValueAnimator? = null

    /** The fill level, 0 (empty) to 1 (full); values outside are clamped. */
    fun setProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        if (chargeAnimator == null) {
            shownProgress = progress
        }
        invalidate()
    }

    /** Starts the moving wave; a running wave keeps running. */
    fun start() {
        if (waveAnimator != null) return
        waveAnimator = ValueAnimator.ofFloat(0f, (2 * PI).toFloat()).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Stops the moving wave; the liquid keeps its level. */
    fun end() {
        waveAnimator?.cancel()
        waveAnimator = null
    }

    /** Charging: the liquid rises from value to full every 2 s. */
    fun setChargeAnimation(value: Float) {
        progress = value.coerceIn(0f, 1f)
        chargeAnimator?.cancel()
        chargeAnimator = ValueAnimator.ofFloat(progress, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                shownProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Ends the charging rise; the liquid goes back to the level. */
    fun cancelChargeAnimation() {
        chargeAnimator?.cancel()
        chargeAnimator = null
        shownProgress = progress
        invalidate()
    }

    override fun onDetachedFromWindow() {
        end()
        chargeAnimator?.cancel()
        chargeAnimator = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val inset = shellPaint.strokeWidth / 2
        headRect.set(w * 0.35f, 0f, w * 0.65f, headHeight)
        bodyRect.set(inset, headHeight + inset, w - inset, h - inset)
        clipPath.reset()
        clipPath.addRoundRect(bodyRect, corner, corner, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(headRect, headPaint)
        canvas.save()
        canvas.clipPath(clipPath)
        val top = bodyRect.bottom - bodyRect.height() * shownProgress
        drawWave(canvas, top, phase + PI.toFloat(), backWavePaint)
        drawWave(canvas, top, phase, wavePaint)
        canvas.restore()
        canvas.drawRoundRect(bodyRect, corner, corner, shellPaint)
    }

    /** Fills below a sine line at the given height; one wave spans the body's width. */
    private fun drawWave(canvas: Canvas, top: Float, shift: Float, paint: Paint) {
        wavePath.reset()
        wavePath.moveTo(bodyRect.left, bodyRect.bottom)
        val step = bodyRect.width() / 20
        var x = bodyRect.left
        while (x <= bodyRect.right + step) {
            val angle = (x - bodyRect.left) / bodyRect.width() * 2 * PI.toFloat() + shift
            wavePath.lineTo(x, top + waveHeight * sin(angle))
            x += step
        }
        wavePath.lineTo(bodyRect.right, bodyRect.bottom)
        wavePath.close()
        canvas.drawPath(wavePath, paint)
    }
}
