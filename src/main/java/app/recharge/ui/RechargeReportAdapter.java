/*
 * Shows a searchable RecyclerView list of recharge report rows, and tapping a row copies its
 * booking reference number to the clipboard. Two list references are kept: originalList is the
 * full data from the constructor or setData, and filteredList is what getItemCount and
 * onBindViewHolder read. The Filter from getFilter builds a subset of originalList by booking
 * reference and swaps it into filteredList. setData resets both lists to the new data. String
 * codes on each report pick the row icon and the status label.
 */
package app.recharge.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.recharges_and_bills.pojo.RechargeReportsDTO;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.ReportViewHolder> implements Filterable {

    /**
     * Every filter pass starts from this list. It is the same object as filteredList after
     * construction, after setData and after an empty query.
     */
    private ArrayList<RechargeReportsDTO> originalList;
    private ArrayList<RechargeReportsDTO> filteredList;
    private Context context;

    public RechargeReportAdapter(ArrayList<RechargeReportsDTO> reports, Context context) {
        this.filteredList = reports;
        this.originalList = reports;
        this.context = context;
    }

    // Maps the recharge type to its icon drawable.
    private int getIconResId(String mode) {
        // Codes "5" and "6" share the mobile icon. Any unlisted code, such as "2", gets the
        // placeholder, and a null mode throws NullPointerException because Java cannot switch on a
        // null String.
        switch (mode) {
            case "3":
                return R.drawable.ic_recharge_dth;

            case "5":
            case "6":
                return R.drawable.ic_recharge_mobile;

            case "1002":
                return R.drawable.ic_bill_electricity;

            case "1003":
                return R.drawable.ic_recharge_type_1003;

            case "1":
                return R.drawable.ic_recharge_data_card;

            case "1004":
                return R.drawable.ic_recharge_type_1004;

            default:
                return R.drawable.image_placeholder;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the booking reference, using
                // the default locale: the query "AB12" becomes "ab12" and keeps a report whose
                // reference is "XAB123". An empty query returns originalList itself, not a copy.
                String query = charSequence.toString().toLowerCase();
                ArrayList<RechargeReportsDTO> result;
                if (query.isEmpty()) {
                    result = originalList;
                } else {
                    ArrayList<RechargeReportsDTO> filtList = new ArrayList<>();
                    for (RechargeReportsDTO c : originalList) {
                        if (c.getBookingRefNo().toLowerCase().contains(query) ||
                                c.getBookingRefNo().toLowerCase().contains(query)) {
                            filtList.add(c);
                        }
                    }
                    result = filtList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // performFiltering runs on the Filter's worker thread and publishResults on the
                // main thread, so filteredList is replaced and the adapter notified only here.
                filteredList = (ArrayList<RechargeReportsDTO>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Replaces the data and drops any active filter result; a search shown before this call is not
     * reapplied to the new list.
     */
    public void setData(ArrayList<RechargeReportsDTO> reports) {
        this.originalList = reports;
        this.filteredList = reports;
        notifyDataSetChanged();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recharge_reports_card_item, parent, false);
        return new ReportViewHolder(v);
    }

    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Offer code", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "Reference Number copied !", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBindViewHolder(final ReportViewHolder holder, final int position) {
        // The position indexes filteredList, so it refers to the currently visible filtered rows,
        // not to originalList.
        final RechargeReportsDTO report = filteredList.get(position);
        holder.mobileNumberText.setText(report.getRechargeNumber());
        holder.operatorText.setText(report.getOperatorName());
        holder.amountText.setText(report.getRechargeAmount());
        holder.statusText.setText(getStatusText(report.getRechargeStatus()));
        holder.dateText.setText(report.getRechargeDate());
        holder.referenceText.setText(report.getBookingRefNo());
        // This second setText on dateText replaces the raw recharge date set above it, so the row
        // shows the created date formatted by AppUtils.formatDate.
        holder.dateText.setText(AppUtils.formatDate(report.getCreatedDate()));
        holder.recImage.setImageResource(getIconResId(report.getRechargeType()));
        holder.noteText.setVisibility(View.VISIBLE);

        // A fresh click listener is attached on each bind, so after view recycling it captures the
        // report now shown at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(report.getBookingRefNo());
            }
        });
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView mobileNumberText, operatorText, amountText, statusText, dateText, referenceText, noteText;
        ImageView recImage;

        public ReportViewHolder(View itemView) {
            // View lookups run once per inflated row and are reused across binds. For noteText,
            // only its visibility is changed later.
            super(itemView);
            noteText = itemView.findViewById(R.id.noteTv);
            recImage = itemView.findViewById(R.id.rec_image);
            mobileNumberText = itemView.findViewById(R.id.rec_mobile_number);
            statusText = itemView.findViewById(R.id.rec_status);
            referenceText = itemView.findViewById(R.id.rec_Reference_No);
            dateText = itemView.findViewById(R.id.rec_date);
            amountText = itemView.findViewById(R.id.rec_amount);
            operatorText = itemView.findViewById(R.id.rec_operator);
        }
    }

    public String getStatusText(String status) {
        // Unknown codes give an empty label, and a null status throws NullPointerException from
        // the String switch.
        switch (status) {
            case "5":
                return "Refund";
            case "6":
                return "Expired";
            case "2":
                return "Failed";
            case "3":
                return "Pending";
            case "1":
                return "Success";
            case "4":
                return "Initiated";
        }
        return "";
    }
}
