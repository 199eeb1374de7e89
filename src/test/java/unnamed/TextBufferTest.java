/*
 * Tests a text buffer that holds one cell per character, lays the cells out with a font into lines
 * and positions, and maps points and caret moves back to character offsets. Helpers build a buffer
 * over a font with fixed widths and read each cell's left and top as plain numbers, so layout can
 * be checked as one string of coordinates. Layout settings such as max width, max lines, word
 * wrap, alignment, margin and mask are changed through several setter variants, and the tests show
 * the cells re-laid out after each change.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextBufferTest {

   /** Font with lineHeight 10, letters 10 wide, space 4 and '*' 7; margin becomes 10. */
   static TextBuffer buffer() {
      Font font = new Font();
      font.lineHeight = 10;
      font.widths = new int[256];
      for(char c = 'a'; c <= 'z'; ++c) {
         font.widths[c] = 10;
      }
      font.widths[' '] = 4;
      font.widths['*'] = 7;
      TextBuffer b = new TextBuffer();
      b.setFont(font);
      return b;
   }

   static TextBuffer buffer(String text) {
      TextBuffer b = buffer();
      // A limit of 0 means no size limit for this insert.
      b.insertText(text, 0, 0, (byte)0);
      return b;
   }

   /** Decoded "left,top" of every cell. */
   static String places(TextBuffer b) {
      StringBuilder s = new StringBuilder();
      for(Object o : b.cells) {
         Cell c = (Cell)o;
         // Left and top are stored multiplied by constants; these multipliers give plain pixels.
         s.append(c.left * -1493270631).append(',').append(c.top * -322934023).append(' ');
      }
      return s.toString().trim();
   }

   static void assertResult(int caret, boolean truncated, InsertResult r) {
      assertEquals(caret, r.caret);
      assertEquals(truncated, r.truncated);
   }

   static void assertRange(int start, int end, Range r) {
      assertEquals(start, r.start);
      assertEquals(end, r.end);
   }

   @Test
   public void insertTextPlacesCellsAndKeepsTheLineCap() {
      TextBuffer b = buffer();
      assertResult(4, false, b.insertText("abcd", 0, 0, (byte)0));
      assertEquals("0,0 10,0 20,0 30,0", places(b));

      b = buffer();
      // Width 50 fits five 10-wide letters per line and two lines fit ten, so twelve letters stop
      // at caret 10 and the result is marked truncated.
      b.setMaxLines(2, 756722);
      b.setMaxWidth(50, -300000000);
      assertResult(10, true, b.insertText("aaaaaaaaaaaa", 0, 0, (byte)0));
      assertEquals(10, b.size());
      assertEquals(2, TextBuffer.getLineCountStatic(b, (byte)0));
   }

   @Test
   public void insertTextStopsAtTheSizeLimit() {
      TextBuffer b = buffer("aaaaaaaa");
      // Only two of four letters fit the size limit of 10, yet truncated stays false.
      assertResult(10, false, b.insertText("bcde", 8, 10, (byte)0));
      assertEquals("aaaaaaaabc", TextBuffer.buildText(b, 0));
      // The buffer is already full, so nothing is added, the caret stays 3 and truncated is true.
      assertResult(3, true, b.insertText("x", 3, 10, (byte)0));
      assertEquals("aaaaaaaabc", TextBuffer.buildText(b, 0));
   }

   @Test
   public void removeCharAndSpanRelayTheRest() {
      TextBuffer b = buffer("hello");
      // removeChar returns the caret left after the removal, and the remaining cells shift left by
      // one letter.
      assertEquals(1, b.removeChar(1));
      assertEquals("hllo", TextBuffer.buildText(b, 0));
      assertEquals("0,0 10,0 20,0 30,0", places(b));
      // Removes the span between 1 and 3, the two l's of "hllo", returning the lower bound 1.
      assertEquals(1, b.removeSpan(3, 1));
      assertEquals("ho", TextBuffer.buildText(b, 0));

      // Under word wrap, removing the space that opened line 2 restarts layout at the word
      // before it, so "cd" moves back up.
      b = buffer();
      b.setWordWrapFlag(1, 0);
      b.setMaxWidth(40, -300000000);
      b.insertText("ab cd", 0, 0, (byte)0);
      assertEquals(2, b.removeChar(2));
      assertEquals("0,0 10,0 20,0 30,0", places(b));
   }

   @Test
   public void layoutWrapsAlignsMasksAndSpaces() {
      TextBuffer b = buffer();
      b.setWordWrapFlag(1, 0);
      b.setMaxWidth(40, -300000000);
      b.insertText("ab cd", 0, 0, (byte)0);
      assertEquals("0,0 10,0 0,10 4,10 14,10", places(b));
      b.setWordWrapFlag(0, 0);
      assertEquals("0,0 10,0 20,0 24,0 0,10", places(b));

      b = buffer("abcd");
      b.setModesChecked(1, 0);
      // Mode 1 centres the 40-wide line on 0 (shift -20); mode 2 right-aligns it (shift -40).
      assertEquals("-20,0 -10,0 0,0 10,0", places(b));
      b.setModesChecked(2, 0);
      assertEquals("-40,0 -30,0 -20,0 -10,0", places(b));

      b = buffer("a\nb\nc");
      b.setModesChecked(0, 1);
      // Three 10-high lines are 30 high, so mode 1 shifts up 15 and mode 2 up 30; each newline
      // cell sits at the start of the next line.
      assertEquals("0,-15 0,-5 0,-5 0,5 0,5", places(b));
      b.setModesChecked(0, 2);
      assertEquals("0,-30 0,-20 0,-20 0,-10 0,-10", places(b));
      b.setModesChecked(0, 0);
      // Margin 12 replaces the default line spacing of 10, so lines sit at 0, 12 and 24.
      TextBuffer.setMarginStatic(b, 12, (byte)0);
      assertEquals("0,0 0,12 0,12 0,24 0,24", places(b));

      b = buffer("abc");
      // A mask lays every cell out at the '*' width 7 instead of its letter width.
      TextBuffer.setMaskStatic(b, 1, (byte)0);
      assertEquals("0,0 7,0 14,0", places(b));
   }

   @Test
   public void setMaxWidthRefusesLessThanTwoLines() {
      TextBuffer b = buffer();
      // Width 15 is refused and the width stays Integer.MAX_VALUE, which is no wrapping.
      b.setMaxWidth(15, -300000000);
      assertEquals(Integer.MAX_VALUE, b.getMaxWidth(0));
   }

   @Test
   public void offsetAtMapsPointsToCarets() {
      TextBuffer b = buffer("abc\ndef");
      assertEquals(5, b.offsetAt(15, 15, (byte)1));
      assertEquals(3, b.offsetAt(50, 5, (byte)1));
      assertEquals(7, b.offsetAt(5, 40, (byte)1));
      assertEquals(0, b.offsetAt(-5, 5, (byte)1));
   }

   @Test
   public void offsetAtWithoutFontIsZero() {
      TextBuffer b = new TextBuffer();
      b.setMaxLines(0, 756722);
      b.insertText("abc", 0, 0, (byte)0);
      // Without a font no position can be measured, so any point maps to 0.
      assertEquals(0, b.offsetAt(50, 5, (byte)1));
   }

   @Test
   public void findVisualOffsetMovesByLines() {
      TextBuffer b = buffer("abc\ndef");
      assertEquals(6, TextBuffer.findVisualOffset(b, 2, 1, (byte)-1));
      assertEquals(2, TextBuffer.findVisualOffset(b, 6, -1, (byte)-1));
      assertEquals(0, TextBuffer.findVisualOffset(b, 0, -1, (byte)-1));
   }

   @Test
   public void lineBoundsAndRanges() {
      TextBuffer b = buffer("abc\ndef");
      // From 5, false gives 3 and true gives 0.
      assertEquals(3, TextBuffer.findLineStartStatic(b, 5, false, -800000000));
      assertEquals(0, TextBuffer.findLineStartStatic(b, 5, true, -800000000));
      assertEquals(2, b.findLineEnd(1, false, (byte)0));
      // The range is ordered low to high whatever the argument order; a span past the text gives
      // an empty range at 0.
      assertRange(2, 6, TextBuffer.makeRange(b, 6, 2, 1800000000));
      assertRange(0, 0, b.selectRange(2, 99));
   }

   @Test
   public void buildAndReplaceText() {
      TextBuffer b = buffer("abc\ndef");
      assertEquals("abc\ndef", TextBuffer.buildText(b, 0));
      // replaceText swaps out the whole content and returns the caret after it.
      assertResult(3, false, b.replaceText("xyz", 0));
      assertEquals("xyz", TextBuffer.buildText(b, 0));
      assertEquals("", TextBuffer.buildText(buffer(), 0));
   }

   @Test
   public void measuresWidthHeightAndLines() {
      // Width is that of the widest line, "cdef" at 40; three 10-high lines give height 30.
      assertEquals(40, buffer("ab\ncdef").measureWidth(0));
      assertEquals(30, buffer("abc").measureWidth(0));
      TextBuffer b = buffer("a\nb\nc");
      assertEquals(30, b.getContentHeight((byte)0));
      assertEquals(3, TextBuffer.getLineCountStatic(b, (byte)0));
   }

   @Test
   public void insertVariantsTakeZeroAsNoLimitAndKeepTheLineCap() {
      TextBuffer b = buffer();
      // Limit 0 is no limit and 100 is never reached here, so no insert is truncated.
      assertResult(4, false, b.insertTextWrapped("abcd", 0, 0));
      assertResult(6, false, b.insertTextCapped("ef", 4, 0));
      assertResult(7, false, b.insertTextWrapped("g", 6, 100));
      assertEquals("abcdefg", TextBuffer.buildText(b, 0));

      b = buffer();
      b.setMaxLines(2, 756722);
      b.setMaxWidth(50, -300000000);
      assertResult(1, false, b.insertTextCapped("a", 0, 100));
      // The two-line cap of ten cells applies to these variants too: one cell plus nine more, then
      // truncated.
      assertResult(10, true, b.insertTextWrapped("aaaaaaaaaaa", 1, 100));
      assertEquals(10, b.size());
   }

   @Test
   public void maxWidthVariantsStoreTheWidthOrNoWrap() {
      TextBuffer b = buffer();
      // Width 40 is kept; 15 is refused again and resets the width to Integer.MAX_VALUE, in both
      // variants.
      b.setMaxWidthChecked(40);
      assertEquals(40, b.getMaxWidth(0));
      b.setMaxWidthChecked(15);
      assertEquals(Integer.MAX_VALUE, b.getMaxWidth(0));
      TextBuffer.setMaxWidthStatic(b, 40);
      TextBuffer.setMaxWidthStatic(b, 15);
      assertEquals(Integer.MAX_VALUE, b.getMaxWidth(0));
   }

   @Test
   public void wordWrapAndLineCapVariantsStoreAndReadBack() {
      TextBuffer b = buffer();
      b.setMaxWidth(40, -300000000);
      b.insertText("ab cd", 0, 0, (byte)0);
      // setWordWrap re-lays out at once, giving the same places as setWordWrapFlag.
      b.setWordWrap(1);
      assertEquals("0,0 10,0 0,10 4,10 14,10", places(b));
      assertEquals(1, b.getWordWrap(0));
      assertEquals(1, b.getWordWrapAlt());
      assertEquals(1, b.getWordWrapCount());

      b.setMaxLinesValue(3);
      assertEquals(3, b.getMaxLines());
      assertEquals(3, b.getMaxLinesAlt());
      assertEquals(3, b.getMaxLinesRaw(0));

      TextBuffer.setMaskStatic(b, 1, (byte)0);
      assertEquals(1, b.getMaskValue());
   }

   @Test
   public void alignmentAndMaxWidthSettersRelayout() {
      TextBuffer b = buffer("a\nb\nc");
      b.setAlignment(1, (byte)0);
      assertEquals("0,-15 0,-5 0,-5 0,5 0,5", places(b));
      b.setModesChecked(2, 1);
      assertEquals(2, b.getDirection(0));

      b = buffer("abcdef");
      b.setMaxWidthFromMargin(40, (byte)0);
      assertEquals(40, b.getMaxWidth(0));
      assertEquals("0,0 10,0 20,0 30,0 0,10 10,10", places(b));
   }

   @Test
   public void textHeightAndLineVariants() {
      TextBuffer b = buffer("abc\ndef\ng");
      assertEquals("abc\ndef\ng", b.buildTextCapped(0));
      assertEquals(30, TextBuffer.getHeightStatic(b));
      assertEquals(3, b.getRowCount((byte)0));
      assertEquals(3, b.findLineStartB(5, false, -800000000));
      assertEquals(6, b.findRunEndC(4, false));
   }

   @Test
   public void hitOffsetVariantsMapPointsLikeOffsetAt() {
      TextBuffer b = buffer("abc\ndef\ng");
      b.setMaxWidth(100, -300000000);
      int[] xy = {15, 15, 50, 5, 50, 15, 25, 15, 5, 25, 5, 40, -5, 5, 150, 5};
      // The array is walked twice; i / xy.length is 0 on the first pass and 1 on the second, so
      // the second pass shifts each point by -30 (at i = 16, x = 15 - 30 = -15).
      for(int i = 0; i < 2 * xy.length; i += 2) {
         if(i == xy.length) {
            // Right and bottom aligned, so lefts and tops turn negative.
            b.setModesChecked(2, 2);
         }
         int x = xy[i % xy.length] - i / xy.length * 30;
         int y = xy[i % xy.length + 1] - i / xy.length * 30;
         // offsetAt is the reference; every hit-offset variant must agree with it for each point
         // and alignment.
         int want = b.offsetAt(x, y, (byte)1);
         assertEquals(want, TextBuffer.hitOffsetStatic(b, x, y));
         assertEquals(want, TextBuffer.hitOffsetLegacy(b, x, y));
         assertEquals(want, b.hitOffsetC(x, y));
         assertEquals(want, b.hitOffsetF(x, y));
         assertEquals(want, b.hitOffsetH(x, y));
      }
   }

   @Test
   public void verticalMoveVariantsKeepTheColumn() {
      TextBuffer b = buffer("abc\ndef");
      // Both vertical move variants keep column 2 when moving between "abc" and "def".
      assertEquals(6, b.findVisualOffsetC(2, 1, (byte)-1));
      assertEquals(2, b.findVisualOffsetC(6, -1, (byte)-1));
      assertEquals(6, b.findVisualOffsetD(2, 1, (byte)-1));
      assertEquals(2, b.findVisualOffsetD(6, -1, (byte)-1));
   }
}
