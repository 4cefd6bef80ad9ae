/*
 * Finishes itself as soon as it is created, so launching it shows no screen of its own.
 */
package com.github.nkzawa.socketio.androidchat;

import android.os.Bundle;

public class DummyActivity extends android.support.v7.app.o{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
