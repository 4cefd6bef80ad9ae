/*
 * Gson TypeToken subclass that captures the generic type List<ChatState>, so JSON can be read back
 * as that typed list.
 */
package com.github.nkzawa.socketio.androidchat;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChattingPreferenceTypeToken extends TypeToken<List<ChatState>> {
    final ChattingPreference preference;

    ChattingPreferenceTypeToken(ChattingPreference preferences) {
        preference = preferences;
    }
}
