/*
 * Holds one final reference per view of an ad card layout: an AdView, an ImageView, two TextViews
 * and twelve LinearLayouts. A subclass finds the views and passes them to the constructor, which
 * stores each one in its field exactly once. Nothing in this class reads, changes or checks the
 * views afterwards. The root view goes to ViewDataBinding with no binding component and zero
 * observed fields.
 */
package app.ui.binding;

public abstract class AdCardBinding extends androidx.databinding.ViewDataBinding {
    public final com.google.android.gms.ads.AdView adView;
    public final android.widget.LinearLayout buttonLayout;
    public final android.widget.LinearLayout centerLayout;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.LinearLayout progressLayout;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.TextView subtitleView;
    public final android.widget.LinearLayout detailLayout;
    public final android.widget.LinearLayout rightLayout;
    public final android.widget.LinearLayout actionLayout;
    public final android.widget.ImageView iconView;
    public final android.widget.LinearLayout summaryLayout;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout footerLayout;
    public final android.widget.TextView titleView;

  /**
   * Parameter order differs from field declaration order (iconView comes seventh, ahead of
   * bottomLayout), so a subclass must pass views by position in this list. Swapping two
   * LinearLayout arguments would still compile, since they share one type, but each view would
   * land in the other's field.
   */
  public AdCardBinding(android.view.View view
        , com.google.android.gms.ads.AdView adView
        , android.widget.LinearLayout buttonLayout
        , android.widget.LinearLayout centerLayout
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout progressLayout
        , android.widget.LinearLayout headerLayout
        , android.widget.ImageView iconView
        , android.widget.LinearLayout bottomLayout
        , android.widget.LinearLayout detailLayout
        , android.widget.LinearLayout rightLayout
        , android.widget.LinearLayout actionLayout
        , android.widget.LinearLayout summaryLayout
        , android.widget.LinearLayout leftLayout
        , android.widget.LinearLayout footerLayout
        , android.widget.TextView subtitleView
        , android.widget.TextView titleView
    ) {
        // Zero observed fields means ViewDataBinding has no data fields to watch for this layout;
        // the view references below are the binding's only state.
        super(null, view, 0);
        // Each final field is assigned here and nowhere else; a null argument is stored as it is,
        // since no check is made.
        this.adView = adView;
        this.buttonLayout = buttonLayout;
        this.centerLayout = centerLayout;
        this.contentLayout = contentLayout;
        this.progressLayout = progressLayout;
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;
        this.subtitleView = subtitleView;
        this.detailLayout = detailLayout;
        this.rightLayout = rightLayout;
        this.actionLayout = actionLayout;
        this.iconView = iconView;
        this.summaryLayout = summaryLayout;
        this.leftLayout = leftLayout;
        this.footerLayout = footerLayout;
        this.titleView = titleView;
    }


}
