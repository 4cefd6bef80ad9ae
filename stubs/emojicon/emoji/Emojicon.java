// Stands in for emojicon's Emojicon: one emoji, held as its text.
package emojicon.emoji;

public class Emojicon {
    private final String text;

    public Emojicon(String text) {
        this.text = text;
    }

    /** getEmoji */
    public String a() {
        return text;
    }
}
