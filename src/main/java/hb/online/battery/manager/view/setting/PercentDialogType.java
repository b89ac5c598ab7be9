/*
 * Int constants naming the alarm dialog kinds: percent, repeat, volume and temperature, with the
 * values 2 to 5 and no zero or one. They are repeated in a nested Companion holder, whose single
 * INSTANCE is exposed as a field.
 */
package hb.online.battery.manager.view.setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped at compile time, and only the constants reach
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PercentDialogType {

    // Qualified on purpose: the simple name Companion here would resolve to this field itself.
    Companion Companion = PercentDialogType.Companion.INSTANCE;

    int TYPE_ALARM_PERCENT = 2;
    int TYPE_ALARM_REPEAT = 3;
    int TYPE_ALARM_TEMPERATURE = 5;
    int TYPE_ALARM_VOLUME = 4;

    final class Companion {

        static final Companion INSTANCE = new Companion();

        public static final int TYPE_ALARM_PERCENT = 2;
        public static final int TYPE_ALARM_REPEAT = 3;
        public static final int TYPE_ALARM_TEMPERATURE = 5;
        public static final int TYPE_ALARM_VOLUME = 4;
        private Companion() {}
    }
}
