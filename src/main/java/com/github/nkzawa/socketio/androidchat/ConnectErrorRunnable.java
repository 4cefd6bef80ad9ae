/*
 * Shows a long toast about a socket connection error on the UI thread, choosing the text from the
 * cause of the error passed as the first argument.
 */
package com.github.nkzawa.socketio.androidchat;

import android.widget.Toast;

import com.chat.mingleme.R;

import java.net.ConnectException;

class ConnectErrorRunnable implements Runnable {
    final SocketErrorListener holder;
    final Object[] args;

    ConnectErrorRunnable(SocketErrorListener holder, Object[] args) {
        this.holder = holder;
        this.args = args;
    }

    @Override
    public void run() {
        try {
            // No toast appears in always or mingle mode.
            if (!holder.fragment.alwaysMode && !holder.fragment.mingleChat) {
                // A ConnectException cause shows unknown_error, and any other cause shows
                // error_connect. A first argument that is not an Exception throws and is caught
                // below.
                if (((Exception) args[0]).getCause() instanceof ConnectException) {

                    Toast.makeText(holder.fragment.getActivity().getApplicationContext(),
                            R.string.unknown_error,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(holder.fragment.getActivity().getApplicationContext(),
                            R.string.error_connect, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            b.a.a.a_2.a(e);
        }
    }
}
