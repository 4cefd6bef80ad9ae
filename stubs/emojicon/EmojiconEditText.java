// Stands in for emojicon's EmojiconEditText: a plain EditText (emoji show in the system font).
package emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        // emojiconSize attributes go unread.
        super(context, attrs);
    }
}
