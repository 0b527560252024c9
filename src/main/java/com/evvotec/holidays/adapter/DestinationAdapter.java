/*
 * Shows each DetailsDTO of the given array as one row labelled with its name. A tap hands the
 * row's view, position and item to the listener set through setClickListener. The array is kept as
 * passed, and its length is the row count. The listener can be set at any time, and taps while it
 * is null do nothing.
 */
package com.evvotec.holidays.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.holidays.pojo.DetailsDTO;

/** Lists categories or destinations by name and reports row taps. */
public class DestinationAdapter extends RecyclerView.Adapter<DestinationAdapter.DestinationViewHolder> {

    private DetailsDTO[] items;
    private DestinationClickListener clickListener;

    public DestinationAdapter(DetailsDTO[] items) {
        this.items = items;
    }

    public void setClickListener(DestinationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public DestinationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operators_list_item, parent, false);
        return new DestinationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DestinationViewHolder holder, int position) {
        holder.nameView.setText(items[position].getName());
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class DestinationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;

        public DestinationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.operator_name);
            // Each holder registers itself once as its row's click handler, so rebinding to
            // another position needs no new listener; onClick reads the position at tap time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition(), items[getAdapterPosition()]);
            }
        }
    }
}
