/*
 * Lists saved transfer beneficiaries from a fixed array and routes each row's action buttons to a
 * ReceiverActionListener. Binding writes labelled bank, account, beneficiary, IFSC and
 * verification text and copies the adapter's listener into the holder. onClick dispatches taps on
 * the select, validate and delete views by view id. Each callback gets the row's adapter position
 * and the matching array element. The array is held by reference, and its length fixes the row
 * count.
 */
package com.evvotec.dmt.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.dmt.listener.ReceiverActionListener;
import com.evvotec.dmt.pojo.DmtResponseData;

public class ReceiverListAdapter extends RecyclerView.Adapter<ReceiverListAdapter.ReceiverViewHolder> {
    /**
     * Row data; adapter positions index this array directly.
     */
    private DmtResponseData[] receivers;
    private ReceiverActionListener listener;

    public ReceiverListAdapter(DmtResponseData[] receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiverViewHolder holder, int position) {
        DmtResponseData receiver = receivers[position];
        holder.bankNameText.setText("Bank name: " + receiver.getBankName());
        holder.accountNumberText.setText("Account number: " + receiver.getAccountNumber());
        holder.beneficiaryText.setText("Beneficiary name: " + receiver.getBeneficiaryName());
        holder.ifscText.setText("Ifsc code: " + receiver.getIfsc());
        // A verified receiver reads "Verified: Yes" and any other reads "Verified: No".
        String verified = receiver.isIsverfied() ? "Yes" : "No";
        holder.verifiedText.setText("Verified: " + verified);
        holder.setListener(listener);
    }

    @NonNull
    @Override
    public ReceiverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiverlistitem, parent, false);
        return new ReceiverViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base class value, so every row uses the same view type and layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return receivers.length;
    }

    /**
     * Only rows bound after this call get the new listener, because holders copy it in
     * onBindViewHolder.
     */
    public void setListener(ReceiverActionListener listener) {
        this.listener = listener;
    }

    public class ReceiverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView bankNameText, beneficiaryText, ifscText, accountNumberText, validateText,
                deleteText, selectText, verifiedText;
        private ReceiverActionListener listener;

        public ReceiverViewHolder(@NonNull View itemView) {
            super(itemView);

            bankNameText = itemView.findViewById(R.id.bank_name_txt);
            beneficiaryText = itemView.findViewById(R.id.beneficairy_name_txt);
            ifscText = itemView.findViewById(R.id.ifsc_txt);
            accountNumberText = itemView.findViewById(R.id.account_number_txt);
            validateText = itemView.findViewById(R.id.validate_txt);
            deleteText = itemView.findViewById(R.id.delete_txt);
            selectText = itemView.findViewById(R.id.select_txt);
            verifiedText = itemView.findViewById(R.id.verified_text);

            validateText.setOnClickListener(this);
            deleteText.setOnClickListener(this);
            selectText.setOnClickListener(this);
            // The row itself also reports clicks here, but onClick has no case for its id, so a
            // tap outside the three action views does nothing.
            itemView.setOnClickListener(this);
        }

        public void setListener(ReceiverActionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Each action view's id selects one listener method, and the row's position indexes
            // receivers for the item passed.
            switch (v.getId()) {
                case R.id.select_txt:
                    listener.onSelect(v, getAdapterPosition(), receivers[getAdapterPosition()]);
                    break;

                case R.id.validate_txt:
                    listener.onValidate(v, getAdapterPosition(), receivers[getAdapterPosition()]);
                    break;

                case R.id.delete_txt:
                    listener.onDelete(v, getAdapterPosition(), receivers[getAdapterPosition()]);
                    break;
            }
        }
    }
}
