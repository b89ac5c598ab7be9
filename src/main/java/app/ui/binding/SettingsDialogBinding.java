/*
 * Holds final references to a dialog's ten views: two ImageButtons, a GridView, an ImageView, a
 * FrameLayout, a RecyclerView and four TextViews. A subclass passes them to the constructor, which
 * stores each one once and hands the root to ViewDataBinding with no observed fields.
 */
package app.ui.binding;

public abstract class SettingsDialogBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageButton shareButton;
    public final android.widget.GridView gridView;
    public final android.widget.ImageView previewImage;
    public final android.widget.FrameLayout previewContainer;
    public final android.widget.TextView nameText;
    public final androidx.recyclerview.widget.RecyclerView itemList;
    public final android.widget.TextView sizeText;
    public final android.widget.TextView dateText;
    public final android.widget.ImageButton closeButton;
    public final android.widget.TextView pathText;

  /**
   * The four TextViews come last in name, size, date, path order; as they share a type, passing
   * them in another order would compile but fill the wrong fields.
   */
  public SettingsDialogBinding(android.view.View view
        , android.widget.ImageButton shareButton
        , android.widget.ImageButton closeButton
        , android.widget.GridView gridView
        , android.widget.ImageView previewImage
        , android.widget.FrameLayout previewContainer
        , androidx.recyclerview.widget.RecyclerView itemList
        , android.widget.TextView nameText
        , android.widget.TextView sizeText
        , android.widget.TextView dateText
        , android.widget.TextView pathText
    ) {
        // Each final field below is assigned only here; null arguments are stored unchanged
        // because nothing checks them.
        super(null, view, 0);
        this.shareButton = shareButton;
        this.gridView = gridView;
        this.previewImage = previewImage;
        this.previewContainer = previewContainer;
        this.nameText = nameText;
        this.itemList = itemList;
        this.sizeText = sizeText;
        this.dateText = dateText;
        this.closeButton = closeButton;
        this.pathText = pathText;
    }


}
