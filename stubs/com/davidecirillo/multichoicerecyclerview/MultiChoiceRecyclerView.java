package com.davidecirillo.multichoicerecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * Stand-in for the MultiChoiceRecyclerView library (not served): a RecyclerView whose
 * MultiChoiceAdapter keeps the selection.
 */
public class MultiChoiceRecyclerView extends RecyclerView {

    public MultiChoiceRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The selected adapter positions, in the order they were chosen.
     */
    public List<Integer> getSelectedItemList() {
        return ((MultiChoiceAdapter<?>) getAdapter()).selected;
    }
}
