/*
 * A round gauge that paints an outer circle, a filled inner circle, a 270-degree background ring,
 * a level arc over that ring and the level as percent text. setLevel moves the level, optionally
 * through a one-second animation. startChargeAnimation switches the ring to charge colours and
 * sweeps the background ring back and forth until cancelChargeAnimation restores it. The animators
 * only change fields and invalidate, and onDraw reads those fields using two rectangles set in
 * onSizeChanged.
 */
package hb.online.battery.manager.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.arch.DimenUtil
import store.AppStoreOpener

class ChargeBatteryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attributeSet, defStyle) {


    private val mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mInnerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val rectOuterF = RectF()
    private val rectInnerF = RectF()

 
    /**
     * These are the bounds of the level scale; onDraw maps minLevel..maxLevel onto a sweep of 0 to
     * 270 degrees.
     */
    private var maxLevel = 100f
    private var minLevel = 0f


    private val mCirclePadding = DimenUtil.dpToPx(5f)
    /**
     * Inset of the ring's rectangle from each edge, so the ring sits well inside the outer circle.
     */
    private val mRingPadding = DimenUtil.dpToPx(25f)


    private var mOuterCircleColor = Color.parseColor("#44fdfdfd")
    private var mInnerCircleColor = Color.parseColor("#ff22262f")
    private var mDisChargeRingDrawColor = Color.parseColor("#67f1bb")
    private var mChargeRingDrawColor = Color.parseColor("#8867f1bb")
    private var mRingDrawColor = Color.parseColor("#67f1bb")

    private var mRingBgColor = Color.parseColor("#ee141414")
    private var mChargeRingColor = Color.parseColor("#FF1744")
    private var mDischargeRingColor = Color.parseColor("#ee141414")

    init {
        mCirclePaint.style = Paint.Style.FILL_AND_STROKE
        mInnerPaint.style = Paint.Style.STROKE
        mInnerPaint.strokeWidth = DimenUtil.dpToPx(8f)
        mInnerPaint.color = Color.parseColor("#67f1bb")
        mInnerPaint.strokeCap = Paint.Cap.ROUND
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.color = Color.WHITE
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.textSize = DimenUtil.dpToPx(20f)

        mTextPaint.typeface = Typeface.DEFAULT_BOLD

        // When this holds, every colour field is replaced by a second palette. The check runs only
        // once, here, so later theme changes do not reach an existing view.
        if (AppStoreOpener.isSupported() && !AppStoreOpener.isDarkTheme(getContext())) {
            mOuterCircleColor = Color.parseColor("#BB0202")
            mInnerCircleColor = Color.parseColor("#DDD92F")

            mDisChargeRingDrawColor = Color.parseColor("#980E44")
            mChargeRingDrawColor = Color.parseColor("#980E44")
            mRingDrawColor = Color.parseColor("#980E44")
            mRingBgColor = Color.parseColor("#EF6C00")
            mChargeRingColor = Color.parseColor("#EF6C00")
            mDischargeRingColor = Color.parseColor("#eeEBEBEB")
        }

    }

    /**
     * The level currently on screen, written on each animation frame, so a new animation starts
     * from wherever the last one stopped.
     */
    private var currentLevel = 0f
    private var animator: ValueAnimator? = null
    private var mChargeAnimator: ValueAnimator? = null
    private var mChargeAnimationStart = false

    /**
     * Unlike cancelChargeAnimation, this keeps the current ring colours and angle. Because it
     * clears the flag, a later cancelChargeAnimation returns early without restoring them.
     */
    fun cancelAllAnimation() {
        animator?.cancel()
        mChargeAnimator?.cancel()
        mChargeAnimationStart = false
    }

    fun cancelChargeAnimation() {
        if (!mChargeAnimationStart) return
        mChargeAnimationStart = false
        mChargeAnimator?.cancel()
        // Restores the idle colours and the full 270-degree background ring.
        mRingBgColor = mDischargeRingColor
        mRingDrawColor = mDisChargeRingDrawColor
        mChargeRingAngle = 270f
        invalidate()
    }

    private var mChargeRingAngle = 270f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCirclePaint.color = mOuterCircleColor
        val w2 = width / 2f
        val h2 = height / 2f

        // The radius comes from the rectangle's width alone, so a non-square view sizes the circle
        // by its width.
        canvas.drawCircle(w2, h2, rectOuterF.width() / 2, mCirclePaint)
        mCirclePaint.color = mInnerCircleColor

        // The inner radius is 0.4 of mCirclePadding smaller than the outer one, which leaves a
        // thin rim of the outer circle visible.
        val paddingAdjusted = (rectOuterF.width() - mCirclePadding * 0.8f) / 2
        canvas.drawCircle(width / 2f, height / 2f, paddingAdjusted, mCirclePaint)



        mInnerPaint.color = mRingBgColor
        // Starting at 135 degrees, measured clockwise from the right, a 270-degree sweep ends at
        // 45 degrees and leaves the gap at the bottom.
        canvas.drawArc(rectInnerF, 135f, mChargeRingAngle, false, mInnerPaint)


        mInnerPaint.color = mRingDrawColor
        // Example: on the 0..100 scale, a level of 40 sweeps 108 degrees.
        val sweep = ((currentLevel - minLevel) / (maxLevel - minLevel)) * 270
        canvas.drawArc(rectInnerF, 135f, sweep, false, mInnerPaint)

        // toInt truncates, so 67.8 shows as 67%.
        val text = "${currentLevel.toInt()}%"
        // Dropping the baseline by half the text size roughly centres the text vertically.
        canvas.drawText(text, w2, h2 + (mTextPaint.textSize / 2), mTextPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        rectOuterF.set(
            mCirclePadding,
            mCirclePadding,
            w * 1f - mCirclePadding,
            h * 1f - mCirclePadding
        )

        rectInnerF.set(mRingPadding, mRingPadding, w * 1f - mRingPadding, h * 1f - mRingPadding)
    }


    fun setLevel(targetLevel: Float, animated: Boolean = true) {
        // Stops any running animation so that only one animator writes currentLevel.
        animator?.cancel()

        if (animated) {
            animator = ValueAnimator.ofFloat(currentLevel, targetLevel).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener { animation ->
                    currentLevel = animation.animatedValue as Float
                    invalidate()
                }
                start()
            }
        } else {
            currentLevel = targetLevel
            invalidate()
        }
    }

    /** A whole level, e.g. a battery percentage. */
    fun setLevel(targetLevel: Int, animated: Boolean = true) = setLevel(targetLevel.toFloat(), animated)

    fun startChargeAnimation() {

        if (mChargeAnimationStart)
            return
        mChargeAnimationStart = true
        mRingBgColor = mChargeRingColor
        mRingDrawColor = mChargeRingDrawColor

        mChargeAnimator?.cancel()
        // Runs from 0 to 270 in three seconds and back again, repeating until cancelled.
        mChargeAnimator = ValueAnimator.ofFloat(0f, 270f).apply {
            duration = 3000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                mChargeRingAngle = animation.animatedValue as Float
                invalidate()
            }
            start()
        }

    }


}
