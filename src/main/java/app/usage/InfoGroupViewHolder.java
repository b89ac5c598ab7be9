/*
 * Holds the title text, the line container and the storage progress bar of one info group row.
 * Each is found by ID once when the holder is built, so binding does not have to search the layout
 * again.
 */
package app.usage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InfoGroupViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout infoContainer;
    public final ProgressBar storageProgressBar;
    public final TextView titleTextView;

    public InfoGroupViewHolder(View v) {
        super(v);
        View titleView = v.findViewById(2131231586);
        // If the layout lacks this view, construction throws, with a message naming the lookup
        // that failed.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "itemView.findViewById(R.id.tv_group_title)");
        this.titleTextView = (TextView)titleView;
        View containerView = v.findViewById(2131231290);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(containerView, "itemView.findViewById(R.id.ll_info_container)");
        this.infoContainer = (LinearLayout)containerView;
        View progressView = v.findViewById(2131231433);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progressView, "itemView.findViewById(R.id.progress_storage)");
        this.storageProgressBar = (ProgressBar)progressView;
    }
}
