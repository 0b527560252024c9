/*
 * Opens a seat count bottom sheet for one cab row. Each click builds a new BottomSheetDialog and
 * stores it and its ListView on the adapter. It fills the list from seatCountOptions and attaches
 * a SeatCountItemClickListener that reads this object's captured adapter, position, rate, holder
 * and symbol.
 */
package com.evvotec.cabs.domestic.adapters;

import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ipayworld.R;

class SeatPickerClickListener implements View.OnClickListener {
    final DomesticCabsAdapter adapter;
    final int position;
    final double currencyValue;
    final DomesticCabsAdapter.CabViewHolder holder;
    final String currencySymbol;

    SeatPickerClickListener(DomesticCabsAdapter adapter, int position, double currencyValue, DomesticCabsAdapter.CabViewHolder holder, String currencySymbol) {
        this.adapter = adapter;
        this.position = position;
        this.currencyValue = currencyValue;
        this.holder = holder;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public void onClick(View v) {
        adapter.seatSheetDialog = new BottomSheetDialog(adapter.activity);
        View sheetView = adapter.activity.getLayoutInflater().inflate(R.layout.select_car_list, null);
        adapter.seatSheetDialog.setContentView(sheetView);

        // The content view's parent is the sheet container that BottomSheetBehavior controls, so
        // this lookup needs setContentView to have run first.
        BottomSheetBehavior infoSheetBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
        // Converts 400 dp to pixels for the screen density, e.g. 800 px at density 2.
        int dp_peek_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, adapter.activity.getResources().getDisplayMetrics());
        infoSheetBehavior.setPeekHeight(dp_peek_height);

        adapter.seatListView = adapter.seatSheetDialog.findViewById(R.id.select_city_pilg_bs);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(adapter.activity, R.layout.child_text, adapter.seatCountOptions());
        adapter.seatListView.setAdapter(arrayAdapter);
        adapter.seatSheetDialog.show();

        // The item listener uses this picker's fields to find the row and its cab.
        adapter.seatListView.setOnItemClickListener(new SeatCountItemClickListener(this));
    }
}
