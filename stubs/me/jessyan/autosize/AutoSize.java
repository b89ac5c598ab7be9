// Stand-in for AutoSize (me.jessyan.autosize, not served): adapts each screen's density to its
// design size (CustomAdapt).
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private AutoSize() {
    }

    public static void initCompatMultiProcess(Context context) {
        Application application = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                adapt(activity, activity);
                if (AutoSizeConfig.getInstance().isCustomFragment() && activity instanceof FragmentActivity) {
                    ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                            new FragmentManager.FragmentLifecycleCallbacks() {
                                @Override
                                public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle state) {
                                    adapt(f, activity);
                                }
                            }, true);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                adapt(activity, activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * Sets the activity's density from target's CustomAdapt design size.
     */
    static void adapt(Object target, Activity activity) {
        // Anything that is not CustomAdapt is left alone; AutoSize would scale it by the
        // manifest's global design size.
        if (!(target instanceof CustomAdapt)) {
            return;
        }
        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(target, activity);
        }
        CustomAdapt adapt = (CustomAdapt) target;
        // Only the activity's Resources change here; AutoSize also sets the application's display
        // metrics.
        AutoSizeCompat.autoConvertDensity(activity.getResources(), adapt.getSizeInDp(), adapt.isBaseOnWidth());
        if (listener != null) {
            listener.onAdaptAfter(target, activity);
        }
    }
}
