package app.usage;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.x0_2;

import databinding.ItemBinding;

public final class CardViewHolder extends x0_2 {
    public final ItemBinding binding;
    public CardViewHolder(ItemBinding binding) {
        // The binding's root must be a CardView; it becomes this holder's item view.
        super((CardView)binding.root);
        this.binding = binding;
    }
}
