/*
 * Holds final references to a list screen's RecyclerView, ImageView and FrameLayout, taken in
 * recyclerView, backButton, loadingLayout order, stored once each, with the root handed to
 * ViewDataBinding and no observed fields.
 */
package app.ui.binding;

public abstract class ListFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout loadingLayout;
    public final android.widget.ImageView backButton;

  public ListFragmentBinding(android.view.View view
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView backButton
        , android.widget.FrameLayout loadingLayout
    ) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.loadingLayout = loadingLayout;
        this.backButton = backButton;
    }


}
