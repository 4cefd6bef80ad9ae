// Stands in for emojicon's EmojiconTextView: a plain TextView (emoji show in the system font).
package emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        // emojiconSize attributes go unread.
        super(context, attrs);
    }
}
