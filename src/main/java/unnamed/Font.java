package unnamed;

/**
 * Glyph metrics a TextBuffer lays its cells out with: the line height and the advance of each char.
 */
public class Font {
   int lineHeight;
   int[] widths;
}
