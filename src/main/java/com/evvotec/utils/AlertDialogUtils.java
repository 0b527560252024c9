/*
 * Forwards the one-button alert of DialogUtils, passing its onOk on to this class's
 * AlertListener.onOkClicked.
 */
package com.evvotec.utils;

import android.content.Context;

/** The one-button alert of DialogUtils, with its own listener. */
public class AlertDialogUtils {

    public interface AlertListener {
        void onOkClicked();
    }

    public static void showDialog(Context context, String message, String title, String button,
                                  final AlertListener listener) {
        DialogUtils.showAlertDialog(context, message, title, button, new DialogUtils.AlertListener() {
            @Override
            public void onOk() {
                // The listener is called without a null check, so it must not be null.
                listener.onOkClicked();
            }
        });
    }
}
