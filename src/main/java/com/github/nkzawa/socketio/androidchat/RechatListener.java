package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

import io.socket.emitter.Emitter;

class RechatListener implements Emitter.Listener {
    final MainFragment fragment;

    RechatListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object... args) {

        // Rechat is requested only outside always and mingle mode, sending socket.id() as id and
        // the Android id as username.
        if (!fragment.alwaysMode && !fragment.mingleChat) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", fragment.socket.id());
                object.put("username", com.db.utils.AppUtils.getAndroidId(fragment.getActivity()));
                fragment.socket.emit("rechat", object);
            } catch (Exception ex) {
                ex.printStackTrace();
                b.a.a.a_2.a(ex);
            }
        }
    }
}
