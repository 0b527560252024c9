/*
 * Shows recharge complaints as cards in a RecyclerView and hands the tapped complaint to the
 * RechargesComplaintsList instance given to the constructor. It reuses the recharge report card
 * layout: the status view is hidden, the icon is always the phone drawable, and the note view
 * shows the complaint stage from getComplaintStatusLabel. A fresh click handler is made on each
 * bind and captures the complaint object rather than a position. A tap therefore reports the
 * complaint that was bound to that card at the time.
 */
package app.recharge.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.activities.RechargesComplaintsList;
import com.evvotec.recharges_and_bills.pojo.RechargeCompliantsDTO;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder> {
    private ArrayList<RechargeCompliantsDTO> complaints;

    /**
     * Called from the click handler without a null check, so it must not be null.
     */
    private RechargesComplaintsList listener;

    public ComplaintsAdapter(ArrayList<RechargeCompliantsDTO> complaints,RechargesComplaintsList listener) {
        this.complaints = complaints;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_reports_card_item, parent, false);
        return new ComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintViewHolder holder, int position) {
        RechargeCompliantsDTO complaint = complaints.get(position);

        holder.mobileNumberText.setText(complaint.getNumber());
        holder.operatorText.setText(complaint.getOpertor());
        holder.amountText.setText(complaint.getAmount());
        // The layout's status view is not used for complaints; the stage text goes into noteText
        // instead.
        holder.statusText.setVisibility(View.GONE);
        holder.dateText.setText(complaint.getDate());
        holder.referenceNumberText.setText(complaint.getReferenceNumber());
        holder.dateText.setText(AppUtils.formatDate(complaint.getDate()));

        holder.iconImage.setImageResource(R.drawable.ic_mobile_phone_black_24dp);

        // Visibility and size are set on every bind, so each recycled card shows the note at 16sp
        // whatever its earlier state.
        holder.noteText.setVisibility(View.VISIBLE);
        holder.noteText.setTextSize(16F);
        holder.noteText.setText(getComplaintStatusLabel(complaint.getComplainStatus()));

        // Each bind replaces the card's previous handler, so a recycled card never reports a
        // complaint it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onComplaintSelected(complaint);
            }
        });

    }

    @Override
    public int getItemCount() {
        return complaints.size();
    }

    public class ComplaintViewHolder extends RecyclerView.ViewHolder {

        TextView noteText;

        ImageView iconImage;

        TextView mobileNumberText;

        TextView statusText;

        TextView referenceNumberText;

        TextView dateText;

        TextView amountText;

        TextView operatorText;

        public ComplaintViewHolder(@NonNull View v) {
            super(v);
            noteText = v.findViewById(R.id.noteTv);

            iconImage = v.findViewById(R.id.rec_image);
            mobileNumberText = v.findViewById(R.id.rec_mobile_number);
            statusText = v.findViewById(R.id.rec_status);
            referenceNumberText = v.findViewById(R.id.rec_Reference_No);
            dateText = v.findViewById(R.id.rec_date);
            amountText = v.findViewById(R.id.rec_amount);
            operatorText = v.findViewById(R.id.rec_operator);

        }
    }

    /**
     * Maps the complaint stage: 0 gives Book Complain, 1 gives Waiting for response and 2 gives
     * Response Received. Any other value, for example 3 or -1, gives an empty note.
     */
    public String getComplaintStatusLabel(int status) {

        String label;

        switch (status) {

            case 0:
                label = "Book Complain";
                break;

            case 1:
                label = "Waiting for response";
                break;

            case 2:
                label = "Response Received";
                break;

            default:
                label = "";
        }

        return label;
    }
}
