/*
 * Lists account statement rows in a RecyclerView. Each row copies seven text values of an item
 * into matching text views of the statement_list_item layout. Holders look up their views once
 * when created, and binding only sets text, so values appear exactly as the item's getters return
 * them.
 */
package com.evvotec.common.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.common.drawer_items.pojo.StatementItemOne;

import java.util.ArrayList;

public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.StatementViewHolder> {

    /**
     * Read on every bind and count; changes to the list show only after the adapter is notified.
     */
    private ArrayList<StatementItemOne> statements;

    public class StatementViewHolder extends RecyclerView.ViewHolder {
        /**
         * All seven views must exist in the layout, because onBindViewHolder sets text on each
         * without a null check.
         */
        TextView name, date, remarks, amount, credit, debit, netBalance;

        public StatementViewHolder(View itemView) {
            super(itemView);
            if (name == null)
                name = (TextView) itemView.findViewById(R.id.nameTv);
            if (date == null)
                date = (TextView) itemView.findViewById(R.id.dateTv);
            if (remarks == null)
                remarks = (TextView) itemView.findViewById(R.id.remarksTV);
            if (amount == null)
                amount = (TextView) itemView.findViewById(R.id.amountTv);
            if (credit == null)
                credit = (TextView) itemView.findViewById(R.id.creditTv);
            if (debit == null)
                debit = (TextView) itemView.findViewById(R.id.debitTv);
            if (netBalance == null)
                netBalance = (TextView) itemView.findViewById(R.id.netBalanceTv);
        }
    }

    public StatementAdapter(ArrayList<StatementItemOne> statements) {
        this.statements = statements;
    }

    @Override
    public void onBindViewHolder(StatementViewHolder holder, int position) {
        // Each getter's value goes straight to setText, so any formatting such as currency or sign
        // has to be in the item already.
        StatementItemOne item = statements.get(position);
        holder.name.setText(item.getName());
        holder.date.setText(item.getDate());
        holder.remarks.setText(item.getRemarks());
        holder.amount.setText(item.getAmount());
        holder.credit.setText(item.getCredit());
        holder.debit.setText(item.getDebit());
        holder.netBalance.setText(item.getNetBalance());
    }

    @Override
    public StatementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statement_list_item, parent, false);
        StatementViewHolder viewHolder = new StatementViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // One row per statement item, so an empty list shows no rows.
        return statements.size();
    }
}
