/*
 * Builds platform AlertDialogs and reports the chosen button to a listener the caller supplies.
 * Both kinds are non-cancellable, so the back key or a touch outside cannot close them; they close
 * only through a button. The two showAlertDialog overloads differ by argument count: the
 * one-button form takes an AlertListener, and the two-button form forwards to showConfirmDialog.
 */
package com.evvotec.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** One-button alerts and yes/no confirmations that call back. */
public class DialogUtils {

    /**
     * Used by the one-button alerts. The button text comes from the caller, so no wording is fixed
     * here.
     */
    public interface AlertListener {
        void onOk();
    }

    /**
     * The dialog dismisses itself after either button, so neither method needs to close it.
     */
    public interface AlertActionListener {
        void onPositive();

        void onNegative();
    }

    public static void showAlertDialog(Context context, String message, String title, String button,
                                       final AlertListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk();
                    }
                })
                .show();
    }

    public static void showAlert(Context context, String message, String title, String button, AlertListener listener) {
        showAlertDialog(context, message, title, button, listener);
    }

    public static void showDialog(Context context, String message, String title, String button, AlertListener listener) {
        showAlertDialog(context, message, title, button, listener);
    }

    public static void showConfirmDialog(Context context, String message, String title, String positive,
                                         String negative, final AlertActionListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .show();
    }

    /**
     * Same name as the one-button form; passing a second string as negative selects this confirm
     * overload.
     */
    public static void showAlertDialog(Context context, String message, String title, String positive,
                                       String negative, AlertActionListener listener) {
        showConfirmDialog(context, message, title, positive, negative, listener);
    }
}
