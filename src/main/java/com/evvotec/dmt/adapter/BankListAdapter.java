/*
 * Shows a searchable list of banks in a RecyclerView and reports which row the user taps. The
 * constructor's list is kept as the full set, and a second reference holds the rows on screen. The
 * filter's publish step swaps that reference and redraws. Each bind copies the adapter's current
 * BankSelectListener into the row holder. A click looks up the tapped row in the on-screen list by
 * adapter position, so positions always refer to the filtered rows.
 */
package com.evvotec.dmt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.dmt.listener.BankSelectListener;
import com.evvotec.dmt.pojo.BanksListData;

import java.util.ArrayList;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> implements Filterable {
    /**
     * Rows currently shown; it starts as the same list object as allItems and is replaced, never
     * edited, by the filter.
     */
    private ArrayList<BanksListData> items;
    /**
     * Full unfiltered list used as the search source; nothing here changes it after construction.
     */
    private ArrayList<BanksListData> allItems;
    /**
     * Handed to each holder on bind, so setting it only affects rows bound afterwards.
     */
    private BankSelectListener listener;

    public BankListAdapter(ArrayList<BanksListData> items) {
        this.items = items;
        this.allItems = items;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it keeps no state of its own and works only through
        // the adapter's two list fields.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString().toLowerCase();
                // This runs on the filter's worker thread, so the shown list is left alone until
                // publishResults. An empty query restores the full list instead of running the
                // match loop.
                ArrayList<BanksListData> shown;
                if (charString.isEmpty()) {
                    shown = allItems;
                } else {
                    ArrayList<BanksListData> filteredList = new ArrayList<>();
                    for (BanksListData row : allItems) {
                        // Case-insensitive substring match: a query of "BA" becomes "ba" and
                        // matches any name containing "bank", "Bank" or "BANK".
                        if (row.getBankName().toLowerCase().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so swapping the shown list and notifying here keeps
                // getItemCount and the drawn rows in step.
                items = (ArrayList<BanksListData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, final int position) {
        holder.nameText.setText(items.get(position).getBankName());
        holder.setListener(listener);
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.operators_list_item, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(BankSelectListener listener) {
        this.listener = listener;
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private BankSelectListener listener;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.operator_name);
            itemView.setOnClickListener(BankViewHolder.this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition indexes the filtered list, so the data passed is the row the user
            // sees, not the row at that index in allItems.
            if (listener != null && items != null) {
                listener.onItemClick(v, getAdapterPosition(), items.get(getAdapterPosition()));
            }
        }

        public void setListener(BankSelectListener listener) {
            this.listener = listener;
        }
    }
}
