// Stands in for emojicon's emoji grid (minified as b); only its click listener interface is used.
package emojicon;

import emojicon.emoji.Emojicon;

public class b_2 {
    /** OnEmojiconClickedListener: the panel's host activity is told of a tapped emoji. */
    public interface a_2 {
        void a(Emojicon emojicon);
    }
}
