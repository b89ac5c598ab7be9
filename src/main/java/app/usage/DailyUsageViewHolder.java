/*
 * Caches the date and usage text views of a daily usage row, looking each up by ID once when the
 * holder is built.
 */
package app.usage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DailyUsageViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateTextView;
    public final TextView usageTextView;

    public DailyUsageViewHolder(View view) {
        super(view);
        View dateView = view.findViewById(2131230907);
        // A missing view throws here at construction, with a message naming the lookup, rather
        // than on first bind.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dateView, "view.findViewById(R.id.dateTextView)");
        this.dateTextView = (TextView)dateView;
        View usageView = view.findViewById(2131231594);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(usageView, "view.findViewById(R.id.usageTextView)");
        this.usageTextView = (TextView)usageView;
    }
}
