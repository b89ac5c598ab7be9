package app.ui.binding;

public abstract class ListFragmentBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.FrameLayout emptyContainer;
    public final android.widget.ImageView backgroundImage;

  /**
   * Order (recycler, image, frame) is positional and must match the casts in
   * ListFragmentBindingImpl.
   */
  public ListFragmentBinding(android.view.View view
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView backgroundImage
        , android.widget.FrameLayout emptyContainer
    ) {
        super(null, view, 0);
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.backgroundImage = backgroundImage;
    }


}
