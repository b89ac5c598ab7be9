package hb.online.battery.manager.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One row of the battery health screen: the part's name and its score "score/max" on one line,
 * and a bar filled to the score out of the part's maximum under them.
 */
class HealthItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val labelView = TextView(context)
    val scoreView = TextView(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var maxScore = 100

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        labelView.textSize = 15f
        scoreView.textSize = 15f
        scoreView.gravity = Gravity.END
        row.addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(scoreView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        progressBar.max = maxScore
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The part's name and the most it can score. */
    fun setText(label: String, max: Int) {
        labelView.text = label
        maxScore = max
        progressBar.max = max
        setScore(0)
    }

    fun setScore(score: Int) {
        scoreView.text = "$score/$maxScore"
    }

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }
}
