package com.github.nkzawa.socketio.androidchat;

import java.util.List;

/**
 * Subclassing keeps the List<ChatState> type argument in the superclass signature at runtime.
 */
class ChattingPreferenceTypeToken extends b.b.d.c.a_2<List<ChatState>> {
    final ChattingPreference preference;

    ChattingPreferenceTypeToken(ChattingPreference preferences) {
        preference = preferences;
    }
}
