/*
 * Base for RecyclerView adapters that act as click listener for their item views and forward
 * clicks to an outside listener. getItemByPos maps a position back to its item.
 */
package com.talritro.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public abstract E getItemByPos(int pos);

}
