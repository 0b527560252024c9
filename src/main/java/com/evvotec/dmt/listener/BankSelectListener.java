/*
 * Callback for a tapped bank row, overloaded for the bank list data type and for BankAccountsDTO.
 */
package com.evvotec.dmt.listener;

import android.view.View;

import com.evvotec.deposits.pojo.BankAccountsDTO;
import com.evvotec.dmt.pojo.BanksListData;

public interface BankSelectListener {
    void onItemClick(View view, int position, BanksListData data);
    void onItemClick(View view, int position, BankAccountsDTO data);
}
