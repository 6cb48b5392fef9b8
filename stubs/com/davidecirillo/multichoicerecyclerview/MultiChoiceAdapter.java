package com.davidecirillo.multichoicerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MultiChoiceRecyclerView library (not served): a tap on an item toggles its
 * position's selection and shows it through setActive.
 */
public abstract class MultiChoiceAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    final List<Integer> selected = new ArrayList<>();

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = holder.getAdapterPosition();
                boolean active = !selected.remove(position);
                if (active) {
                    selected.add(position);
                }
                setActive(view, active);
            }
        });
    }

    protected abstract void setActive(View view, boolean state);
}
