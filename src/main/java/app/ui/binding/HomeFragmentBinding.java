/*
 * Drives the home screen's five-row tab bar from a HomeViewModel. Each row gets a
 * ViewClickListener built with this binding and a source id, and onClick turns that id into a call
 * to the model's setCurTag. The model's currentTag and tabString LiveData are observed through
 * slots 0 and 1, and their changes arrive in onFieldChange as dirty bits. executeBindings reads
 * those bits, picks the selected or normal icon and text colour for each tab, and writes tabString
 * into healthLabel when the text differs. Until setViewModel supplies a model, clicks do nothing
 * and tab 0 shows as selected.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import adapters.BindingAdapters;
import app.ui.binding.listener.ClickHandler;
import app.ui.binding.listener.ViewClickListener;

import com.google.android.gms.ads.AdView;

import hb.online.battery.manager.viewmodel.HomeViewModel;

public final class HomeFragmentBinding extends AbstractHomePagerBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    /**
     * onClick dispatches on the source ids 1 to 5 given to these listeners; id n selects tag n
     * minus 1, so clickListener4 on chargingRow sets tag 3.
     */
    public final ViewClickListener clickListener3;
    public final ViewClickListener clickListener4;
    public final ViewClickListener clickListener1;
    public final ViewClickListener clickListener5;
    public final ViewClickListener clickListener2;
    /**
     * Bit 0x1 means currentTag changed, 0x2 tabString changed, 0x4 viewModel replaced and 0x8 full
     * refresh; bits from 0x10 upward are set only inside executeBindings to choose tab resources.
     */
    public long mDirtyFlags;
    public final LinearLayout batteryRow;
    public final LinearLayout chargingRow;
    public final ImageView chargingIcon;
    public final TextView chargingLabel;
    public final LinearLayout healthRow;
    public final ImageView healthIcon;
    public final TextView healthLabel;
    public final LinearLayout techRow;
    public final ImageView techIcon;
    public final TextView techLabel;
    public final LinearLayout temperatureRow;
    public final ImageView temperatureIcon;
    public final TextView temperatureLabel;
    /**
     * Show tab 0, which a click on batteryRow selects.
     */
    public final ImageView voltageIcon;
    public final TextView voltageLabel;

    static {
        final SparseIntArray viewIds = new SparseIntArray();
        sViewsWithIds = viewIds;
        // Only the pager, the ad container and the ad view are found by id; mapBindings finds
        // slots 0 to 15 by their binding tags, which is why each of those views has its tag
        // cleared below.
        viewIds.put(2131230744, 16);
        viewIds.put(2131231009, 17);
        viewIds.put(2131230803, 18);
    }

    public HomeFragmentBinding(View view) {
        // The 19 slots cover the tagged views 0 to 15 plus the id-mapped views 16 to 18.
        this(view, mapBindings(view, 19, sViewsWithIds));
    }

    // Receives the views that mapBindings found in the layout.
    private HomeFragmentBinding(View view, Object[] obj) {
        // Slot 16 holds the ViewPager2 and slot 18 the AdView that the base class keeps.
        super(view, (ViewPager2) obj[16], (AdView) obj[18]);
        this.mDirtyFlags = -1L;
        final RelativeLayout adContainer = (RelativeLayout) obj[17];
        ((LinearLayout) obj[0]).setTag(null);
        // Each tagged view's tag is cleared once the view is captured, so no layout binding tags
        // remain on the views.
        final LinearLayout batteryRow = (LinearLayout) obj[1];
        (this.batteryRow = batteryRow).setTag(null);
        final LinearLayout chargingRow = (LinearLayout) obj[10];
        (this.chargingRow = chargingRow).setTag(null);
        final ImageView chargingIcon = (ImageView) obj[11];
        (this.chargingIcon = chargingIcon).setTag(null);
        final TextView chargingLabel = (TextView) obj[12];
        (this.chargingLabel = chargingLabel).setTag(null);
        final LinearLayout temperatureRow = (LinearLayout) obj[13];
        (this.temperatureRow = temperatureRow).setTag(null);
        final ImageView temperatureIcon = (ImageView) obj[14];
        (this.temperatureIcon = temperatureIcon).setTag(null);
        final TextView temperatureLabel = (TextView) obj[15];
        (this.temperatureLabel = temperatureLabel).setTag(null);
        final ImageView voltageIcon = (ImageView) obj[2];
        (this.voltageIcon = voltageIcon).setTag(null);
        final TextView voltageLabel = (TextView) obj[3];
        (this.voltageLabel = voltageLabel).setTag(null);
        final LinearLayout healthRow = (LinearLayout) obj[4];
        (this.healthRow = healthRow).setTag(null);
        final ImageView healthIcon = (ImageView) obj[5];
        (this.healthIcon = healthIcon).setTag(null);
        final TextView healthLabel = (TextView) obj[6];
        (this.healthLabel = healthLabel).setTag(null);
        final LinearLayout techRow = (LinearLayout) obj[7];
        (this.techRow = techRow).setTag(null);
        final ImageView techIcon = (ImageView) obj[8];
        (this.techIcon = techIcon).setTag(null);
        final TextView techLabel = (TextView) obj[9];
        (this.techLabel = techLabel).setTag(null);
        // Stores this binding on the root view.
        setRootTag(view);
        this.clickListener3 = new ViewClickListener(this, 3);
        this.clickListener4 = new ViewClickListener(this, 4);
        this.clickListener1 = new ViewClickListener(this, 1);
        this.clickListener5 = new ViewClickListener(this, 5);
        this.clickListener2 = new ViewClickListener(this, 2);
        synchronized (this) {
            // 0x8 requests a full first pass: it attaches the click listeners and, because it
            // falls in both masks 0xd and 0xe, evaluates both LiveData values.
            this.mDirtyFlags = 0x8L;
        }
        invalidateAll();
    }

    /**
     * Marks 0x4 (viewModel changed), which both refresh masks include, so the next executeBindings
     * observes the new model's currentTag and tabString.
     */
    @Override
    public final void setViewModel(final HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row share
        // one pass.
        requestRebind();
    }

    /**
     * Slot 0 is currentTag and slot 1 is tabString, matching the updateLiveDataRegistration calls
     * in executeBindings; only fieldId 0, a change of the LiveData as a whole, dirties the
     * binding, and returning true asks for a rebind.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final int fieldId, final Object object) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            final LiveData<?> tabStringData = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
        }
        final LiveData<?> currentTag = (LiveData<?>) object;
        return onChangeCurrentTag(fieldId);
    }

    /**
     * Sets 0x1 so the next pass re-reads the tag and recomputes all five tabs' icons and colours.
     */
    public final boolean onChangeCurrentTag(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the clicked row's source id to the tag one lower (1 to 0, up to 5 to 4); ids outside 1
     * to 5 and a null viewModel are ignored.
     */
    @Override
    public final void onClick(final int sourceId) {
        final int one = 1;
        HomeViewModel viewModel;
        if (sourceId != one) {
            final int two = 2;
            if (sourceId != two) {
                final int three = 3;
                if (sourceId != three) {
                    final int four = 4;
                    if (sourceId != four) {
                        final int five = 5;
                        if (sourceId != five) {
                            return;
                        }
                        viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.setCurTag(four);
                        }
                    }
                    else {
                        viewModel = this.viewModel;
                        if (viewModel != null) {
                            viewModel.setCurTag(three);
                        }
                    }
                }
                else {
                    viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.setCurTag(two);
                    }
                }
            }
            else {
                viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setCurTag(one);
                }
            }
        }
        else {
            viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.setCurTag(0);
            }
        }
    }

    /**
     * The flags are copied and cleared under the lock first, so a change that arrives during the
     * pass sets fresh bits for the next pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        final HomeViewModel viewModel = this.viewModel;
        boolean isTab0 = false;
        boolean isTab1 = false;
        boolean isTab2 = false;
        boolean isTab3 = false;
        boolean isTab4 = false;
        String tabString = null;
        // 0xd combines the currentTag, viewModel and full-refresh bits; 0xe has tabString in place
        // of currentTag.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xdL) != 0L) {
                final LiveData<Integer> currentTag = viewModel != null ? viewModel.getCurrentTag() : null;
                // Registering slot 0 switches observation to whichever LiveData the current model
                // returns; a null model passes null and drops the observer.
                updateLiveDataRegistration(0, currentTag);
                final Integer currentTagValue = currentTag != null ? currentTag.getValue() : null;
                // A missing model or an unset value counts as tag 0, so tab 0 shows as selected.
                final int tag = currentTagValue == null ? 0 : currentTagValue;
                isTab2 = tag == 2;
                isTab3 = tag == 3;
                isTab4 = tag == 4;
                isTab0 = tag == 0;
                isTab1 = tag == 1;
                // Each tab sets the bits of either its selected or its normal resources
                dirtyFlags |= isTab2 ? 0x20020L : 0x10010L;
                dirtyFlags |= isTab3 ? 0xa000L : 0x5000L;
                dirtyFlags |= isTab4 ? 0xa00L : 0x500L;
                dirtyFlags |= isTab0 ? 0xa00000L : 0x500000L;
                dirtyFlags |= isTab1 ? 0x80080L : 0x40040L;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                final LiveData<String> tabStringData = viewModel != null ? viewModel.getTabString() : null;
                updateLiveDataRegistration(1, tabStringData);
                tabString = tabStringData != null ? tabStringData.getValue() : null;
            }
        }
        // Each resource id is nonzero only if its bit was set above; an id left at 0 belongs to
        // the state its tab is not in, so it is never picked.
        final int tab4IconSelected = (dirtyFlags & 0x200L) != 0L ? 2131165532 : 0;
        final int tab0IconNormal = (dirtyFlags & 0x400000L) != 0L ? 2131165527 : 0;
        final int tab3IconSelected = (dirtyFlags & 0x2000L) != 0L ? 2131165536 : 0;
        final int tab1IconNormal = (dirtyFlags & 0x40L) != 0L ? 2131165529 : 0;
        final int tab2IconSelected = (dirtyFlags & 0x20L) != 0L ? 2131165534 : 0;
        final int tab4IconNormal = (dirtyFlags & 0x100L) != 0L ? 2131165531 : 0;
        final int tab0IconSelected = (dirtyFlags & 0x800000L) != 0L ? 2131165528 : 0;
        // 0x2a8800 combines every tab's selected-colour bit (0x800, 0x8000, 0x20000, 0x80000,
        // 0x200000), so the colour resolves when any tab is selected; 0x154400 does the same for
        // the normal colour.
        final int selectedColor = (dirtyFlags & 0x2a8800L) != 0L ? 2131034166 : 0;
        final int tab1IconSelected = (dirtyFlags & 0x80L) != 0L ? 2131165530 : 0;
        final int tab3IconNormal = (dirtyFlags & 0x1000L) != 0L ? 2131165535 : 0;
        final int normalColor = (dirtyFlags & 0x154400L) != 0L ? 2131034167 : 0;
        final int tab2IconNormal = (dirtyFlags & 0x10L) != 0L ? 2131165533 : 0;
        final long tagFlags = dirtyFlags & 0xdL;
        int tab0Icon = 0;
        int tab1Icon = 0;
        int tab2Icon = 0;
        int tab3Icon = 0;
        int tab4Icon = 0;
        int tab0Color = 0;
        int tab1Color = 0;
        int tab2Color = 0;
        int tab3Color = 0;
        int tab4Color = 0;
        // Runs only when a tag-related bit is set; for tag 3 this gives tab3Icon the selected icon
        // and the selected colour, and the other four tabs their normal icon and colour.
        if (tagFlags != 0L) {
            tab0Icon = isTab0 ? tab0IconSelected : tab0IconNormal;
            tab1Icon = isTab1 ? tab1IconSelected : tab1IconNormal;
            tab2Icon = isTab2 ? tab2IconSelected : tab2IconNormal;
            tab3Icon = isTab3 ? tab3IconSelected : tab3IconNormal;
            tab4Icon = isTab4 ? tab4IconSelected : tab4IconNormal;
            tab0Color = isTab0 ? selectedColor : normalColor;
            tab1Color = isTab1 ? selectedColor : normalColor;
            tab2Color = isTab2 ? selectedColor : normalColor;
            tab3Color = isTab3 ? selectedColor : normalColor;
            tab4Color = isTab4 ? selectedColor : normalColor;
        }
        // Listeners are attached only in a full pass; onClick reads this.viewModel at click time,
        // so a later setViewModel needs no rewiring.
        if ((dirtyFlags & 0x8L) != 0L) {
            batteryRow.setOnClickListener(clickListener1);
            chargingRow.setOnClickListener(clickListener4);
            temperatureRow.setOnClickListener(clickListener5);
            healthRow.setOnClickListener(clickListener2);
            techRow.setOnClickListener(clickListener3);
        }
        if (tagFlags != 0L) {
            // Tab 3 drives the charging row, tab 4 temperature, tab 0 voltage, tab 1 health and
            // tab 2 tech, matching onClick's mapping from source id to tag.
            chargingIcon.setImageResource(tab3Icon);
            BindingAdapters.setTextColorRes(chargingLabel, tab3Color);
            temperatureIcon.setImageResource(tab4Icon);
            BindingAdapters.setTextColorRes(temperatureLabel, tab4Color);
            voltageIcon.setImageResource(tab0Icon);
            BindingAdapters.setTextColorRes(voltageLabel, tab0Color);
            healthIcon.setImageResource(tab1Icon);
            BindingAdapters.setTextColorRes(healthLabel, tab1Color);
            techIcon.setImageResource(tab2Icon);
            BindingAdapters.setTextColorRes(techLabel, tab2Color);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Only replace the text when its content has changed
            final CharSequence oldText = healthLabel.getText();
            // Skips setText when both references match or a null string meets empty text;
            // returning early is fine because this is the last step of the pass.
            if (tabString == oldText || (tabString == null && oldText.length() == 0)) {
                return;
            }
            // With both non-null, the length and then each character are compared: "Tab" against
            // "Tab" returns, "Tab" against "Tap" reaches setText, and a null string against
            // non-empty text also falls through and clears it.
            if ((tabString == null) == (oldText == null)) {
                if (tabString == null) {
                    return;
                }
                final int length = tabString.length();
                if (length == oldText.length()) {
                    int index = 0;
                    while (index < length && tabString.charAt(index) == oldText.charAt(index)) {
                        index++;
                    }
                    if (index >= length) {
                        return;
                    }
                }
            }
            healthLabel.setText(tabString);
        }
    }

    /**
     * True while any bit, including a pending LiveData or model change, still waits for
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0) {
                return true;
            }
            else {
                return false;
            }
        }
    }
}
