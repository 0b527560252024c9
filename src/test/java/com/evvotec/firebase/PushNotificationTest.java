/*
 * Drives the app's messaging service under Robolectric with hand-built messages, then inspects
 * what the notification manager holds. message builds a notification payload, and post creates a
 * fresh service, delivers the message directly and returns every notification posted. Each test
 * checks title, expanded text, tap intent or picture. The image test serves a PNG from a local
 * HTTP server so the service's download has something real to fetch.
 */
package com.evvotec.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotification;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Fills the keys under which RemoteMessage carries a notification payload, with gcm.n.e set to
     * "1" marking the bundle as a notification. The image key is left out entirely on null, so the
     * no-picture path gets no key at all rather than an empty URL.
     */
    private static RemoteMessage message(String title, String body, String image) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        if (image != null)
            bundle.putString("gcm.n.image", image);
        return new RemoteMessage(bundle);
    }

    private static List<Notification> post(RemoteMessage message) {
        // A new service per call, taken through create before the message is handed to
        // onMessageReceived without any Firebase delivery in between.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessagePostsANotificationThatOpensTheApp() {
        List<Notification> posted = post(message("Weekend sale", "Flat 10% off on cabs", null));

        assertEquals(1, posted.size());
        ShadowNotification notification = shadowOf(posted.get(0));
        assertEquals("Weekend sale", notification.getContentTitle());
        assertEquals("Flat 10% off on cabs", notification.getBigText());
        // Read from the PendingIntent's saved intent, so the check covers where tapping the
        // notification leads, not only what it shows.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals("com.evvotec.common.MainActivity", opens.getComponent().getClassName());
        assertNull(notification.getBigPicture());
    }

    @Test
    public void aMessageWithOnlyDataPostsItsMessage() {
        // No gcm.n.* keys, so the message has no notification payload and the text asserted below
        // can only come from the "message" data entry.
        Bundle data = new Bundle();
        data.putString("message", "Your refund is on its way");
        List<Notification> posted = post(new RemoteMessage(data));

        assertEquals(1, posted.size());
        assertEquals("Your refund is on its way", shadowOf(posted.get(0)).getBigText());
    }

    @Test
    public void theImageOfAMessageIsShownWithIt() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/image_placeholder.png"));
        // Port 0 lets the system pick a free port, read back when building the URL; every path
        // gets the same PNG with its exact length as the content length.
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        images.start();
        try {
            String url = "http://localhost:" + images.getAddress().getPort() + "/offer.png";
            List<Notification> posted = post(message("Holiday deals", "Goa from 9,999", url));

            assertEquals(1, posted.size());
            assertNotNull(shadowOf(posted.get(0)).getBigPicture());
        } finally {
            // Stopped in finally with no delay, so a failed assertion never leaves the server
            // bound.
            images.stop(0);
        }
    }
}
