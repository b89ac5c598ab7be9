package app.battery.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Shrinks a group's main text once its width nears the anchor view's width; kind only picks
 * between two copies of the same rule.
 */
public final class TextSizeAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final int kind;
    public final TextViewGroup owner;

    public TextSizeAdjuster(TextViewGroup textViewGroup, View view, int kind) {
        this.kind = kind;
        this.owner = textViewGroup;
        this.anchorView = view;
    }

    // Steps the main text down in size once it fills 85% or more of the anchor's width
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int kind = this.kind;
        View anchor = this.anchorView;
        TextViewGroup textViewGroup = this.owner;
        switch (kind) {
            case 0: {
                int width = textViewGroup.mainText != null ? textViewGroup.mainText.getWidth() : 0;
                kotlin.jvm.internal.Intrinsics.checkNotNull(anchor);
                // Integer percent of the anchor width, e.g. text 170 wide in an anchor 200 wide
                // gives 85.
                int ratio = (width * 100) / anchor.getWidth();
                // Under 85 the size is left as is; a null main text counts as width 0 and lands
                // here.
                if (ratio >= 0 && ratio < 85) {
                    return;
                }
                // 85 to 99 lowers a larger size to 22sp but never raises one (text already at 18sp
                // stays, or layout passes would swing between the two); unit 2 is scaled pixels.
                if (85 <= ratio && ratio < 100) {
                    TextView textView = textViewGroup.mainText;
                    if (textView != null && textView.getTextSize() > TypedValue.applyDimension(2, 22.0f, textView.getResources().getDisplayMetrics())) {
                        textView.setTextSize(2, 22.0f);
                        return;
                    }
                    return;
                }
                // 100 or more, meaning the text is at least as wide as the anchor, sets 18sp; this
                // listener never raises the size again.
                TextView textView = textViewGroup.mainText;
                if (textView != null) {
                    textView.setTextSize(2, 18.0f);
                    return;
                }
                return;
            }
            default: {
                // Same thresholds as kind 0: under 85 unchanged, 85 to 99 lowers a larger size to
                // 22sp, 100 or more gives 18sp.
                int ratio = (textViewGroup.mainText != null ? textViewGroup.mainText.getWidth() : 0) * 100 / anchor.getWidth();
                if (ratio >= 0 && ratio < 85) {
                    return;
                }
                if (85 <= ratio && ratio < 100) {
                    TextView textView = textViewGroup.mainText;
                    if (textView != null && textView.getTextSize() > TypedValue.applyDimension(2, 22.0f, textView.getResources().getDisplayMetrics())) {
                        textView.setTextSize(2, 22.0f);
                        return;
                    }
                    return;
                }
                TextView textView = textViewGroup.mainText;
                if (textView != null) {
                    textView.setTextSize(2, 18.0f);
                    return;
                }
                return;
            }
        }
    }
}
