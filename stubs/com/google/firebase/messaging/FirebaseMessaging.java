package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging, which cannot be had here. Splash calls its auto-init
 * switch, setAutoInitEnabled; the stand-in only keeps the flag. No messages arrive.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
