/*
 * Tests the home screen's more-games dialog, and the same dialog opened as the exit dialog,
 * against a local HTTP server under Robolectric. serveStandIn must run before open clicks a
 * button, because it starts the server and sets the moregames.url property that the dialog reads.
 * await then pumps the main looper until either the progress view is hidden or a toast appears.
 * The one test checks the listed apps and the store link, then stops the server and removes the
 * network to take the failure path, and finally checks that the exit button finishes the home
 * screen.
 */
package com.dorlario.doteenpanch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlario.doteenpanch.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.ids.ResIds;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

    // Serves the more-games stand-in's files (stubs/moregames) on a free loopback port, its list's
    // icon addresses pointed at that port, and sets the dialog's moregames.url to its list.
    static HttpServer serveStandIn() throws IOException {
        // Port 0 lets the OS pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            // The request path maps straight onto the stubs/moregames folder, so a missing file
            // throws before any header is sent.
            byte[] body = Files.readAllBytes(Paths.get("stubs/moregames", exchange.getRequestURI().getPath()));
            if (exchange.getRequestURI().getPath().endsWith(".json")) {
                // Only JSON bodies are rewritten: each fixed port-8000 address becomes base, so
                // the icon URLs in the list reach this server.
                body = new String(body, UTF_8).replace("http://127.0.0.1:8000/", base).getBytes(UTF_8);
            }
            // The exact byte count is sent first, so the client reads a body of fixed length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("moregames.url", base + "apps.json");
        return server;
    }

    static Dialog open(HomeScreen home, int button) {
        home.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    // Runs the main looper until Volley has delivered the answer.
    static void await(Dialog dialog, boolean listed) throws InterruptedException {
        // This allows at most 100 rounds of 50 ms, about 5 seconds; on timeout it returns quietly
        // and the assertions that follow fail.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (listed ? dialog.findViewById(R.id.progress).getVisibility() == View.GONE : ShadowToast.getLatestToast() != null) return;
            // The sleep gives Volley's worker threads time to finish the HTTP call, so the next
            // idle can deliver the response.
            Thread.sleep(50);
        }
    }

    @Test
    public void moreGamesListsTheStandInsAppsAndTakesTheErrorPath() throws Exception {
        HomeScreen home = StartTest.startFromSplash();
        HttpServer server = serveStandIn();
        Dialog dialog = open(home, ResIds.moreGamesButton);
        await(dialog, true);
        RecyclerView grid = dialog.findViewById(R.id.appList);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Measuring and laying out binds the view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(2000, 1000);
        grid.layout(0, 0, 2000, 1000);
        String[] titles = {"Hearts", "Rummy", "Ludo"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.appTitle)).getText().toString());
        }
        // A tap on an app that is not installed opens its store page.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appImage).performClick();
        // Position 1 is Rummy, so its package name forms the market URI.
        assertEquals("market://details?id=com.example.rummy", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(!dialog.isShowing());

        // No connection: the request fails, the spinner stays and the player is told.
        server.stop(0);
        // With the server stopped and no active network, the request can only fail.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog = open(home, ResIds.exitButton);
        await(dialog, false);
        // The property is cleared only after await, and clearing it keeps it from carrying into
        // other tests run in the same JVM.
        System.clearProperty("moregames.url");
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
        assertNull(((RecyclerView) dialog.findViewById(R.id.appList)).getAdapter());

        // As the exit dialog, its exit button closes the home screen.
        dialog.findViewById(R.id.button2).performClick();
        assertTrue(home.isFinishing());
    }
}
