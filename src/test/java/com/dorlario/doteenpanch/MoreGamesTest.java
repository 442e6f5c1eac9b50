package com.dorlario.doteenpanch;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import app.ids.ResIds;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    // What the server answers to the dialog's request: this JSON, or no connection when null.
    static String served;

    // The web as seen from here: it answers the list request with `served`, anything else with 404.
    static class Server extends HttpURLConnection {
        Server(URL url) { super(url); }
        @Override public void connect() {}
        @Override public void disconnect() {}
        @Override public boolean usingProxy() { return false; }

        @Override
        public int getResponseCode() throws IOException {
            if (served == null) throw new IOException("no connection");
            return url.getHost().equals("firebasestorage.googleapis.com") ? 200 : 404;
        }

        @Override
        public InputStream getInputStream() throws IOException {
            if (getResponseCode() != 200) throw new IOException("not found");
            return new ByteArrayInputStream(served.getBytes("UTF-8"));
        }

        @Override
        public InputStream getErrorStream() {
            return new ByteArrayInputStream(new byte[0]);
        }
    }

    static {
        try {
            URL.setURLStreamHandlerFactory(protocol -> protocol.startsWith("http") ? new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) {
                    return new Server(u);
                }
            } : null);
        } catch (Error alreadySet) {
        }
    }

    static Dialog open(HomeScreen home, int button) {
        home.findViewById(button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    // Runs the main looper until Volley has delivered the answer.
    static void await(Dialog dialog, boolean listed) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (listed ? dialog.findViewById(R.id.progress).getVisibility() == View.GONE : ShadowToast.getLatestToast() != null) return;
            Thread.sleep(50);
        }
    }

    @Test
    public void moreGamesListsTheServedAppsAndTakesTheErrorPath() throws Exception {
        HomeScreen home = StartTest.startFromSplash();
        served = "{\"apps\":[{\"id\":\"com.example.one\",\"name\":\"Game One\",\"icon\":\"https://icons.example/1.png\"},"
                + "{\"id\":\"com.example.two\",\"name\":\"Game Two\",\"icon\":\"https://icons.example/2.png\"}]}";
        Dialog dialog = open(home, ResIds.moreGamesButton);
        await(dialog, true);
        RecyclerView grid = dialog.findViewById(R.id.appList);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(2000, 1000);
        grid.layout(0, 0, 2000, 1000);
        assertEquals("Game Two", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appTitle)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button2).getVisibility());
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(!dialog.isShowing());

        // No connection: the request fails, the spinner stays and the player is told.
        served = null;
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog = open(home, ResIds.exitButton);
        await(dialog, false);
        assertEquals(home.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress).getVisibility());
        assertNull(((RecyclerView) dialog.findViewById(R.id.appList)).getAdapter());

        // As the exit dialog, its exit button closes the home screen.
        dialog.findViewById(R.id.button2).performClick();
        assertTrue(home.isFinishing());
    }
}
