/*
 * Row holder that keeps a history card's view binding; the binding's root card becomes the
 * holder's item view.
 */
package app.usage;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import databinding.ItemBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public CardViewHolder(ItemBinding binding) {
        super((CardView)binding.root);
        this.binding = binding;
    }
}
