/*
 * Popup list that shows an AlbumsAdapter next to an anchor view, passes a tapped row to one
 * item-selected listener and then closes. All popup sizing, offsets, background and the click
 * handler are set once in the constructor. setAdapter hands the adapter to the popup, and
 * setPopupAnchorView both anchors and shows the popup at once, so the adapter should be in place
 * before it is called. The static onItemClick forwards a click to the private handler of the given
 * spinner.
 */
package hb.online.battery.manager.view.spinner;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import app.arch.DimenUtil;

import hb.online.battery.manager.activity.ItemClickListener;

public class AlbumsSpinner {

    private static final int MAX_SHOWN_COUNT = 6;

    private AlbumsAdapter mAdapter;

    private final ListPopupWindow mListPopupWindow;

    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public AlbumsSpinner(final Context context) {
        mListPopupWindow = new ListPopupWindow(context, null, 0);
        // A modal popup takes all touch and key input while it is shown.
        mListPopupWindow.setModal(true);
        mListPopupWindow.setContentWidth(DimenUtil.dpToPx(120));
        mListPopupWindow.setHorizontalOffset(DimenUtil.dpToPx(-30));
        mListPopupWindow.setVerticalOffset(DimenUtil.dpToPx(-2));
        mListPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, 2131165517));
        mListPopupWindow.setOnItemClickListener(new ItemClickListener(this, 1));
    }

    public static void onItemClick(final AlbumsSpinner spinner, final
    AdapterView<?> adapterView, final View view, final int position, final long id) {
        spinner.onItemClick(adapterView, view, position, id);
    }

    /**
     * The listener is optional; the popup closes after every click either way.
     */
    private void onItemClick(final AdapterView<?> adapterView, final View view, final int pos, final long id) {
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(adapterView, view, pos, id);
        }
        mListPopupWindow.dismiss();
    }

    public void setAdapter(final AlbumsAdapter adapter) {
        mListPopupWindow.setAdapter(adapter);
        mAdapter = adapter;
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Showing happens here, so every call reopens the popup at the given anchor.
     */
    public void setPopupAnchorView(final View anchor) {
        mListPopupWindow.setAnchorView(anchor);
        mListPopupWindow.show();
    }

    public void setSelection(final Context context, final int position) {
        mListPopupWindow.setSelection(position);
    }
}
