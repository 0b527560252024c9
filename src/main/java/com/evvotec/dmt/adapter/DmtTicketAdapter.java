/*
 * Renders a list of money-transfer records as ticket cards, one DmtResponseData per row. Binding
 * builds each card's text from the record's fields. getTransferMode names the transfer mode from
 * the transaction type, and getStatusText turns the numeric status into a label. AppUtils formats
 * the created date into separate date and time parts. The list is held by reference and never
 * filtered, so its size is the row count.
 */
package com.evvotec.dmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.dmt.pojo.DmtResponseData;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

public class DmtTicketAdapter extends RecyclerView.Adapter<DmtTicketAdapter.TicketViewHolder> {
    private ArrayList<DmtResponseData> items;

    public DmtTicketAdapter(ArrayList<DmtResponseData> items, Context context) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {
        DmtResponseData item = items.get(position);
        holder.bankNameText.setText(item.getBankName());
        // For a record whose transaction type is "15" the line ends in "through Imps"; every other
        // type reads "through Neft".
        holder.beneficiaryText.setText(item.getBeneficiaryName() + " (" + item.getAccountNo() + ") through " + getTransferMode(item));
        // For amount "100" and charges "5", the text is the currency symbol and "100", then "  +
        // ", the symbol and "5", then "(Charges)"; both values are shown as given, with no
        // arithmetic.
        String amountText = AppConstants.CURRENCY_SYMBOL + " " + item.getAmount() + "  + " + AppConstants.CURRENCY_SYMBOL + " " + item.getCharges() + " (Charges)";
        holder.amountText.setText(amountText);
        holder.statusText.setText(getStatusText(item));
        holder.refNumText.setText(item.getBookingRefNo());
        holder.rrnText.setText(item.getAPIRefNo());
        holder.senderMobileText.setText(item.getSenderMobileNo());
        // Date and time are formatted separately from the same created-date string and joined with
        // a comma.
        holder.createdDateText.setText(AppUtils.formatDate(item.getCreatedDate()) + ", " + AppUtils.formatTime(item.getCreatedDate()));
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmt_tickets_item, parent, false);
        return new TicketViewHolder(view);
    }

    public String getTransferMode(DmtResponseData item) {
        // Only the exact string "15" maps to Imps; any other value, including one with different
        // spacing or case, falls through to Neft.
        if (item.getTransactionType().equals("15")) {
            return "Imps";
        } else return "Neft";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TicketViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameText, beneficiaryText, amountText, statusText, refNumText, senderMobileText, createdDateText, rrnText;

        public TicketViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNameText = itemView.findViewById(R.id.bank_name_txt);
            beneficiaryText = itemView.findViewById(R.id.beneficairy_name_txt);
            amountText = itemView.findViewById(R.id.amount_text);
            statusText = itemView.findViewById(R.id.status_text);
            refNumText = itemView.findViewById(R.id.ref_num_text);
            // These two views hold the sender mobile number and the created date, as
            // onBindViewHolder fills them.
            senderMobileText = itemView.findViewById(R.id.agency_name);
            createdDateText = itemView.findViewById(R.id.agency_code);
            rrnText = itemView.findViewById(R.id.rrn_number);
        }
    }

    /**
     * Maps status codes 1 to 5 onto labels; code 3 and any code outside 1 to 5, such as 0 or 6,
     * both read "Transaction Pending".
     */
    public String getStatusText(DmtResponseData item) {
        String status = "";
        if (item.getStatus() == 1) {
            status = "Transaction Successful";
        } else if (item.getStatus() == 2) {
            status = "Transaction Failed";
        } else if (item.getStatus() == 3) {
            status = "Transaction Pending";
        } else if (item.getStatus() == 4) {
            status = "Transaction Refund";
        } else if (item.getStatus() == 5) {
            status = "Transaction Expired";
        } else {
            status = "Transaction Pending";
        }

        return status;
    }
}
