/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.github.nkzawa.socketio.androidchat;

class PlaceholderHolder {
}
