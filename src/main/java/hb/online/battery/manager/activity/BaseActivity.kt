/*
 * Base for activities built on data binding. onCreate applies the stored night mode and sets the
 * status-bar icon style. It then subscribes to theme and language events that recreate the
 * activity, calls initData, binds the layout from getLayoutId into mDataBinding and finally calls
 * initViews. Subclasses can therefore use the binding in initViews but not in initData.
 * attachBaseContext wraps the context with the locale saved in preferences, while getResources and
 * the CustomAdapt overrides hand screen density to AutoSize.
 */
package hb.online.battery.manager.activity

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.os.Looper
import android.util.TypedValue
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import config.AppConfig
import app.util.ThemeColors
import hb.online.battery.manager.ext.LiveDataBus
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.internal.CustomAdapt
import store.AppStoreOpener

abstract class BaseActivity<DataBinding : androidx.databinding.ViewDataBinding> :
    AppCompatActivity(),
    CustomAdapt {

        /**
         * Assigned in onCreate between initData and initViews; reading it earlier throws because
         * it is lateinit. dataBinding and binding below return this same object.
         */
        lateinit var mDataBinding: DataBinding

        val dataBinding: DataBinding
            get() = mDataBinding

        val binding: DataBinding
            get() = mDataBinding

        abstract fun getActivityClass(): Class<*>

        abstract fun getLayoutId(): Int

        open fun initData() {}

        open fun initViews() {}

        /**
         * Returns the attribute's raw data, which for a color attribute is the ARGB value. If the
         * theme lacks the attribute, the untouched TypedValue yields 0.
         */
        fun resolveThemeAttr(attrId: Int): Int {
            val typedValue = TypedValue()
            val theme = this.theme
            theme.resolveAttribute(attrId, typedValue, true)
            return typedValue.data
        }

        // <editor-fold desc="语言相关">
        override fun attachBaseContext(newBase: Context?) {
            if (null == newBase) {
                super.attachBaseContext(newBase)
                return
            }
            val metrics = newBase.resources.displayMetrics
            val configuration = newBase.resources.configuration
            // A missing store, a missing key or any exception while reading all fall back to
            // "default".
            val localeKey: String = try {
                val preferences = AppConfig.instance.preferences
                if (preferences != null) {
                    preferences.getString("localeDefString", "default") ?: "default"
                } else {
                    "default"
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                "default"
            }
            // "default" follows the system's first locale, "tw" maps to Taiwan, and any other key
            // is treated as a language code; for example, "fr" becomes Locale("fr").
            val locale: Locale = if (localeKey == "default") {
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleList.getDefault()[0]
                } else Locale.getDefault()
            } else {
                if (localeKey == "tw") {
                    Locale.TAIWAN
                } else {
                    Locale(localeKey)
                }
            }

            configuration.setLocale(locale)
            // API 24 and later get a new context built from the changed configuration, while older
            // versions update the base resources in place.
            if (Build.VERSION.SDK_INT >= 24) {
                val configurationContext = newBase.createConfigurationContext(configuration)
                super.attachBaseContext(configurationContext)
            } else {
                newBase.resources.updateConfiguration(configuration, metrics)
                super.attachBaseContext(newBase)
            }
        }

        // </editor-fold>

        override fun getResources(): Resources {
            // Density is recomputed only in landscape and only on the main thread, passing
            // isPortrait (false here) as the width flag. Portrait returns the resources untouched.
            val isPortrait = AutoSizeConfig.getInstance().screenWidth <= AutoSizeConfig.getInstance().screenHeight
            if (!isPortrait) { // 横屏的时候为了让高度不变，为了实现手机旋转时不需要恢复被放大前的参数，所以采取强制修改的方法
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    AutoSizeCompat.autoConvertDensity(super.getResources(), 375f, isPortrait)
                }
            }
            return super.getResources();
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // themeMode 1 forces light, 2 forces dark and any other value follows the system. It
            // is set before super.onCreate so the first layout already uses that mode.
            when (AppConfig.instance.themeMode) {
                1 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }

                2 -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }

                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
            super.onCreate(savedInstanceState)

            WindowCompat.setDecorFitsSystemWindows(window, true)

            // When this check fails, the status bar is always set to light appearance, meaning
            // dark icons.
            if (AppStoreOpener.isSupported()) {
                val themeMode = AppConfig.instance.themeMode
                // Light status bar icons unless dark mode is chosen or followed from the system
                val lightStatusBar = themeMode == 1 ||
                        (themeMode != 2 &&
                                !AppStoreOpener.checkSystemIsDarkMode(this))
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightStatusBar
            } else {
                WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
            }

            // Theme events use the same 1/2/other codes as themeMode. After setting the mode,
            // recreate rebuilds the activity so the change takes effect.
            LiveDataBus.with<Int>(ThemeColors.themeChangeEvent).observe(this) { themeMode ->
                when (themeMode) {
                    1 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    2 -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    }

                    else -> {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    }
                }
                recreate()
            }
            // The event's value is ignored. Recreating runs attachBaseContext again, which picks
            // up the newly stored locale.
            LiveDataBus.with<Int>(ThemeColors.languageChangeEvent).observe(this) {
                recreate()
            }

            initData()

            // <editor-fold default-state="collapsed" desc="DataBinding">

            mDataBinding = DataBindingUtil.setContentView(
                this,
                getLayoutId()
            )
            setContentView(mDataBinding.root)

            // </editor-fold>
            initViews()
        }

        fun showToast(message: String) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }

        // <editor-fold default-state="collapsed" desc="辅助方法">

        fun runDelayed(logicAction: () -> Unit, durationInMillis: Long) {
            // The action runs on the main thread after the delay. Because it lives in
            // lifecycleScope, it is cancelled if the activity is destroyed first.
            this.lifecycleScope.launch(Dispatchers.Main) {
                delay(durationInMillis)
                logicAction()
            }
        }

        /**
         * Together with getSizeInDp, this makes AutoSize scale against a 667dp design height
         * rather than a width.
         */
        override fun isBaseOnWidth(): Boolean = false

        override fun getSizeInDp(): Float = 667f

        // </editor-fold>
    }
