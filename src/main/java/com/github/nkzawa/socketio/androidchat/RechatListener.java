package com.github.nkzawa.socketio.androidchat;

import org.json.JSONObject;

class RechatListener implements c.b.c.a_2.a_3 {
    final MainFragment fragment;

    RechatListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object... args) {

        // Rechat is requested only outside always and mingle mode, sending socket.g() as id and
        // the Android id as username.
        if (!fragment.alwaysMode && !fragment.mingleChat) {
            try {
                JSONObject object = new JSONObject();
                object.put("id", fragment.socket.g());
                object.put("username", com.db.utils.AppUtils.getAndroidId(fragment.getActivity()));
                fragment.socket.a("rechat", object);
            } catch (Exception ex) {
                ex.printStackTrace();
                b.a.a.a_2.a(ex);
            }
        }
    }
}
