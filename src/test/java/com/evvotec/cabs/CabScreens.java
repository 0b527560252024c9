/*
 * Static helpers shared by the cab tests. They run the main looper, set the app currency before a
 * screen shows amounts, read view texts and list rows, load one cab from a data file with Gson,
 * and accept the payment confirmation that follows a block. Tests call currency in setup, before
 * building a screen, so that screen converts amounts at the chosen rate.
 */
package com.evvotec.cabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvotec.cabs.international.pojo.AvailableCabsDTO;
import com.evvotec.cabs.international.pojo.CabsMainDTO;
import com.evvotec.common.pojo.Currency_Utils;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import testsupport.TestServer;

/** What the cab tests share: the looper, texts of views and list rows, the stand-in server's cabs. */
public final class CabScreens {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CabScreens() {
    }

    public static void idle() {
        // Runs every task posted to the main looper, so views, adapters and dialogs reflect the
        // clicks made just before.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's currency: symbol and rate by which server amounts are shown. */
    public static void currency(String id, String rate, String symbol) {
        // Stores the currency through Currency_Utils in the application context. Screens built
        // afterwards show server amounts at that rate: with rate 0.5, a server amount of 5250
        // shows as 2625.
        new Currency_Utils(RuntimeEnvironment.getApplication()).addCurrency(id, rate, symbol);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of view `id` in each row of a list. */
    public static List<String> rows(RecyclerView list, int id) {
        // Idles first so that pending adapter changes are bound to view holders before they are
        // read.
        idle();
        List<String> texts = new ArrayList<>();
        // Rows are read in adapter order up to the adapter count, each from its laid-out view
        // holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        return texts;
    }

    /** Cab `index` of a list the stand-in server sends. */
    public static AvailableCabsDTO cab(String listFile, int index) {
        try {
            // Reads the file under stubs/backend/data, relative to the working directory, and
            // parses it into CabsMainDTO; an index outside the list throws.
            String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data", listFile)), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, CabsMainDTO.class).getAvailableCabs().get(index);
        } catch (IOException e) {
            // Wrapped unchecked so that tests can call this without declaring IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** Waits for the payment confirmation a block brings, says Yes and returns what the screen starts. */
    public static Intent confirmPayment(Activity screen) {
        // (a progress dialog is an AlertDialog too)
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).startsWith("Payment Confirmation"));
        // Taps Yes and idles, so the activity the confirmation starts is recorded before it is
        // returned; the result is null if nothing started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }
}
