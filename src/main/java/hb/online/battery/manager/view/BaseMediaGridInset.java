/*
 * Item decoration that spaces a RecyclerView grid evenly. It splits the spacing between each
 * cell's left and right sides by column, either with outer edges or without them.
 */
package hb.online.battery.manager.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseMediaGridInset extends RecyclerView.ItemDecoration {
	private final int mSpanCount;
	private final int mSpacing;
	private final boolean mIncludeEdge;
	
	public BaseMediaGridInset(int spanCount, int spacing, boolean includeEdge) {
		mSpanCount = spanCount;
		mSpacing = spacing;
		mIncludeEdge = includeEdge;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		int column = position % mSpanCount;
		
		if (mIncludeEdge) {
			// With spanCount 3 and spacing 30, column 0 gets 30/10, column 1 gets 20/20 and column
			// 2 gets 10/30. Every inner gap then sums to 30 and both outer edges get 30.
			outRect.left = mSpacing - column * mSpacing / mSpanCount;
			outRect.right = (column + 1) * mSpacing / mSpanCount;
			
			if (position < mSpanCount) {
				outRect.top = mSpacing;
			}
			outRect.bottom = mSpacing;
		}
		else {
			outRect.left = column * mSpacing / mSpanCount;
			outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
			if (position >= mSpanCount) {
				outRect.top = mSpacing;
			}
		}
	}
}
