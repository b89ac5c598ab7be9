/*
 * Receives the time picked in SleepModelFragment's dialog and converts it to minutes after
 * midnight. It stores that in the owner's startMinutes or endMinutes, chosen by isStartTime, and
 * refreshes the matching label. Only memory changes; the value is saved only when the owner's
 * confirm button is pressed.
 */
package hb.online.battery.manager.fragment;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import format.DurationFormatter;

public final class SleepTimeSetListener implements TimePickerDialog.OnTimeSetListener {
   public final boolean isStartTime;
   public final SleepModelFragment owner;

   public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
      int a = SleepModelFragment.DEFAULT_TIME;

      // For example, 7:05 gives 7*60+5 = 425; picker input ranges from 0 to 1439.
      int minutes = hourOfDay * 60 + minute;
      String text = DurationFormatter.formatMinutes(minutes);
      // The label shows the same formatted text that whenActivityCreated would produce for this
      // value.
      if (isStartTime) {
         owner.startMinutes = minutes;
         TextView v = owner.mTvStartTime;
         if (v == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvStartTime");
            throw null;
         }
         v.setText(text);
      } else {
         owner.endMinutes = minutes;
         TextView v = owner.mTvEndTime;
         if (v == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mTvEndTime");
            throw null;
         }
         v.setText(text);
      }

   }

   public SleepTimeSetListener(boolean isStartTime, SleepModelFragment owner) {
      this.isStartTime = isStartTime;
      this.owner = owner;
   }
}
