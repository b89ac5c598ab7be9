/*
 * Holds final references to a panel layout's 28 views: a ConstraintLayout, six LinearLayouts, six
 * ImageViews, eight TextViews, six IndexTextViews and a SeekBar. A subclass finds the views and
 * passes them to the constructor, which stores each one in its field exactly once. ViewDataBinding
 * receives the root with no binding component and zero observed fields. Nothing in this class sets
 * text, icons or the SeekBar's position; the public fields only expose the views.
 */
package app.ui.binding;

public abstract class PlayerPanelBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;
    public final android.widget.LinearLayout chargeLayout;
    public final android.widget.ImageView statusIcon;
    public final android.widget.ImageView capacityIcon;
    public final android.widget.LinearLayout batteryLayout;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.ImageView healthIcon;
    public final android.widget.TextView labelStatus;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.ImageView batteryIcon;
    public final hb.online.battery.manager.view.IndexTextView capacityValue;
    public final android.widget.LinearLayout tempLayout;
    public final android.widget.TextView titleView;
    public final android.widget.TextView labelCycle;
    public final hb.online.battery.manager.view.IndexTextView cycleValue;
    public final hb.online.battery.manager.view.IndexTextView voltageValue;
    public final android.widget.ImageView temperatureIcon;
    public final hb.online.battery.manager.view.IndexTextView currentValue;
    public final android.widget.TextView labelCapacity;
    public final android.widget.TextView labelTemperature;
    public final android.widget.SeekBar levelSeekBar;
    public final android.widget.ImageView voltageIcon;
    public final android.widget.TextView labelHealth;
    public final hb.online.battery.manager.view.IndexTextView healthValue;
    public final android.widget.LinearLayout statusLayout;
    public final android.widget.TextView labelCurrent;
    public final hb.online.battery.manager.view.IndexTextView temperatureValue;
    public final android.widget.TextView labelVoltage;

  /**
   * With 28 positional arguments and many sharing a type, position alone ties a view to its field.
   * The order runs: layouts first, then the battery and status icons, the SeekBar and title, then
   * the value and icon views, the labels, the cycle pair and finally footerLayout. Swapping two
   * TextViews or two IndexTextViews still compiles, but each reference would land in the other's
   * field.
   */
  public PlayerPanelBinding(android.view.View view
        , android.widget.LinearLayout headerLayout
        , android.widget.LinearLayout statusLayout
        , androidx.constraintlayout.widget.ConstraintLayout rootConstraint
        , android.widget.LinearLayout batteryLayout
        , android.widget.LinearLayout chargeLayout
        , android.widget.LinearLayout tempLayout
        , android.widget.ImageView batteryIcon
        , android.widget.ImageView statusIcon
        , android.widget.SeekBar levelSeekBar
        , android.widget.TextView titleView
        , hb.online.battery.manager.view.IndexTextView voltageValue
        , hb.online.battery.manager.view.IndexTextView currentValue
        , android.widget.ImageView voltageIcon
        , hb.online.battery.manager.view.IndexTextView temperatureValue
        , android.widget.ImageView temperatureIcon
        , hb.online.battery.manager.view.IndexTextView capacityValue
        , android.widget.ImageView capacityIcon
        , hb.online.battery.manager.view.IndexTextView healthValue
        , android.widget.ImageView healthIcon
        , android.widget.TextView labelVoltage
        , android.widget.TextView labelCurrent
        , android.widget.TextView labelTemperature
        , android.widget.TextView labelCapacity
        , android.widget.TextView labelHealth
        , android.widget.TextView labelStatus
        , hb.online.battery.manager.view.IndexTextView cycleValue
        , android.widget.TextView labelCycle
        , android.widget.LinearLayout footerLayout
    ) {
        // Zero observed fields and a null binding component are passed up, so the only state this
        // class adds is the view references below.
        super(null, view, 0);
        // Fields are assigned in declaration order rather than parameter order; since each one is
        // final, every one must be assigned here exactly once or the class will not compile.
        this.rootConstraint = rootConstraint;
        this.chargeLayout = chargeLayout;
        this.statusIcon = statusIcon;
        this.capacityIcon = capacityIcon;
        this.batteryLayout = batteryLayout;
        this.headerLayout = headerLayout;
        this.healthIcon = healthIcon;
        this.labelStatus = labelStatus;
        this.footerLayout = footerLayout;
        this.batteryIcon = batteryIcon;
        this.capacityValue = capacityValue;
        this.tempLayout = tempLayout;
        this.titleView = titleView;
        this.labelCycle = labelCycle;
        this.cycleValue = cycleValue;
        this.voltageValue = voltageValue;
        this.temperatureIcon = temperatureIcon;
        this.currentValue = currentValue;
        this.labelCapacity = labelCapacity;
        this.labelTemperature = labelTemperature;
        this.levelSeekBar = levelSeekBar;
        this.voltageIcon = voltageIcon;
        this.labelHealth = labelHealth;
        this.healthValue = healthValue;
        this.statusLayout = statusLayout;
        this.labelCurrent = labelCurrent;
        this.temperatureValue = temperatureValue;
        this.labelVoltage = labelVoltage;
    }


}
