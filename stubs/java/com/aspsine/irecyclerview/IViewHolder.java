// Stand-in for com.aspsine:irecyclerview (not served here): written from the app's callers.
package com.aspsine.irecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the app's own adapter inside an IRecyclerView; knows its position in that adapter.
 */
public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    /** The position in the app's adapter, leaving out the refresh header and the header rows. */
    public final int getIAdapterPosition() {
        RecyclerView.Adapter adapter = getBindingAdapter();
        if (adapter instanceof IRecyclerView.WrapperAdapter) {
            return ((IRecyclerView.WrapperAdapter) adapter).toInnerPosition(getBindingAdapterPosition());
        }
        return getBindingAdapterPosition();
    }
}
