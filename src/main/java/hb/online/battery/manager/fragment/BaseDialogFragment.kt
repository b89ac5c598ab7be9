/*
 * Base class for dialog fragments that builds its own Dialog. onCreateDialog applies the style
 * from initDialogStyle and the view from createInitView, which inflates findInitViewLayoutId and
 * hands the root to initRootView. It then calls beforeShowDialog. onStart sizes and places the
 * window from the overridable hooks. show refuses a second dialog of the same class. Delayed work
 * runs on the main thread and is bound to the fragment's lifecycle.
 */
package hb.online.battery.manager.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import hb.online.battery.manager.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    /**
     * Layout resource inflated as the dialog content; each subclass must supply it.
     */
    abstract fun findInitViewLayoutId(): Int

    open fun initRootView(rootView: View) {}

    open fun afterViewCreated() {}

    /**
     * True gives the full shorter screen side as width; false scales it by needScreenPercent, so
     * the default is 80%.
     */
    open fun needScreenWidth(): Boolean {
        return false
    }

    open fun needScreenPercent(): Float {
        return 0.8f
    }

    open fun whenAttachEvent() {
    }

    open fun setOtherWindowInfo(window: Window) {
    }

    open fun whenActivityCreated() {
    }

    /**
     * After 200 ms, a non-empty content replaces the text and is fully selected before the field
     * takes focus; null or empty content leaves the text as it is.
     */
    fun openKeyBoardWithEditContent(edit: EditText, content: String? = null) {
        delayLogicByCoroutineScope({
            if (!TextUtils.isEmpty(content)) {
                edit.setText(content)
                edit.setSelection(0, edit.text.length)
            }
            edit.requestFocus()
        }, 200)
    }

    open fun createInitView(): View {
        val findInitViewLayoutId = findInitViewLayoutId()
        // Inflated with no parent, so size attributes on the layout root are not applied; the
        // window size set in onStart governs instead.
        val rootView = LayoutInflater.from(context).inflate(
            findInitViewLayoutId,
            null,
            false
        )
        initRootView(rootView)
        return rootView
    }

    /**
     * Uses the shorter screen side, so width is the same in portrait and landscape. For example,
     * 1080x2340 pixels gives 1080 * 0.8 = 864. Without a context both sides fall back to 1080, and
     * a non-positive result is also reset to 1080.
     */
    open val windowWidth: Int
        get() {
            val windowMetrics = this.context?.let { it.applicationContext.resources.displayMetrics }
            var width = DEFAULT_SCREEN_WIDTH

            width = windowMetrics?.widthPixels ?: (width)
            val height = windowMetrics?.heightPixels ?: (DEFAULT_SCREEN_WIDTH)
            if (width > height) {
                width = height
            }
            if (width <= 0) {
                width = DEFAULT_SCREEN_WIDTH
            }

            return if (needScreenWidth()) width else (width * needScreenPercent()).toInt()
        }

    /**
     * -1 is WindowManager.LayoutParams.MATCH_PARENT, so by default the window fills the height.
     */
    open fun getWindowHeight(): Int {
        return -1
    }

    @SuppressLint("DialogFragmentCallbacksDetector")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), initDialogStyle())
        // Back always cancels the dialog; only outside touches are configurable.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(canCanceledOnTouchOutSide())
        dialog.setContentView(createInitView())
        // The fragment itself is the dismiss listener, so its onDismiss runs when the dialog
        // closes.
        dialog.setOnDismissListener(this)
        beforeShowDialog(dialog)
        return dialog
    }

    open fun initDialogStyle(): Int {
        return R.style.DefaultDialogFragmentStyle
    }

    open fun getDimAmount(): Float {
        return 0.5f
    }

    open fun canCanceledOnTouchOutSide(): Boolean {
        return true
    }

    open fun beforeShowDialog(dialog: Dialog) {
    }

    open fun getDialogGravity(): Int {
        return Gravity.CENTER
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        whenAttachEvent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        whenActivityCreated()
    }

    /**
     * Skips the show, with no error, when the manager already holds a fragment of exactly this
     * class. Exceptions from super.show are printed and swallowed, so a failed show does not crash
     * the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        synchronized(this) {
            val isExistFragments = manager.fragments.any { it.javaClass == javaClass }
            if (!isExistFragments) {
                try {
                    super.show(manager, tag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    override fun dismiss() {
        // Dismissing with state loss avoids the exception raised once the host's state has been
        // saved.
        super.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        afterViewCreated()
    }

    override fun onStart() {
        // The window takes windowWidth, getWindowHeight() and getDimAmount() before super.onStart().
        // setOtherWindowInfo runs last, so subclasses can still change size, dim or gravity.
        dialog?.window?.apply {
            val layoutParams = this.attributes
            layoutParams.width = windowWidth
            layoutParams.height = getWindowHeight()
            layoutParams.dimAmount = getDimAmount()
            layoutParams.gravity = getDialogGravity()
            this.attributes = layoutParams
            setOtherWindowInfo(this)
        }
        super.onStart()
    }

    fun showToast(@StringRes strResId: Int) {
        Toast.makeText(context, strResId, Toast.LENGTH_SHORT).show()
    }

    fun delayLogicByCoroutineScope(
        logicAction: () -> Unit,
        durationInMillis: Long = 1000
    ) {
        // The job lives in the fragment's lifecycle scope, so a pending action is cancelled if the
        // lifecycle is destroyed before the delay ends.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            delay(durationInMillis)
            logicAction()
        }
    }

    companion object {
        /**
         * Fallback width in pixels, used when no display metrics are available.
         */
        const val DEFAULT_SCREEN_WIDTH = 1080
    }

}
