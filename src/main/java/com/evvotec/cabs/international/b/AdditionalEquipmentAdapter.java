/*
 * Shows a list of priced extras for a cab booking, one row per item with its name, a unit fare
 * converted to the display currency, and plus and minus buttons that change how many are picked.
 * The chosen counts live in the Cabs_Details_Activity, not in the adapter. A click updates the
 * row, writes the new count back through setEquipmentQuantity, and then redraws every row. Each
 * bind then reads the count back from the activity. An item titled exactly "GPS" can be picked at
 * most once, and every other item up to four times.
 */
package com.evvotec.cabs.international.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ipayworld.R;
import com.evvotec.cabs.international.Cabs_Details_Activity;
import com.evvotec.cabs.international.pojo.AdditionalPricedEquipsDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.DialogUtils;

import java.util.ArrayList;

public class AdditionalEquipmentAdapter extends RecyclerView.Adapter<AdditionalEquipmentAdapter.EquipmentViewHolder> {

    /**
     * The list passed in by the caller, indexed by the same positions the activity uses for its
     * stored counts.
     */
    ArrayList<AdditionalPricedEquipsDTO> equipments = new ArrayList<>();
    Cabs_Details_Activity activity;

    /**
     * Source of the currency rate and symbol, read again on every bind under the keys
     * "Currency_Value" and "Currency_Symbol".
     */
    Currency_Utils currencyUtils;

    public AdditionalEquipmentAdapter(Cabs_Details_Activity activity, ArrayList<AdditionalPricedEquipsDTO> equipments) {
        this.activity = activity;
        this.equipments = equipments;
        currencyUtils = new Currency_Utils(activity);
    }

    @Override
    public EquipmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cab_additionalcategory_row_item, viewGroup, false);
        return new EquipmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EquipmentViewHolder holder, final int position) {

        // The rate string must parse as a double, or the bind throws NumberFormatException.
        final double currencyRate = Double.parseDouble(currencyUtils.getCurrencyValue("Currency_Value"));
        final String symbol = currencyUtils.getCurrencyValue("Currency_Symbol");

        // Unit price in the display currency. For a rate of 0.27 and a charge of 10, amount is
        // 2.7, and the labels show amount times the count.
        final double amount = currencyRate * equipments.get(position).getChargeAmount();

        // Listeners are set again on each bind and capture this bind's position, holder and
        // amount.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The match is exact and case-sensitive, so only a title of "GPS" gets the
                // one-item limit.
                if (equipments.get(position).getTitle().equals("GPS")) {
                    // The current count is read back from the label text, which each bind sets
                    // from the activity's stored count. Its text must always be an integer.
                    int quantity = Integer.parseInt(holder.quantityText.getText().toString());
                    // GPS caps at one: from 0 the count goes to 1, and at 1 a message is shown and
                    // nothing else changes.
                    if (quantity < 1) {
                        quantity += 1;
                        holder.quantityText.setText("" + quantity);

                        holder.fareText.setVisibility(View.GONE);
                        holder.newFareText.setVisibility(View.VISIBLE);

                        holder.newFareText.setText(symbol + AppUtils.formatAmount(amount * quantity));

                        // The count is saved to the activity before the redraw, because the redraw
                        // reads every row's count back from there.
                        setEquipmentQuantity(position, quantity);

                        // notifyDataSetChanged rebinds all rows, not just this one.
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showMessage(activity, "Only one Gps Allowed");

                    }

                } else {
                    int quantity = Integer.parseInt(holder.quantityText.getText().toString());
                    // Other items cap at four: counts 0 to 3 go up by one, and at 4 only a message
                    // shows. For a unit amount of 2.7, going from 2 to 3 shows 8.1.
                    if (quantity < 4) {
                        quantity += 1;
                        holder.fareText.setVisibility(View.GONE);
                        holder.newFareText.setVisibility(View.VISIBLE);
                        holder.newFareText.setText(symbol + AppUtils.formatAmount(amount * quantity));
                        holder.quantityText.setText("" + quantity);

                        setEquipmentQuantity(position, quantity);
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showMessage(activity, "Only 4 " + equipments.get(position).getTitle() + " Allowed");

                    }
                }


            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (equipments.get(position).getTitle().equals("GPS")) {
                    int quantity = Integer.parseInt(holder.quantityText.getText().toString());
                    // GPS can be removed only when its count is 1, so quantity is always 0 after
                    // the decrement, and the base fare label is shown again.
                    if (quantity == 1) {
                        quantity -= 1;
                        holder.fareText.setVisibility(View.GONE);
                        holder.newFareText.setVisibility(View.VISIBLE);
                        if (quantity == 0) {
                            holder.fareText.setVisibility(View.VISIBLE);
                            holder.newFareText.setVisibility(View.GONE);
                        }
                        holder.newFareText.setText(symbol + AppUtils.formatAmount(amount * quantity));
                        holder.quantityText.setText("" + quantity);

                        setEquipmentQuantity(position, quantity);
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showMessage(activity, "No Gps Selected to Remove");

                    }
                } else {
                    int quantity = Integer.parseInt(holder.quantityText.getText().toString());
                    // Other items go down by one while above zero, and reaching 0 brings back the
                    // base fare. At 0 a message is shown instead.
                    if (quantity > 0) {
                        quantity -= 1;
                        holder.fareText.setVisibility(View.GONE);
                        holder.newFareText.setVisibility(View.VISIBLE);
                        if (quantity == 0) {
                            holder.fareText.setVisibility(View.VISIBLE);
                            holder.newFareText.setVisibility(View.GONE);
                        }
                        holder.newFareText.setText(symbol + AppUtils.formatAmount(amount * quantity));
                        holder.quantityText.setText("" + quantity);

                        setEquipmentQuantity(position, quantity);
                        notifyDataSetChanged();
                    } else {
                        AppUtils.showMessage(activity, "No " + equipments.get(position).getTitle() + " to remove");

                    }
                }

            }
        });

        holder.equipmentNameText.setText("" + equipments.get(position).getTitle());
        // The base fare is the price of one unit in the display currency.
        holder.fareText.setText(symbol + AppUtils.formatAmount(amount));
        // Row views are reused for other positions, so each bind restores this item's count and
        // which fare shows.
        int count = activity.getEquipmentQuantity(position);
        holder.quantityText.setText("" + count);
        holder.newFareText.setText(symbol + AppUtils.formatAmount(amount * count));
        // A count of 0 shows only the base fare, and any positive count shows only the total for
        // that count.
        holder.fareText.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        holder.newFareText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Tapping the item name opens an alert with the item's description and title, and its Ok
        // callback is empty.
        final String description = equipments.get(position).getDescription();
        holder.equipmentNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAlert(activity, description, equipments.get(position).getTitle(), "Ok", new DialogUtils.AlertListener() {
                    @Override
                    public void onOk() {

                    }
                });
            }
        });

    }

    /**
     * Passes the count straight to the activity, which holds the counts for all items by index.
     */
    public void setEquipmentQuantity(int index, int value) {
        activity.setEquipmentQuantity(index, value);
    }

    @Override
    public int getItemCount() {
        return equipments.size();
    }

    /**
     * Holds one row's views. The two fare labels take turns, with one shown and the other gone.
     */
    public class EquipmentViewHolder extends RecyclerView.ViewHolder {

        public final TextView fareText;
        public TextView newFareText;
        public TextView quantityText;
        ImageView removeButton;
        ImageView addButton;
        public TextView equipmentNameText;

        public EquipmentViewHolder(View itemView) {
            super(itemView);

            newFareText = itemView.findViewById(R.id.equipment_fare_new);
            fareText = itemView.findViewById(R.id.equipment_fare);
            equipmentNameText = itemView.findViewById(R.id.equip_ment);
            quantityText = itemView.findViewById(R.id.equipnotv);
            removeButton = itemView.findViewById(R.id.removeequip);
            addButton = itemView.findViewById(R.id.addequip);
        }
    }

}
