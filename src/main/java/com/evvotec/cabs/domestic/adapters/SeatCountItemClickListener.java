/*
 * Handles a pick in the seat sheet: it prices the row by the chosen count, writes the count and
 * total into the row, records the count on the adapter and dismisses the shared sheet.
 */
package com.evvotec.cabs.domestic.adapters;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvotec.utils.AppUtils;

class SeatCountItemClickListener implements AdapterView.OnItemClickListener {
    final SeatPickerClickListener picker;

    SeatCountItemClickListener(SeatPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        TextView textView = (TextView) view;
        // The row is a TextView holding one of the "1" to "9" strings, so the cast and parseInt
        // hold.
        String seatCount = (String) textView.getText();
        int intSeatCount = Integer.parseInt(seatCount);

        double apiPrice = Double.parseDouble(picker.adapter.filteredCabs.get(picker.position).getTotalNetAmount());
        double convertedPrice = apiPrice * picker.currencyValue;
        // E.g. net amount "40" at rate 2 with 3 seats gives 40 × 2 × 3 = 240; the net amount is
        // used here, while binding shows the total amount.
        double totalPriceCalculated = (convertedPrice * intSeatCount);

        picker.holder.seatCountText.setText(seatCount);
        picker.adapter.selectedSeatCount = picker.holder.seatCountText.getText().toString();

        picker.holder.amountText.setText(picker.currencySymbol + AppUtils.formatAmount(totalPriceCalculated));

        picker.adapter.seatSheetDialog.dismiss();
    }
}
