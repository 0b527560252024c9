/*
 * Lists bill payment reports as cards in a RecyclerView. Each card shows the bill number,
 * operator, amount, status, booking reference, formatted created date and an icon for the bill
 * type. onBindViewHolder takes one BillsReportsDTO and passes its status code to
 * getBillStatusLabel and its bill type code to getBillTypeIcon. Those two methods turn server
 * codes into a label and a drawable resource id. The list is read in place, and cards have no
 * click handling.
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
import com.evvotec.recharges_and_bills.pojo.BillsReportsDTO;
import com.evvotec.utils.AppUtils;

import java.util.ArrayList;

public class BillsReportsAdapter extends RecyclerView.Adapter<BillsReportsAdapter.BillReportViewHolder> {

    private ArrayList<BillsReportsDTO> reports;

    public BillsReportsAdapter(ArrayList<BillsReportsDTO> reports) {
        this.reports = reports;
    }

    @NonNull
    @Override
    public BillReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bills_reports_card_item, parent, false);
        return new BillReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillReportViewHolder holder, int position) {
        BillsReportsDTO report = reports.get(position);
        // The bill number goes into the view held as mobileNumberText, which is the card layout's
        // mobile number slot.
        holder.mobileNumberText.setText(report.getBillNumber());
        holder.operatorText.setText(report.getOperatorName());
        holder.amountText.setText(report.getBillAmount());

        holder.statusText.setText(getBillStatusLabel(report.getBillStatus()));
        holder.dateText.setText(report.getCreatedDate());
        holder.referenceNumberText.setText(report.getBookingRefNo());
        holder.dateText.setText(AppUtils.formatDate(report.getCreatedDate()));
        // setImageResource always gets a valid id from getBillTypeIcon, because its default case
        // supplies the placeholder drawable.
        holder.iconImage.setImageResource(getBillTypeIcon(report.getBillType()));
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    public class BillReportViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView mobileNumberText;

        TextView statusText;

        TextView referenceNumberText;

        TextView dateText;

        TextView amountText;

        TextView operatorText;

        public BillReportViewHolder(@NonNull View v) {
            super(v);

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
     * Switches on the status string: codes "1" through "6" map in order to Success, Failed,
     * Pending, Initiated, Refund and Expired. Any other code, for example "9", gives an empty
     * label, so the status view shows blank. A switch on a null String throws
     * NullPointerException.
     */
    public String getBillStatusLabel(String status) {
        String label;

        switch (status) {

            case "1":
                label = "Success";
                break;

            case "2":
                label = "Failed";
                break;

            case "3":
                label = "Pending";
                break;

            case "4":
                label = "Initiated";
                break;

            case "5":
                label = "Refund";
                break;

            case "6":
                label = "Expired";
                break;

            default:
                label = "";
        }

        return label;
    }

    /**
     * Picks the card icon from the bill type. "1" gives ic_bolt_black_24dp, "2" gives
     * ic_dth_icon_new, "3" gives ic_jugad_1, and any other type, for example "7", gives
     * image_placeholder. As with the status switch, a null type throws.
     */
    private int getBillTypeIcon(String billType) {

        int icon;

        switch (billType) {
            case "1":
                icon = R.drawable.ic_bolt_black_24dp;
                break;

            case "2":
                icon = R.drawable.ic_dth_icon_new;
                break;

            case "3":
                icon = R.drawable.ic_jugad_1;
                break;

            default:
                icon = R.drawable.image_placeholder;
                break;
        }
        return icon;
    }


}
