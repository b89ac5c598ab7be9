/*
 * A card showing an icon, a title, a duration and a consumption bar with percent text, filled
 * first from XML attributes and later through setters. One colour drives both the border strip and
 * the bar tint, coming from the borderColor attribute or from setCardType. The percent text gets
 * its own colour from the rate thresholds in setConsumptionRate. setAllData turns a count into a
 * rate before passing it on.
 */
package hb.online.battery.manager.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import hb.online.battery.manager.R
import androidx.core.content.ContextCompat

class BatteryUsageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Each value maps to one colour in setCardType.
     */
    enum class BatteryUsageType {
        HIGH,
        MEDIUM,
        LOW,
        ACTIVITY
    }

    // Views
    private val iconView: ImageView
    private val titleView: TextView
    private val durationView: TextView
    private val consumptionRateText: TextView
    private val consumptionRatePercent: TextView
    private val consumptionRateBar: ProgressBar
    private val cardBorderView: ConstraintLayout

    init {
        // The layout is attached to this card, so the returned view is the card itself and the
        // lookups below search its new children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_battery_usage_card, this, true)

        // Initialize views
        iconView = view.findViewById(R.id.icon_view)
        titleView = view.findViewById(R.id.title_view)
        durationView = view.findViewById(R.id.duration_view)
        consumptionRateText = view.findViewById(R.id.consumption_rate_text)
        consumptionRatePercent = view.findViewById(R.id.consumption_rate_percent)
        consumptionRateBar = view.findViewById(R.id.consumption_rate_bar)
        cardBorderView = view.findViewById(R.id.card_border)

        // Set default card properties
        radius = context.resources.getDimension(R.dimen.default_corner_radius)
        cardElevation = context.resources.getDimension(R.dimen.default_card_elevation)

        // Load styleable attributes
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryUsageCardView)

        // The finally block recycles the typed array even if a lookup throws.
        try {
            // Handle icon
            val iconDrawable = typedArray.getDrawable(R.styleable.BatteryUsageCardView_iconSrc)
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable)
            }


            titleView.text = typedArray.getString(R.styleable.BatteryUsageCardView_title) ?: ""
            durationView.text = typedArray.getString(R.styleable.BatteryUsageCardView_duration) ?: ""

            // Without the attribute the card starts at 50, which gives the percent text the
            // WARNING colour.
            val rate = typedArray.getInt(R.styleable.BatteryUsageCardView_consumptionRate, 50)
            setConsumptionRate(rate)

            // Border color
            val borderColor = typedArray.getColor(
                R.styleable.BatteryUsageCardView_borderColor,
                ContextCompat.getColor(context, R.color.DANGER)
            )
            // The border colour defaults to DANGER when the attribute is absent.
            setBorderColor(borderColor)
            setProgressBarColor(borderColor)
        } finally {
            typedArray.recycle()
        }
    }


    /**
     * Recolours only the border and the bar; the percent text keeps the colour its rate gave it.
     */
    fun setCardType(type: BatteryUsageType) {
        val color = when (type) {
            BatteryUsageType.HIGH -> ContextCompat.getColor(context, R.color.DANGER)
            BatteryUsageType.MEDIUM -> ContextCompat.getColor(context, R.color.WARNING)
            BatteryUsageType.LOW -> ContextCompat.getColor(context, R.color.PRIMARY)
            BatteryUsageType.ACTIVITY -> ContextCompat.getColor(context, R.color.SURFACE_GREY_900)
        }
        setBorderColor(color)
        setProgressBarColor(color)
    }

    /**
     * The bar and the percent text use the value capped at 100, never the raw input; the label is
     * fixed.
     */
    fun setConsumptionRate(value: Int) {
        // Only the upper end is capped; a negative value reaches the bar and the text unchanged.
        val safeValue = value.coerceAtMost(100)
        consumptionRateBar.progress = safeValue
        consumptionRateText.text = context.getString(R.string.consumption)
        consumptionRatePercent.text = "$safeValue%"

        // Example: 70 gives DANGER, 69 and 40 give WARNING, and 39 gives PRIMARY.
        val colorRes = when {
            safeValue >= 70 -> R.color.DANGER
            safeValue >= 40 -> R.color.WARNING
            else -> R.color.PRIMARY
        }
        val color = ContextCompat.getColor(context, colorRes)
        consumptionRatePercent.setTextColor(color)
    }


    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setDuration(duration: String) {
        durationView.text = duration
    }

    fun setIcon(drawable: Drawable) {
        iconView.setImageDrawable(drawable)
    }

    fun setAllData(duration: String, countAmount: Int) {
        setDuration(duration)
        // Zero or negative counts map to a rate of 0, so 6000 is never divided by zero.
        val consumptionRate = if (countAmount <= 0) {
            0
        } else {
            // Integer division: a count of 100 gives 60, a count of 7 gives 857, which
            // setConsumptionRate caps at 100, and a count of 7000 gives 0.
            6000 / countAmount
        }


        setConsumptionRate(consumptionRate)
    }

    /**
     * Public, unlike setProgressBarColor, so callers can change the border without retinting the
     * bar.
     */
    fun setBorderColor(value: Int) {
        cardBorderView.setBackgroundColor(value)
    }

    private fun setProgressBarColor(value: Int) {
        consumptionRateBar.progressTintList = ColorStateList.valueOf(value)
    }

}
