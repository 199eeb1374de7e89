/*
 * Keeps editable text as a list of Cell objects and turns every edit into layout. Insert and
 * remove routines change the cells list, then call relayout on the span they touched. Setters for
 * font, wrap width, margin, mask, line cap, word wrap and the two alignment modes store the new
 * value and lay out every cell again through relayoutInternal. relayout and relayoutRange are the
 * only code here that writes a cell's left and top, so hit tests, line searches, moves by line,
 * widths and heights all read the last layout. Rows are never stored: a row is a run of
 * consecutive cells sharing one top, and the line-search helpers find row edges by comparing the
 * tops of neighbouring cells.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Holds one Cell per character of text, in order, and lays the cells out. relayout gives each cell
 * a left and top position from the font's glyph widths. margin is the vertical step between lines.
 * maxWidth is the wrap width while isWrapping is true. The getMaxLines value caps how many lines
 * insertText keeps. Until setFont supplies a font, cells can be added and removed but are never
 * positioned.
 */
public class TextBuffer {
   static final int DEFAULT_MODE = 3;
   /**
    * A non-zero mask value makes cellWidth and charWidth measure every cell as the '*' glyph, so
    * positions, wrapping and hit tests all follow that single width instead of each character's
    * own glyph width.
    */
   int mask;
   static final int MODE_OFF = 0;
   static final int MODE_ON = 1;
   static final int MODE_FULL = 2;
   public static final int MODE_WRAP = 2;
   int maxLines;
   static final int MODE_START = 0;
   int maxWidth = -2025487089;
   /**
    * Null until setFont runs. relayout and the hit tests return early without it, but
    * getContentHeight reads its lineHeight once cells exist, and getLineCountStatic divides by
    * lineHeight even for an empty buffer. So the insert routines need a font whenever the
    * getMaxLines value is non-zero.
    */
   Font font;
   /**
    * Index i is the i-th character, and a caret offset runs from 0 to size(), where size() means
    * after the last cell. relayout writes tops row by row with y growing by the margin, so tops
    * never decrease along the list while the margin is positive; the line searches rely on that
    * order.
    */
   ArrayList cells;
   /**
    * Vertical alignment: 0 leaves the first row at top 0, while 1 and 2 move every top up by half
    * or all of the total row height after a full layout. It also decides how much of the buffer
    * getLineRange asks relayout to redo.
    */
   int alignment;
   /**
    * Besides stepping y between rows, this is the height of a row in the hit tests: a point is on
    * a row when its y lies between the row's top and that top plus this value. setFont fills it
    * from lineHeight while it is still 0.
    */
   int margin;
   boolean wrapEnabled;
   public static final int MODE_SINGLE = 1;
   /**
    * Horizontal placement of each row through directionOffset: 0 starts rows at x 0, 1 centres
    * them on x 0, and 2 makes them end at x 0. Any other value acts like 0.
    */
   int direction;
   static final int DEFAULT_LIMIT = 10;
   /**
    * When its getWordWrap value is 1 and isWrapping holds, an overflowing row breaks at the last
    * space or newline inside the row; otherwise it breaks at the cell that overflowed. The remove
    * routines also read it to start relayout from an earlier space or tab.
    */
   int wordWrap;

   /**
    * Deletes the single cell at index by passing the span [index, index + 1) to removeWordBefore,
    * so the same wrap-aware relayout runs, and returns index as the new caret. insertText calls it
    * over and over to trim text that breaks the line cap.
    */
   public int removeAt(int index, int flag) {
      try {
         return removeWordBefore(this, index, index + 1, (byte)-103);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ay(" + ')');
      }
   }

   /**
    * Returns the final cell. An empty list yields null only when flag is 2; any other flag throws
    * IllegalStateException, which the catch rethrows through ErrorWrapper.wrap like every other
    * RuntimeException in these wrapped methods.
    */
   Cell lastCell(byte flag) {
      try {
         if(this.cells.isEmpty()) {
            if(flag != 2) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return (Cell)this.cells.get(this.cells.size() - 1);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aw(" + ')');
      }
   }

   /**
    * A value of 0 turns off the line cap that the insert routines check, and isWrapping needs a
    * value above 1, so a cap of 1 means one row per newline-separated run and no wrapping at
    * maxWidth.
    */
   public int getMaxLines() {
      return 2109695381 * this.maxLines;
   }

   boolean isWrapping(short flag) {
      try {
         boolean wrapping;
         // Wrapping at maxWidth applies only when the getMaxLines value is above 1. A value of 0
         // or 1 keeps each newline-separated run on a single row.
         if(2109695381 * this.maxLines > 1) {
            if(flag >= 128) {
               throw new IllegalStateException();
            }

            wrapping = true;
         } else {
            wrapping = false;
         }

         return wrapping;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ac(" + ')');
      }
   }

   public boolean isEmpty() {
      return this.cells.isEmpty();
   }

   /**
    * Static form of removeSpan for the given buffer. The bounds may arrive in either order; after
    * the swap, start is the lower one and is returned as the caret. subList(start, end).clear()
    * throws IndexOutOfBoundsException if start is negative or end is past size().
    */
   public static int removeRange(TextBuffer buffer, int start, int end) {
      if(buffer == null) {
         return buffer.getMaxLinesRaw(start);
      } else {
         if(end < start) {
            int tmp = end;
            end = start;
            start = tmp;
         }

         buffer.cells.subList(start, end).clear();
         int pos = start;
         // With wrapping and word wrap on, pos walks back from start to the nearest earlier space
         // or tab, or to 0, and relayout begins there. Example: removing [3, 5) from "ab cd"
         // leaves "ab ", and pos stops at 2 on the space.
         if(buffer.isWrapping((short)-4062) && buffer.wordWrap * -197294049 == 1) {
            while(pos > 0) {
               --pos;
               char c;
               if((c = ((Cell)buffer.cells.get(pos)).ch) == 32 || c == 9) {
                  break;
               }
            }
         }

         // end still holds the bound from before the removal and can now exceed size();
         // getLineRange handles that because findLineEnd returns size() for any index at or past
         // the end.
         buffer.relayout(pos, end, 1977660502);
         return start;
      }
   }

   /**
    * Deletes one cell, with the same effect and caret result as removeAt.
    */
   public int removeChar(int index) {
      return removeWordBefore(this, index, index + 1, (byte)-89);
   }

   /**
    * Returns the index of the first cell on the row holding index, found by walking left until the
    * previous cell has a smaller top. With skip it passes one row boundary and returns the start
    * of the row above. Example: tops 0,0,10,10,20 and index 4 give 4, or 2 with skip. An index at
    * or past size(), or a search that reaches cell 0, gives 0.
    */
   int findRunStart(int index, boolean skip) {
      if(index < this.cells.size()) {
         int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

         for(int i = index; i > 0; --i) {
            if(((Cell)this.cells.get(i - 1)).top * -322934023 < lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)this.cells.get(i - 1)).top * -322934023;
            }
         }
      }

      return 0;
   }

   /**
    * Sets direction (horizontal row placement) and alignment (vertical shift) together, lays out
    * every cell, and returns true on each normal exit. When both already match, no layout pass
    * runs on any path, because that case either returns or throws before the setters.
    */
   public boolean setLayoutModes(int direction, int alignment, int flag) {
      try {
         if(this.direction * 1977097609 == direction) {
            if(flag >= -1006641339) {
               throw new IllegalStateException();
            }

            if(alignment == this.alignment * 1210553083) {
               return true;
            }

            if(flag >= -1006641339) {
               throw new IllegalStateException();
            }
         }

         this.direction = -1971623751 * direction;
         this.alignment = alignment * 1319872563;
         this.relayoutInternal(-2028610128);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.al(" + ')');
      }
   }

   /**
    * Inserts str at index, one cell per char, and returns the caret after the last kept char
    * together with a truncation flag. Two caps apply: limit bounds the total cell count, and the
    * getMaxLines value bounds the line count after layout.
    */
   public InsertResult insertText(String str, int index, int limit, byte flag) {
      try {
         // A limit of 0 means there is no cap on the cell count.
         if(limit == 0) {
            limit = Integer.MAX_VALUE;
         }

         int pos = index;
         // When the buffer is already at or over the limit, nothing is inserted. relayout over the
         // empty span [index, index) still runs, and the caret stays at index with the truncation
         // flag set.
         if(this.cells.size() >= limit) {
            if(flag != 0) {
               throw new IllegalStateException();
            } else {
               this.relayout(index, pos, -1657132041);
               return new InsertResult(pos, true);
            }
         } else {
            // Reserves room for every char of str up front, so the adds below do not grow the
            // backing array again and again.
            this.cells.ensureCapacity(this.cells.size() + str.length());
            int i = 0;

            while(i < str.length()) {
               if(flag != 0) {
                  throw new IllegalStateException();
               }

               // The count is checked before every char, so at most limit minus the starting size
               // chars go in and the rest of str is dropped. Example: size 8, limit 10 and str
               // "abcd" insert only "ab".
               if(this.cells.size() >= limit) {
                  break;
               }

               Cell cell = new Cell();
               cell.ch = str.charAt(i);
               // Each add at pos shifts the later cells right, so pos always sits just after the
               // last inserted cell and is the caret returned below.
               this.cells.add(pos, cell);
               ++pos;
               ++i;
            }

            // Layout has to run before the line check below, because getLineCountStatic derives
            // the count from the tops relayout assigns.
            this.relayout(index, pos, 742191267);
            // A getMaxLines value of 0 turns the line cap off.
            if(0 != this.maxLines * 2109695381) {
               if(flag != 0) {
                  throw new IllegalStateException();
               }

               // Example: with a cap of 2 and a margin equal to lineHeight, an insertion that
               // pushes the last cell onto a third row gives a count of 3, so the loop below
               // starts removing cells.
               if(getLineCountStatic(this, (byte)-91) > 2109695381 * this.maxLines) {
                  while(true) {
                     if(pos == index) {
                        if(flag != 0) {
                           throw new IllegalStateException();
                        }
                        break;
                     }

                     // Trimming walks back from the end of the inserted text one cell at a time.
                     // Each removeAt relays out, so the next count sees fresh tops. It stops once
                     // the count fits or every inserted cell is gone; text that was there before
                     // the call is never removed.
                     --pos;
                     this.removeAt(pos, 1955753948);
                     if(getLineCountStatic(this, (byte)-92) <= 2109695381 * this.maxLines) {
                        if(flag != 0) {
                           throw new IllegalStateException();
                        }
                        break;
                     }
                  }

                  // pos now marks the end of the inserted text that survived trimming, and the
                  // true flag reports that some of it was dropped.
                  return new InsertResult(pos, true);
               }
            }

            return new InsertResult(pos, false);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.am(" + ')');
      }
   }

   /**
    * Appends by inserting at size() with flag 0, the value that keeps insertText off its
    * IllegalStateException paths. limit keeps its meaning, with 0 meaning no cap on the cell
    * count.
    */
   InsertResult appendText(String str, int limit, int flag) {
      try {
         return this.insertText(str, this.cells.size(), limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.an(" + ')');
      }
   }

   /**
    * Same steps as insertText but without a flag. It caps by limit, lays out [index, pos), then
    * trims inserted chars from the end while the line count exceeds a non-zero getMaxLines value.
    */
   public InsertResult insertLimited(String str, int index, int limit) {
      if(limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int pos = index;
      if(this.cells.size() >= limit) {
         this.relayout(index, pos, -1718550366);
         return new InsertResult(pos, true);
      } else {
         this.cells.ensureCapacity(this.cells.size() + str.length());
         int i = 0;

         while(i < str.length() && this.cells.size() < limit) {
            Cell cell = new Cell();
            cell.ch = str.charAt(i);
            this.cells.add(pos, cell);
            ++pos;
            ++i;
         }

         this.relayout(index, pos, 2033382268);
         if(0 != this.maxLines * 2109695381 && getLineCountStatic(this, (byte)-77) > 2109695381 * this.maxLines) {
            while(pos != index) {
               --pos;
               this.removeAt(pos, 1437031610);
               if(getLineCountStatic(this, (byte)-62) <= 2109695381 * this.maxLines) {
                  break;
               }
            }

            return new InsertResult(pos, true);
         } else {
            return new InsertResult(pos, false);
         }
      }
   }

   /**
    * Empties the list without a layout pass, since no cells are left to position. The next insert
    * at 0 lays out everything, because its span then covers the whole buffer.
    */
   void clearCells(int flag) {
      try {
         this.cells.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ae(" + ')');
      }
   }

   /**
    * Same row-start search as findRunStart: the first cell of index's row, or of the row above
    * with skip, and 0 when no earlier boundary exists.
    */
   int findRunStartAlt(int index, boolean skip) {
      if(index < this.cells.size()) {
         int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

         for(int i = index; i > 0; --i) {
            if(((Cell)this.cells.get(i - 1)).top * -322934023 < lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)this.cells.get(i - 1)).top * -322934023;
            }
         }
      }

      return 0;
   }

   /**
    * Maps a point to a caret offset from 0 to size() using the laid-out positions. Rows whose
    * bottom (top plus margin) lies above y are skipped. On the first row that y reaches, the
    * result is the cell under x, or the offset after the row's last cell when x is past it.
    * Example: margin 10, cells a and b at top 0 with lefts 0 and 6, c at top 10, each 6 wide: (3,
    * 5) gives 0 and (20, 5) gives 2.
    */
   public int offsetAt(int x, int y, byte flag) {
      try {
         if(this.font == null) {
            if(flag != 1) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(this.isWrapping((short)-6916)) {
            if(flag != 1) {
               throw new IllegalStateException();
            }

            // While wrapping, a point right of maxWidth counts as past the end of the text,
            // whatever its y.
            if(x > this.maxWidth * 1788818961) {
               if(flag != 1) {
                  throw new IllegalStateException();
               }

               return this.cells.size();
            }
         }

         if(!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               if(flag != 1) {
                  throw new IllegalStateException();
               }

               Cell cell = (Cell)this.cells.get(i);
               // Cells whose row ends above y fail this test, which passes over every row above
               // the point; the first cell that passes belongs either to the point's row or to a
               // row below it.
               if(y <= -322934023 * cell.top + this.getMargin((byte)-9)) {
                  if(flag != 1) {
                     throw new IllegalStateException();
                  }

                  // This row starts below y, so the point lies in a gap between rows or above the
                  // text. The loop stops, and the final checks decide the result.
                  if(y < cell.top * -322934023) {
                     if(flag != 1) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  // x left of this cell's left edge means the point is over the previous cell, so
                  // that index is returned; a point left of the first cell gives 0. Example: with
                  // lefts 0, 6, 12, x 8 returns 1 when cell 2 is checked.
                  if(x < -1493270631 * cell.left) {
                     if(flag != 1) {
                        throw new IllegalStateException();
                     }

                     int result;
                     if(i > 0) {
                        if(flag != 1) {
                           throw new IllegalStateException();
                        }

                        result = i - 1;
                     } else {
                        result = 0;
                     }

                     return result;
                  }

                  if(1 + i != this.cells.size()) {
                     if(flag != 1) {
                        throw new IllegalStateException();
                     }

                     // Cell i is the last on its row when the next cell's top differs. A point
                     // over it returns i, and a point to its right returns i + 1, the offset after
                     // the row's end.
                     if(((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                        if(flag != 1) {
                           throw new IllegalStateException();
                        }

                        if(x < this.cellWidth(cell, false, (byte)-116) + -1493270631 * cell.left) {
                           return i;
                        }

                        if(y <= -322934023 * cell.top + this.getMargin((byte)-66)) {
                           if(flag != 1) {
                              throw new IllegalStateException();
                           }

                           return 1 + i;
                        }
                     }
                  }
               }
            }

            // The final cell can never pass the last-on-row test above, so it is checked here. A
            // point inside its box returns size() - 1; anything else, including a point past its
            // right edge or below every row, returns size().
            Cell last = (Cell)this.cells.get(this.cells.size() - 1);
            if(x >= last.left * -1493270631) {
               if(flag != 1) {
                  throw new IllegalStateException();
               }

               if(x <= -1493270631 * last.left + this.lastCellWidth(680970100)) {
                  if(flag != 1) {
                     throw new IllegalStateException();
                  }

                  if(y >= last.top * -322934023) {
                     if(flag != 1) {
                        throw new IllegalStateException();
                     }

                     if(y <= last.top * -322934023 + this.getMargin((byte)-107)) {
                        return this.cells.size() - 1;
                     }
                  }
               }
            }
         }

         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ag(" + ')');
      }
   }

   /**
    * Same hit test as offsetAt without the flag argument: the same order of checks and the same
    * results.
    */
   public int hitOffset(int x, int y) {
      if(this.font == null) {
         return 0;
      } else if(this.isWrapping((short)-32698) && x > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else if(!this.cells.isEmpty()) {
         for(int i = 0; i < this.cells.size(); ++i) {
            Cell cell = (Cell)this.cells.get(i);
            if(y <= -322934023 * cell.top + this.getMargin((byte)-64)) {
               if(y < cell.top * -322934023) {
                  break;
               }

               if(x < -1493270631 * cell.left) {
                  return i > 0?i - 1:0;
               }

               if(1 + i != this.cells.size() && ((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                  if(x < this.cellWidth(cell, false, (byte)-19) + -1493270631 * cell.left) {
                     return i;
                  }

                  if(y <= -322934023 * cell.top + this.getMargin((byte)-52)) {
                     return 1 + i;
                  }
               }
            }
         }

         Cell last = (Cell)this.cells.get(this.cells.size() - 1);
         if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + this.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + this.getMargin((byte)-80)) {
            return this.cells.size() - 1;
         }
      }

      return this.cells.size();
   }

   /**
    * Bottom edge of the last row: lineHeight plus the last cell's top, or 0 for an empty buffer.
    * Example: lineHeight 12 and a last top of 24 give 36. Tops come only from relayout, and a font
    * must be set once cells exist.
    */
   public int getContentHeight(byte flag) {
      try {
         int height;
         if(isEmptyStatic(this, (byte)15)) {
            if(flag <= -114) {
               throw new IllegalStateException();
            }

            height = 0;
         } else {
            height = this.font.lineHeight + ((Cell)this.cells.get(this.cells.size() - 1)).top * -322934023;
         }

         return height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ab(" + ')');
      }
   }

   public int getMargin(byte flag) {
      try {
         return this.margin * -398692355;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ax(" + ')');
      }
   }

   /**
    * Returns the index of the last cell on the row holding index, walking right until the next
    * cell has a larger top. With skip it passes one boundary and returns the last cell of the row
    * below. The result is an inclusive index, unlike the size() returned when the row runs to the
    * end or index is at or past size(). Example: tops 0,0,10,10,20 with index 0 give 1, or 3 with
    * skip.
    */
   public static int findRunEndStatic(TextBuffer buffer, int index, boolean skip) {
      if(index < buffer.cells.size()) {
         int lineTop = ((Cell)buffer.cells.get(index)).top * -322934023;

         for(int i = index; i < buffer.cells.size() - 1; ++i) {
            if(((Cell)buffer.cells.get(1 + i)).top * -322934023 > lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)buffer.cells.get(i + 1)).top * -322934023;
            }
         }
      }

      return buffer.cells.size();
   }

   /**
    * Dot product of two vectors, reading no buffer state. Example: (1, 2, 3) and (4, 5, 6) give 4
    * + 10 + 18 = 32.
    */
   public static float dot(Vector3 a, Vector3 b) {
      return a.x * b.x + a.y * b.y + b.z * a.z;
   }

   /**
    * Measured width of the final cell, with the mask applied, or 0 for an empty buffer. The hit
    * tests add it to the last cell's left to find the right edge of the text.
    */
   int lastCellWidth(int flag) {
      try {
         int width;
         if(isEmptyStatic(this, (byte)15)) {
            if(flag != 680970100) {
               throw new IllegalStateException();
            }

            width = 0;
         } else {
            width = this.cellWidth((Cell)this.cells.get(this.cells.size() - 1), false, (byte)-80);
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aj(" + ')');
      }
   }

   /**
    * The wrap width that relayout compares with the running row width, and that the hit tests
    * compare with x while wrapping.
    */
   public int getMaxWidth(int flag) {
      try {
         return 1788818961 * this.maxWidth;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.az(" + ')');
      }
   }

   /**
    * Once a font is set, a width below twice its lineHeight becomes Integer.MAX_VALUE. No int
    * compares greater than that, so the overflow test in relayout never fires. Example: lineHeight
    * 12 turns 20 into MAX_VALUE but keeps 24. A changed value lays out every cell again.
    */
   public void setMaxWidth(int width, int flag) {
      try {
         if(this.font != null) {
            if(flag >= -220722182) {
               return;
            }

            if(width < 2 * this.font.lineHeight) {
               if(flag >= -220722182) {
                  return;
               }

               width = Integer.MAX_VALUE;
            }
         }

         if(1788818961 * this.maxWidth != width) {
            if(flag >= -220722182) {
               return;
            }

            this.maxWidth = width * -121996559;
            this.relayoutInternal(-1490694857);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bt(" + ')');
      }
   }

   /**
    * Appends str at the end through insertText, with the given limit and the line cap both
    * applied.
    */
   InsertResult appendStr(String str, int limit) {
      return this.insertText(str, this.cells.size(), limit, (byte)0);
   }

   public int size() {
      return this.cells.size();
   }

   public int getWordWrap(int flag) {
      try {
         return -197294049 * this.wordWrap;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bi(" + ')');
      }
   }

   /**
    * Same measuring rules as cellWidth. A newline is 0 wide. A non-zero mask gives every cell
    * the width of '*' unless ignoreMask is set. A zero glyph width falls back to the space width,
    * tripled for a tab: space 4 makes a tab 12.
    */
   int charWidth(Cell cell, boolean ignoreMask) {
      if(cell.ch == 10) {
         return 0;
      } else if(!ignoreMask && this.mask * -1491878675 != 0) {
         return this.font.widths[42];
      } else {
         int width;
         // Indexing widths by char code requires the font's table to cover every char stored; a
         // code at or past its length throws ArrayIndexOutOfBoundsException.
         if((width = this.font.widths[cell.ch]) == 0) {
            return cell.ch == 9?this.font.widths[32] * 3:this.font.widths[32];
         } else {
            return width;
         }
      }
   }

   /**
    * Vertical shift for a block of the given height: 0 for alignment 0 or unknown values, half for
    * 1, all of it for 2. Example: 3 rows with margin 10 give height 30, so alignment 1 returns 15,
    * which relayout subtracts from each top to give -15, -5, 5. Integer division rounds down, so
    * 35 gives 17.
    */
   public int alignOffset(int height, int flag) {
      try {
         switch(this.alignment * 1210553083) {
         case 0:
            return 0;
         case 1:
            return height / 2;
         case 2:
            return height;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bo(" + ')');
      }
   }

   /**
    * Horizontal shift for a row of the given width, mapped like alignOffset but keyed by
    * direction. relayout starts each row at minus this value, so under direction 1 a row 30 wide
    * spans -15 to 15, and under direction 2 it ends at 0.
    */
   public int directionOffset(int width, int flag) {
      try {
         switch(this.direction * 1977097609) {
         case 0:
            return 0;
         case 1:
            return width / 2;
         case 2:
            return width;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bb(" + ')');
      }
   }

   /**
    * A changed cap lays out every cell again, because crossing the value 1 switches isWrapping on
    * or off. Text already over a lower cap is kept; only the insert routines trim.
    */
   public void setMaxLines(int lines, int flag) {
      try {
         if(2109695381 * this.maxLines != lines) {
            if(flag != 756722) {
               throw new IllegalStateException();
            }

            this.maxLines = 1512553917 * lines;
            this.relayoutInternal(-1186378097);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bu(" + ')');
      }
   }

   public void setMask(int value) {
      if(value != -900274123 * this.mask) {
         this.mask = -1514667803 * value;
         // A new mask changes every measured width, so all positions are redone.
         this.relayoutInternal(-2058692690);
      }
   }

   // Moves the offset by the given number of lines, keeping the horizontal position as close as possible.
   public static int findVisualOffset(TextBuffer buffer, int offset, int lines, byte flag) {
      if(buffer == null) {
         return buffer.findVisualOffsetD(offset, offset, flag);
      }

      try {
         if(null != buffer.font && !isEmptyStatic(buffer, (byte)15)) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            // offset is a caret position from 0 to size(); a larger value skips the search and
            // ends in 0.
            if(offset <= buffer.cells.size()) {
               int step;
               if(lines > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  step = 1;
               } else {
                  step = -1;
                  lines = -lines;
               }

               // startX is the caret's x, the right edge of the cell before offset, and lineTop is
               // that cell's row. At offset 0 moving down, both stay 0.
               int startX = 0;
               int lineTop = 0;
               if(offset > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell prev = (Cell)buffer.cells.get(offset - 1);
                  startX = -1493270631 * prev.left + cellWidthAt(buffer, offset - 1, -2107560946);
                  lineTop = prev.top * -322934023;
               } else if(step == -1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  // At offset 0 there is no earlier text to move to, so moving up returns 0 at
                  // once.
                  if(offset == 0) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int lineCount = 0;
               int best = offset;
               // bestDistance starts at a sentinel; if it still holds that value after the loop,
               // no position on the target row was scored.
               int bestDistance = 16777215;
               int stopValue;
               if(step == 1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  // Moving down, the scan covers positions up to size(); moving up, it stops
                  // before 0, which is judged after the loop. Each position pos is scored by the
                  // cell before it, cells.get(pos - 1).
                  stopValue = buffer.cells.size() + 1;
               } else {
                  stopValue = 0;
               }

               int stop = stopValue;
               for(int pos = step + offset; stop != pos; pos += step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell cell = (Cell)buffer.cells.get(pos - 1);
                  // Each change of top is one row crossed. Once more rows are crossed than asked
                  // for, the best position found on the target row is returned.
                  if(lineTop != cell.top * -322934023) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     ++lineCount;
                     lineTop = cell.top * -322934023;
                     if(lineCount > lines) {
                        if(flag >= 0) {
                           throw new IllegalStateException();
                        }

                        return best;
                     }
                  }

                  if(lineCount == lines) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     // On the target row, each position is scored by how far its x, the right edge
                     // of cell pos - 1, lies from startX. Once the scan passes the closest
                     // position, scores grow, so the first score that is not smaller ends the
                     // search. Example: startX 12 and a row below with lefts 0, 6, 12, each 6
                     // wide, score 6, 0, 6, and the position scoring 0 is returned.
                     int distance = Math.abs(cell.left * -1493270631 + cellWidthAt(buffer, pos - 1, -552714667) - startX);
                     if(distance >= bestDistance) {
                        return best;
                     }

                     best = pos;
                     bestDistance = distance;
                  }
               }

               // Moving down, a scan that runs off the end of the text without an early return
               // ends at size().
               if(1 == step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  return buffer.cells.size();
               }

               // Moving up, position 0 was never scored in the loop. A non-zero last top counts
               // one more row. 0 is returned when nothing was scored, or when that count equals
               // lines and position 0, at distance startX from the caret, is strictly closer than
               // the best.
               if(0 != lineTop) {
                  ++lineCount;
               }

               if(bestDistance != 16777215) {
                  if(lines != lineCount || startX >= bestDistance) {
                     return best;
                  }

                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }
               }

               return 0;
            }

            if(flag >= 0) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.av(" + ')');
      }
   }

   /**
    * Stores both modes and lays out every cell only when either one differs; true is returned
    * either way.
    */
   public boolean setModesChecked(int direction, int alignment) {
      if(this.direction * 1977097609 != direction || alignment != this.alignment * 1210553083) {
         this.direction = -1971623751 * direction;
         this.alignment = alignment * 1319872563;
         this.relayoutInternal(-2131095210);
      }

      return true;
   }

   // A non-zero mask value gives every cell the width of '*'.
   int cellWidth(Cell cell, boolean ignoreMask, byte flag) {
      try {
         if(cell.ch == 10) {
            if(flag >= 1) {
               throw new IllegalStateException();
            }

            return 0;
         }

         if(!ignoreMask) {
            if(this.mask * -1491878675 != 0) {
               return this.font.widths[42];
            }

            if(flag >= 1) {
               throw new IllegalStateException();
            }
         }

         int width = this.font.widths[cell.ch];
         if(width == 0) {
            if(flag >= 1) {
               throw new IllegalStateException();
            }

            if(cell.ch == 9) {
               if(flag >= 1) {
                  throw new IllegalStateException();
               }

               return this.font.widths[32] * 3;
            }

            return this.font.widths[32];
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bx(" + ')');
      }
   }

   /**
    * Reads each cell's char in order into a builder sized to the cell count, rebuilding the
    * buffer's text; an empty buffer returns an empty string.
    */
   public static String buildText(TextBuffer buffer, int flag) {
      if(buffer == null) {
         buffer.buildTextCapped(flag);
      }

      try {
         if(isEmptyStatic(buffer, (byte)15)) {
            if(flag >= 440798926) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            StringBuilder builder = new StringBuilder(buffer.sizeWithFlag((byte)98));

            for(int i = 0; i < buffer.sizeWithFlag((byte)125); ++i) {
               if(flag >= 440798926) {
                  throw new IllegalStateException();
               }

               builder.append(getCellStatic(buffer, i, -1862991706).ch);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aq(" + ')');
      }
   }

   /**
    * Picks the span of cells relayout must redo after an edit between start and end, given in
    * either order. The span ends at size() unless alignment is 2, and starts at 0 unless alignment
    * is 0. An edit covering the whole buffer returns (0, size()) at once.
    */
   IntPair getLineRange(int start, int end, int flag) {
      try {
         int min = Math.min(start, end);
         int max = Math.max(start, end);
         int size = this.cells.size();
         if(min == 0) {
            if(flag <= -70798070) {
               throw new IllegalStateException();
            }

            if(size == max) {
               if(flag <= -70798070) {
                  throw new IllegalStateException();
               }

               return new IntPair(0, size);
            }
         }

         // lineStart is the first cell of min's row; lineEnd is the inclusive last cell of max's
         // row.
         int lineStart = findLineStartStatic(this, min, false, -1128548731);
         int lineEnd = this.findLineEnd(max, false, (byte)2);
         switch(this.alignment * 1210553083) {
         case 0:
            // With alignment 0, rows above the edit keep their tops. Direction 0 redoes the buffer
            // from the edited row on; other directions start one row earlier, because skip moves
            // the search past one row boundary.
            if(0 == 1977097609 * this.direction) {
               if(flag <= -70798070) {
                  throw new IllegalStateException();
               }

               return new IntPair(lineStart, size);
            }

            return new IntPair(findLineStartStatic(this, min, true, -1322633321), size);
         case 1:
            // Alignment 1 moves every top by half the total height, and relayout applies that
            // shift only after a full pass, so the whole buffer is redone.
            return new IntPair(0, size);
         case 2:
            // Alignment 2 redoes from 0 through the end of max's row when direction is 2, and
            // through the end of the row below it otherwise.
            if(2 == 1977097609 * this.direction) {
               return new IntPair(0, lineEnd);
            }

            int nextLineEnd = this.findLineEnd(max, true, (byte)-63);
            return new IntPair(0, nextLineEnd);
         default:
            return new IntPair(0, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bq(" + ')');
      }
   }

   /**
    * Same row-end search as findRunEndStatic, run on this buffer: the inclusive last index of
    * index's row, of the next row with skip, or size() when the row runs to the end.
    */
   int findLineEnd(int index, boolean skip, byte flag) {
      try {
         if(index < this.cells.size()) {
            int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

            for(int i = index; i < this.cells.size() - 1; ++i) {
               if(flag >= 5) {
                  throw new IllegalStateException();
               }

               if(((Cell)this.cells.get(1 + i)).top * -322934023 > lineTop) {
                  if(flag >= 5) {
                     throw new IllegalStateException();
                  }

                  if(!skip) {
                     if(flag >= 5) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skip = false;
                  lineTop = ((Cell)this.cells.get(i + 1)).top * -322934023;
               }
            }
         }

         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bn(" + ')');
      }
   }

   /**
    * Largest right edge over all rows. A single row uses the last cell's left plus its width
    * directly. Otherwise the loop walks from the end and measures only the first cell met at each
    * change of top, which is the last cell of that row. Example: rows "abc" and "de", each cell 6
    * wide, with direction 0 give max(18, 12) = 18. Under direction 1 or 2 rows start left of 0, so
    * the right edge is smaller than the row's width.
    */
   public int measureWidth(int flag) {
      try {
         if(!this.cells.isEmpty()) {
            if(flag == 1520132353) {
               throw new IllegalStateException();
            }

            if(getLineCountStatic(this, (byte)-87) == 1) {
               if(flag == 1520132353) {
                  throw new IllegalStateException();
               }

               return this.cells.isEmpty()?0:((Cell)this.cells.get(this.cells.size() - 1)).left * -1493270631 + this.lastCellWidth(680970100);
            }
         }

         int lineTop = -1;
         int width = 0;

         for(int i = this.cells.size() - 1; i >= 0; --i) {
            if(flag == 1520132353) {
               throw new IllegalStateException();
            }

            Cell cell = (Cell)this.cells.get(i);
            if(cell.top * -322934023 != lineTop) {
               width = Math.max(this.cellWidth(cell, false, (byte)-71) + cell.left * -1493270631, width);
               lineTop = cell.top * -322934023;
            }
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ah(" + ')');
      }
   }

   /**
    * Only a different font object has any effect. A null font is stored and leaves the cells where
    * they were. A real font fills the margin from lineHeight if it is still 0, then lays out every
    * cell when any exist. Example: the first setFont with lineHeight 12 on a fresh buffer makes
    * the row step 12.
    */
   public void setFont(Font font) {
      if(font != this.font) {
         this.font = font;
         if(this.font != null) {
            if(0 == this.margin * -398692355) {
               this.margin = this.font.lineHeight * -1497340587;
            }

            if(!isEmptyStatic(this, (byte)15)) {
               this.relayoutInternal(-1129814135);
            }
         }

      }
   }

   public boolean isEmptyContent() {
      return this.cells.isEmpty();
   }

   public boolean isEmptyBuffer() {
      return this.cells.isEmpty();
   }

   public boolean isEmptyLayout() {
      return this.cells.isEmpty();
   }

   // Positions the cells of the affected lines, breaking at newlines and, when wrapping, at maxWidth.
   void relayout(int start, int end, int flag) {
      try {
         if(!isEmptyStatic(this, (byte)15)) {
            if(flag == -1634833078) {
               throw new IllegalStateException();
            }

            if(null != this.font) {
               // getLineRange widens the edited span to whole rows; its first and second values
               // are boxed Integers, unboxed on each use below.
               IntPair range = this.getLineRange(start, end, 1672966689);
               boolean coversAll;
               // The span counts as full only when it covers every cell. Only then does y restart
               // at 0, and only then may the alignment shift at the end run.
               if(((Integer)range.first).intValue() == 0) {
                  if(flag == -1634833078) {
                     throw new IllegalStateException();
                  }

                  if(((Integer)range.second).intValue() == this.cells.size()) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     coversAll = true;
                  } else {
                     coversAll = false;
                  }
               } else {
                  coversAll = false;
               }

               boolean fullRange = coversAll;
               int lineStart = ((Integer)range.first).intValue();
               int lineWidthSum = 0;
               int topValue;
               if(fullRange) {
                  if(flag == -1634833078) {
                     return;
                  }

                  topValue = 0;
               } else {
                  // A partial pass resumes at the existing top of the span's first cell, so rows
                  // above the span keep their positions.
                  topValue = ((Cell)this.cells.get(((Integer)range.first).intValue())).top * -322934023;
               }

               int y = topValue;
               int lineCount = 0;

               // i runs through range.second inclusive; when that equals size(), the last pass
               // lies past the final cell and flushes the final row.
               for(int i = ((Integer)range.first).intValue(); i <= ((Integer)range.second).intValue(); ++i) {
                  if(flag == -1634833078) {
                     throw new IllegalStateException();
                  }

                  boolean pastEndValue;
                  if(i >= this.cells.size()) {
                     if(flag == -1634833078) {
                        return;
                     }

                     pastEndValue = true;
                  } else {
                     pastEndValue = false;
                  }

                  boolean pastEnd = pastEndValue;
                  int cellIndex;
                  if(!pastEnd) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     cellIndex = i;
                  } else {
                     // On the pass past the end, the last cell only stands in so that cell is not
                     // null; it adds no width, no newline and no overflow.
                     cellIndex = this.cells.size() - 1;
                  }

                  Cell cell = (Cell)this.cells.get(cellIndex);
                  int widthValue;
                  if(!pastEnd) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     widthValue = this.cellWidth(cell, false, (byte)-18);
                  } else {
                     widthValue = 0;
                  }

                  int width = widthValue;
                  boolean newlineValue;
                  if(!pastEnd) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     // A newline breaks the row before itself, so the '\n' cell, 0 wide, becomes
                     // the first cell of the next row. Example: "ab\ncd" puts a and b on the first
                     // row, and '\n', c and d on the next at x 0, 0, 6. A leading newline leaves
                     // the first row empty.
                     if('\n' == cell.ch) {
                        if(flag == -1634833078) {
                           throw new IllegalStateException();
                        }

                        newlineValue = true;
                     } else {
                        newlineValue = false;
                     }
                  } else {
                     newlineValue = false;
                  }

                  boolean newline = newlineValue;
                  boolean overflowValue;
                  if(!pastEnd) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     if(this.isWrapping((short)-15768)) {
                        if(flag == -1634833078) {
                           throw new IllegalStateException();
                        }

                        // Overflow means that adding this cell would push the running row width
                        // past maxWidth; it is only tested while isWrapping holds.
                        if(lineWidthSum + width > this.maxWidth * 1788818961) {
                           if(flag == -1634833078) {
                              return;
                           }

                           overflowValue = true;
                        } else {
                           overflowValue = false;
                        }
                     } else {
                        overflowValue = false;
                     }
                  } else {
                     overflowValue = false;
                  }

                  boolean overflow = overflowValue;
                  // This labeled block runs only to close a row; an ordinary cell jumps past it
                  // and just adds its width.
                  breakLine: {
                     if(!newline) {
                        if(flag == -1634833078) {
                           throw new IllegalStateException();
                        }

                        if(!overflow) {
                           if(flag == -1634833078) {
                              throw new IllegalStateException();
                           }

                           if(!pastEnd) {
                              break breakLine;
                           }

                           if(flag == -1634833078) {
                              throw new IllegalStateException();
                           }
                        }
                     }

                     // The row being closed is [lineStart, lineEnd), and cell i starts the next
                     // row unless word wrap moves the break back.
                     int lineEnd = i;
                     int carried = 0;
                     if(overflow) {
                        if(flag == -1634833078) {
                           throw new IllegalStateException();
                        }

                        int trailing = 0;
                        // Word wrap walks back from i toward lineStart looking for a space or
                        // newline. trailing adds the widths of cells j through i - 1 as it passes
                        // them. When such a cell is found, the row is cut before it, and those
                        // widths leave lineWidthSum and carry into the next row. With no such
                        // cell, the break stays at i.
                        if(1 == this.wordWrap * -197294049) {
                           if(flag == -1634833078) {
                              return;
                           }

                           int j = lineEnd;
                           while(j > lineStart) {
                              if(flag == -1634833078) {
                                 return;
                              }

                              Cell wrapCell = (Cell)this.cells.get(j);
                              int extra;
                              if(j < lineEnd) {
                                 if(flag == -1634833078) {
                                    throw new IllegalStateException();
                                 }

                                 extra = this.cellWidth(wrapCell, false, (byte)-85);
                              } else {
                                 extra = 0;
                              }

                              trailing += extra;
                              // Example: maxWidth 20, every cell 6 wide, text "ab cd". c would
                              // make 24, so the walk stops at the space: a and b stay on the row
                              // with width 12, and the space, c and d form the next row at x 0, 6,
                              // 12.
                              if(wrapCell.ch != 32) {
                                 if(flag == -1634833078) {
                                    throw new IllegalStateException();
                                 }

                                 if(wrapCell.ch != 10) {
                                    --j;
                                    continue;
                                 }

                                 if(flag == -1634833078) {
                                    throw new IllegalStateException();
                                 }
                              }

                              lineEnd = j;
                              lineWidthSum -= trailing;
                              carried = trailing;
                              break;
                           }
                        }
                     }

                     // x starts at minus the direction offset of the closed row's final width, so
                     // the row is placed starting at, centred on, or ending at x 0.
                     int x = -this.directionOffset(lineWidthSum, -1876575551);

                     for(int j = lineStart; j < lineEnd; ++j) {
                        if(flag == -1634833078) {
                           return;
                        }

                        Cell placed = (Cell)this.cells.get(j);
                        int placedWidth = this.cellWidth(placed, false, (byte)-78);
                        // Each cell of the closed row gets consecutive x positions from its
                        // measured width, and all of them share the row top y.
                        placed.left = x * 152462505;
                        placed.top = 181811017 * y;
                        x += placedWidth;
                     }

                     // The next row starts at the break, with the carried width already counted,
                     // and y steps down by the margin.
                     lineStart = lineEnd;
                     lineWidthSum = carried;
                     y += this.getMargin((byte)-88);
                     ++lineCount;
                  }

                  int added;
                  if(!pastEnd) {
                     if(flag == -1634833078) {
                        return;
                     }

                     added = width;
                  } else {
                     added = 0;
                  }

                  // Cell i's width joins the current row after any break, so a cell that caused an
                  // overflow counts toward the row it starts.
                  lineWidthSum += added;
               }

               // After a full pass with alignment 1 or 2, every top moves up by alignOffset of
               // lineCount times the margin. Example: 3 rows, margin 10 and alignment 2 give a
               // shift of 30, so the tops become -30, -20, -10. Partial passes leave the tops
               // unshifted.
               if(this.alignment * 1210553083 != 0) {
                  if(flag == -1634833078) {
                     throw new IllegalStateException();
                  }

                  if(fullRange) {
                     if(flag == -1634833078) {
                        throw new IllegalStateException();
                     }

                     int shift = this.alignOffset(lineCount * this.getMargin((byte)-12), -1653135226);

                     for(int j = 0; j < this.cells.size(); ++j) {
                        if(flag == -1634833078) {
                           throw new IllegalStateException();
                        }

                        ((Cell)this.cells.get(j)).top -= 181811017 * shift;
                     }
                  }
               }

               return;
            }

            if(flag == -1634833078) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.by(" + ')');
      }
   }

   public int count() {
      return this.cells.size();
   }

   public int length() {
      return this.cells.size();
   }

   /**
    * Builds the same text as buildText, reading cells through getCellStatic and returning an empty
    * string when there are none.
    */
   public String getText() {
      if(isEmptyStatic(this, (byte)15)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.sizeWithFlag((byte)98));

         for(int i = 0; i < this.sizeWithFlag((byte)53); ++i) {
            builder.append(getCellStatic(this, i, -118121415).ch);
         }

         return builder.toString();
      }
   }

   /**
    * Static form of the offsetAt hit test for the given buffer, with the same order of checks: no
    * font gives 0, x past maxWidth while wrapping gives size(), then the row and cell search.
    */
   public static int hitOffsetStatic(TextBuffer buffer, int x, int y) {
      if(buffer == null) {
         buffer.hitOffsetH(x, x);
      }

      if(buffer.font == null) {
         return 0;
      } else if(buffer.isWrapping((short)-30751) && x > buffer.maxWidth * 1788818961) {
         return buffer.cells.size();
      } else {
         if(!buffer.cells.isEmpty()) {
            for(int index = 0; index < buffer.cells.size(); ++index) {
               Cell cell = (Cell)buffer.cells.get(index);
               if(y <= -322934023 * cell.top + buffer.getMargin((byte)-59)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return index > 0?index - 1:0;
                  }

                  if(1 + index != buffer.cells.size() && ((Cell)buffer.cells.get(index + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < buffer.cellWidth(cell, false, (byte)-92) + -1493270631 * cell.left) {
                        return index;
                     }

                     if(y <= -322934023 * cell.top + buffer.getMargin((byte)-14)) {
                        return 1 + index;
                     }
                  }
               }
            }

            Cell last = (Cell)buffer.cells.get(buffer.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + buffer.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + buffer.getMargin((byte)-77)) {
               return buffer.cells.size() - 1;
            }
         }

         return buffer.cells.size();
      }
   }

   /**
    * Another reader of the plain text in cell order, giving the same result as getText.
    */
   public String getTextCopy() {
      if(isEmptyStatic(this, (byte)15)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(this.sizeWithFlag((byte)55));

         for(int i = 0; i < this.sizeWithFlag((byte)55); ++i) {
            builder.append(getCellStatic(this, i, -543320709).ch);
         }

         return builder.toString();
      }
   }

   /**
    * Static form of findRunStart that also checks a flag. It returns the first cell of index's
    * row, or of the row above with skip, and 0 when the search reaches cell 0 or index is past the
    * end. getLineRange uses it to pick where relayout begins.
    */
   public static int findLineStartStatic(TextBuffer buffer, int index, boolean skip, int flag) {
      if(buffer == null) {
         buffer.findLineStartB(index, skip, index);
      }

      try {
         if(index < buffer.cells.size()) {
            if(flag >= -694972437) {
               throw new IllegalStateException();
            }

            int lineTop = ((Cell)buffer.cells.get(index)).top * -322934023;

            for(int i = index; i > 0; --i) {
               if(flag >= -694972437) {
                  throw new IllegalStateException();
               }

               if(((Cell)buffer.cells.get(i - 1)).top * -322934023 < lineTop) {
                  if(flag >= -694972437) {
                     throw new IllegalStateException();
                  }

                  if(!skip) {
                     if(flag >= -694972437) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skip = false;
                  lineTop = ((Cell)buffer.cells.get(i - 1)).top * -322934023;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bz(" + ')');
      }
   }

   public void setMaskB(int value) {
      if(value != -1474736822 * this.mask) {
         this.mask = -1514667803 * value;
         this.relayoutInternal(-897906949);
      }
   }

   /**
    * Removes the cells between start and end in either order, rewraps from an earlier space or tab
    * when word wrap is on, and returns the lower bound as the caret.
    */
   public static int removeWordRange(TextBuffer buffer, int start, int end) {
      if(buffer == null) {
         return buffer.getWordWrap(start);
      } else {
         if(end < start) {
            int tmp = end;
            end = start;
            start = tmp;
         }

         buffer.cells.subList(start, end).clear();
         int pos = start;
         if(buffer.isWrapping((short)-10204) && buffer.wordWrap * -197294049 == 1) {
            while(pos > 0) {
               --pos;
               char c;
               if((c = ((Cell)buffer.cells.get(pos)).ch) == 32 || c == 9) {
                  break;
               }
            }
         }

         buffer.relayout(pos, end, -10842460);
         return start;
      }
   }

   /**
    * Stores a new mask and lays out every cell when the value differs from the getMaskValue
    * result.
    */
   public void setMaskC(int value) {
      if(value != -1491878675 * this.mask) {
         this.mask = -1514667803 * value;
         this.relayoutInternal(-1234047719);
      }
   }

   /**
    * Static form of the offsetAt hit test with the same results for the given buffer.
    */
   public static int hitOffsetLegacy(TextBuffer buffer, int x, int y) {
      if(buffer == null) {
         return buffer.hitOffsetF(x, x);
      } else if(buffer.font == null) {
         return 0;
      } else if(buffer.isWrapping((short)-24622) && x > buffer.maxWidth * 1788818961) {
         return buffer.cells.size();
      } else {
         if(!buffer.cells.isEmpty()) {
            for(int i = 0; i < buffer.cells.size(); ++i) {
               Cell cell = (Cell)buffer.cells.get(i);
               if(y <= -322934023 * cell.top + buffer.getMargin((byte)-121)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return i > 0?i - 1:0;
                  }

                  if(1 + i != buffer.cells.size() && ((Cell)buffer.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < buffer.cellWidth((Cell)buffer.cells.get(i), false, (byte)-87) + -1493270631 * cell.left) {
                        return i;
                     }

                     if(y <= -322934023 * cell.top + buffer.getMargin((byte)-127)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)buffer.cells.get(buffer.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + buffer.lastCellWidth(680970100) && y >= -322934023 * last.top && y <= last.top * -322934023 + buffer.getMargin((byte)-120)) {
               return buffer.cells.size() - 1;
            }
         }

         return buffer.cells.size();
      }
   }

   /**
    * Mask setter with the same comparison and full layout as setMaskC.
    */
   public void setMaskD(int value) {
      if(value != -1491878675 * this.mask) {
         this.mask = -1514667803 * value;
         this.relayoutInternal(-1055895643);
      }
   }

   /**
    * Direct list access; an index outside 0 to size() - 1 throws IndexOutOfBoundsException.
    */
   public Cell getCell(int index) {
      return (Cell)this.cells.get(index);
   }

   public void setMarginValue(int value) {
      if(value != this.margin * -302349735) {
         this.margin = -1497340587 * value;
         // A new margin changes every row step and the row height used by the hit tests, so every
         // cell is laid out again.
         this.relayoutInternal(-1129713485);
      }
   }

   /**
    * Static form of setMaxWidthChecked: the twice-lineHeight floor once a font exists, then a full
    * layout only when the stored width changes.
    */
   public static void setMaxWidthStatic(TextBuffer buffer, int width) {
      if(buffer == null) {
         buffer.removeSpanAt(width, width);
      }

      if(buffer.font != null && width < 2 * buffer.font.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(1788818961 * buffer.maxWidth != width) {
         buffer.maxWidth = width * -121996559;
         buffer.relayoutInternal(-1856562955);
      }

   }

   /**
    * Builds a Range over [start, end) with the bounds put in order. Equal bounds, or either bound
    * past size(), give the empty Range (0, 0). Example: (5, 2) on 8 cells gives Range(2, 5).
    */
   public Range selectRange(int start, int end) {
      if(end == start) {
         return new Range(this, 0, 0);
      } else if(start <= this.cells.size() && end <= this.cells.size()) {
         return end < start?new Range(this, end, start):new Range(this, start, end);
      } else {
         return new Range(this, 0, 0);
      }
   }

   /**
    * Same bound rules as selectRange: ordered when both are within size(), and (0, 0) when they
    * are equal or out of range.
    */
   public Range selectRangeCopy(int start, int end) {
      if(end == start) {
         return new Range(this, 0, 0);
      } else if(start <= this.cells.size() && end <= this.cells.size()) {
         return end < start?new Range(this, end, start):new Range(this, start, end);
      } else {
         return new Range(this, 0, 0);
      }
   }

   /**
    * Static form of getContentHeight: lineHeight plus the last cell's top, or 0 when empty.
    */
   public static int getHeightStatic(TextBuffer buffer) {
      if(buffer == null) {
         return buffer.getWordWrapCount();
      }

      return isEmptyStatic(buffer, (byte)15)?0:buffer.font.lineHeight + ((Cell)buffer.cells.get(buffer.cells.size() - 1)).top * -322934023;
   }

   /**
    * Width of the cell at index, or 0 when index is at or past size(). The move-by-line routines
    * add it to a cell's left to get the caret x after that cell.
    */
   public static int cellWidthAt(TextBuffer buffer, int index, int flag) {
      if(buffer == null) {
         buffer.removeSpanAt(index, index);
      }

      try {
         return index < buffer.cells.size()?buffer.cellWidth((Cell)buffer.cells.get(index), false, (byte)-81):0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bg(" + ')');
      }
   }

   public int getMaskValue() {
      return this.mask * -1491878675;
   }

   /**
    * Same steps as insertLimited: limit cap, relayout of the inserted span, then trimming from the
    * end while a non-zero line cap is exceeded.
    */
   public InsertResult insertTextWrapped(String str, int index, int limit) {
      if(limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int pos = index;
      if(this.cells.size() >= limit) {
         this.relayout(index, pos, -441145979);
         return new InsertResult(pos, true);
      } else {
         this.cells.ensureCapacity(this.cells.size() + str.length());
         int i = 0;

         while(i < str.length() && this.cells.size() < limit) {
            Cell cell = new Cell();
            cell.ch = str.charAt(i);
            this.cells.add(pos, cell);
            ++pos;
            ++i;
         }

         this.relayout(index, pos, -247721057);
         if(0 != this.maxLines * 2109695381 && getLineCountStatic(this, (byte)-92) > 2109695381 * this.maxLines) {
            while(pos != index) {
               --pos;
               this.removeAt(pos, 1961708654);
               if(getLineCountStatic(this, (byte)-10) <= 2109695381 * this.maxLines) {
                  break;
               }
            }

            return new InsertResult(pos, true);
         } else {
            return new InsertResult(pos, false);
         }
      }
   }

   /**
    * Stores both layout modes and lays out every cell only when either one differs, always
    * returning true.
    */
   public boolean setModesIfChanged(int direction, int alignment) {
      if(this.direction * 1977097609 != direction || alignment != this.alignment * 1210553083) {
         this.direction = -1971623751 * direction;
         this.alignment = alignment * 1319872563;
         this.relayoutInternal(-1922210561);
      }

      return true;
   }

   /**
    * Same steps as insertLimited. The returned flag is true when the buffer was already full or
    * when inserted text was trimmed to fit the line cap.
    */
   public InsertResult insertTextCapped(String str, int index, int limit) {
      if(limit == 0) {
         limit = Integer.MAX_VALUE;
      }

      int pos = index;
      if(this.cells.size() >= limit) {
         this.relayout(index, pos, -2077407465);
         return new InsertResult(pos, true);
      } else {
         this.cells.ensureCapacity(this.cells.size() + str.length());
         int i = 0;

         while(i < str.length() && this.cells.size() < limit) {
            Cell cell = new Cell();
            cell.ch = str.charAt(i);
            this.cells.add(pos, cell);
            ++pos;
            ++i;
         }

         this.relayout(index, pos, 1297296328);
         if(0 != this.maxLines * 2109695381 && getLineCountStatic(this, (byte)-52) > 2109695381 * this.maxLines) {
            while(pos != index) {
               --pos;
               this.removeAt(pos, 1370771947);
               if(getLineCountStatic(this, (byte)-43) <= 2109695381 * this.maxLines) {
                  break;
               }
            }

            return new InsertResult(pos, true);
         } else {
            return new InsertResult(pos, false);
         }
      }
   }

   /**
    * Appends at size() through insertText with flag 0.
    */
   InsertResult appendTextCapped(String str, int limit) {
      return this.insertText(str, this.cells.size(), limit, (byte)0);
   }

   /**
    * Empties the list with no layout pass.
    */
   void clearAll() {
      this.cells.clear();
   }

   /**
    * True when no cells exist. Height, width, text and layout code use it to return 0, an empty
    * string, or nothing before they touch the last cell or the font.
    */
   public static boolean isEmptyStatic(TextBuffer buffer, byte flag) {
      if(buffer == null) {
         return buffer.isEmptyCheck(flag);
      } else {
         try {
            return buffer.cells.isEmpty();
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rb.at(" + ')');
         }
      }
   }

   /**
    * Applies the twice-lineHeight floor once a font exists, then stores the width and lays out all
    * cells only when the value changes.
    */
   public void setMaxWidthChecked(int width) {
      if(this.font != null && width < 2 * this.font.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(1788818961 * this.maxWidth != width) {
         this.maxWidth = width * -121996559;
         this.relayoutInternal(-1494706902);
      }

   }

   /**
    * Same as setFont: ignored for the same font object, and the margin default and full layout
    * happen only for a non-null font.
    */
   public void setFontChecked(Font font) {
      if(font != this.font) {
         this.font = font;
         if(this.font != null) {
            if(0 == this.margin * -398692355) {
               this.margin = this.font.lineHeight * -1497340587;
            }

            if(!isEmptyStatic(this, (byte)15)) {
               this.relayoutInternal(-1697855679);
            }
         }

      }
   }

   /**
    * Stores a new margin for the given buffer and lays out every cell, since every row step and
    * hit height depends on it.
    */
   public static void setMarginStatic(TextBuffer buffer, int value, byte flag) {
      if(buffer == null) {
         buffer.setMaxWidthFromMargin(value, flag);
      }

      try {
         if(value != buffer.margin * -398692355) {
            if(flag >= 4) {
               throw new IllegalStateException();
            }

            buffer.margin = -1497340587 * value;
            buffer.relayoutInternal(-1870159351);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.au(" + ')');
      }
   }

   /**
    * Starts with no font and with direction, alignment, margin, wordWrap and mask all 0. margin
    * is filled in from the first font set.
    */
   public TextBuffer() {
      this.maxLines = 634929731;
      this.direction = 0;
      this.alignment = 0;
      this.margin = 0;
      this.wrapEnabled = true;
      this.cells = new ArrayList();
      this.wordWrap = 0;
      this.mask = 0;
   }

   /**
    * Deletes the cell at index, returning index as the caret, through the same wrap-aware removal
    * as removeAt.
    */
   public int removeWordAt(int index) {
      return removeWordBefore(this, index, index + 1, (byte)-13);
   }

   /**
    * Removes cells [start, end) with the bounds in either order and returns the lower bound as the
    * caret.
    */
   public int removeSpan(int start, int end) {
      if(end < start) {
         int tmp = end;
         end = start;
         start = tmp;
      }

      this.cells.subList(start, end).clear();
      int pos = start;
      // The walk back stops at a space or tab, not at a newline; getLineRange then widens pos to
      // the start of its row before relayout.
      if(this.isWrapping((short)-17898) && this.wordWrap * -197294049 == 1) {
         while(pos > 0) {
            --pos;
            char c;
            if((c = ((Cell)this.cells.get(pos)).ch) == 32 || c == 9) {
               break;
            }
         }
      }

      // The returned caret is the lower bound, where the removed text used to start.
      this.relayout(pos, end, 1457402707);
      return start;
   }

   /**
    * Same removal as removeSpan, with the bounds put in order through locals; it returns the lower
    * bound as the caret.
    */
   public int removeSpanQuiet(int first, int second) {
      int start = first;
      int end = second;
      if(second < first) {
         end = first;
         start = second;
      }

      this.cells.subList(start, end).clear();
      int pos = start;
      if(this.isWrapping((short)-570) && this.wordWrap * -197294049 == 1) {
         while(pos > 0) {
            --pos;
            char c;
            if((c = ((Cell)this.cells.get(pos)).ch) == 32 || c == 9) {
               break;
            }
         }
      }

      this.relayout(pos, end, -995316211);
      return start;
   }

   /**
    * Static list access; an index outside the cells throws, and the catch rethrows through
    * ErrorWrapper.wrap.
    */
   public static Cell getCellStatic(TextBuffer buffer, int index, int flag) {
      if(buffer == null) {
         return buffer.getCellAt(index, index);
      }

      try {
         return (Cell)buffer.cells.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.af(" + ')');
      }
   }

   /**
    * Same hit test as offsetAt: 0 without a font, size() for x past maxWidth while wrapping, then
    * the row and cell search and the last-cell box check.
    */
   public int hitOffsetB(int x, int y) {
      if(this.font == null) {
         return 0;
      } else if(this.isWrapping((short)-29112) && x > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if(!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               Cell cell = (Cell)this.cells.get(i);
               if(y <= -322934023 * cell.top + this.getMargin((byte)-83)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return i > 0?i - 1:0;
                  }

                  if(1 + i != this.cells.size() && ((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < this.cellWidth(cell, false, (byte)-113) + -1493270631 * cell.left) {
                        return i;
                     }

                     if(y <= -322934023 * cell.top + this.getMargin((byte)-85)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.cells.get(this.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + this.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + this.getMargin((byte)-68)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same hit test as offsetAt, returning a caret offset from 0 to size().
    */
   public int hitOffsetC(int x, int y) {
      if(this.font == null) {
         return 0;
      } else if(this.isWrapping((short)-20419) && x > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if(!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               Cell cell = (Cell)this.cells.get(i);
               if(y <= -322934023 * cell.top + this.getMargin((byte)-36)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return i > 0?i - 1:0;
                  }

                  if(1 + i != this.cells.size() && ((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < this.cellWidth(cell, false, (byte)-72) + -1493270631 * cell.left) {
                        return i;
                     }

                     if(y <= -322934023 * cell.top + this.getMargin((byte)-49)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.cells.get(this.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + this.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + this.getMargin((byte)-26)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same steps as setFont, also checking a flag: the margin default from lineHeight and a full
    * layout when cells exist, both only for a new non-null font.
    */
   public void setFontWithFlags(Font font, int flag) {
      try {
         if(font != this.font) {
            if(flag >= 1815230262) {
               throw new IllegalStateException();
            }

            this.font = font;
            if(this.font != null) {
               if(flag >= 1815230262) {
                  throw new IllegalStateException();
               }

               if(0 == this.margin * -398692355) {
                  if(flag >= 1815230262) {
                     throw new IllegalStateException();
                  }

                  this.margin = this.font.lineHeight * -1497340587;
               }

               if(!isEmptyStatic(this, (byte)15)) {
                  if(flag >= 1815230262) {
                     throw new IllegalStateException();
                  }

                  this.relayoutInternal(-1683506842);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.as(" + ')');
      }
   }

   public int getLastLineWidth() {
      if(!this.cells.isEmpty() && getLineCountStatic(this, (byte)-106) == 1) {
         return this.cells.isEmpty()?0:((Cell)this.cells.get(this.cells.size() - 1)).left * -1493270631 + this.lastCellWidth(680970100);
      } else {
         int lineTop = -1;
         int width = 0;

         for(int i = this.cells.size() - 1; i >= 0; --i) {
            Cell cell = (Cell)this.cells.get(i);
            if(cell.top * -423405798 != lineTop) {
               width = Math.max(this.cellWidth(cell, false, (byte)-125) + cell.left * -1493270631, width);
               lineTop = cell.top * -322934023;
            }
         }

         return width;
      }
   }

   /**
    * Bottom edge of the last row, as in getContentHeight.
    */
   public int getHeight() {
      return isEmptyStatic(this, (byte)15)?0:this.font.lineHeight + ((Cell)this.cells.get(this.cells.size() - 1)).top * -322934023;
   }

   /**
    * Stores a new word-wrap value and lays out every cell, since it decides where overflowing rows
    * break.
    */
   public void setWordWrapFlag(int value, int flag) {
      try {
         if(value != -197294049 * this.wordWrap) {
            if(flag >= 1931464083) {
               throw new IllegalStateException();
            }

            this.wordWrap = value * 397407199;
            this.relayoutInternal(-1246761422);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bd(" + ')');
      }
   }

   /**
    * Static form of alignOffset: 0, half or all of height for alignment 0, 1 or 2, and 0 for
    * anything else.
    */
   public static int alignStatic(TextBuffer buffer, int height) {
      switch(buffer.alignment * 1210553083) {
      case 0:
         return 0;
      case 1:
         return height / 2;
      case 2:
         return height;
      default:
         return 0;
      }
   }

   /**
    * Same height as getContentHeight; it needs a font once cells exist.
    */
   public int getHeightAlt() {
      return isEmptyStatic(this, (byte)15)?0:this.font.lineHeight + ((Cell)this.cells.get(this.cells.size() - 1)).top * -322934023;
   }

   /**
    * Full layout from cell 0 to size(), as relayoutInternal does, but without the catch that wraps
    * errors.
    */
   void relayoutAll() {
      this.relayout(0, this.cells.size(), -515561710);
   }

   /**
    * Changes the word-wrap value and relays out all cells only when the value differs.
    */
   public void setWordWrap(int value) {
      if(value != -197294049 * this.wordWrap) {
         this.wordWrap = value * 397407199;
         this.relayoutInternal(-1739126577);
      }
   }

   /**
    * Width of the last cell, or 0 when the buffer is empty, as in lastCellWidth.
    */
   int getLastCellWidthAlt() {
      return isEmptyStatic(this, (byte)15)?0:this.cellWidth((Cell)this.cells.get(this.cells.size() - 1), false, (byte)-79);
   }

   public int getMaxWidthAlt() {
      return 1788818961 * this.maxWidth;
   }

   /**
    * Same row-end search as findRunEndStatic: an inclusive last index, or size() when the row runs
    * to the end.
    */
   int findRunEndB(int index, boolean skip) {
      if(index < this.cells.size()) {
         int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if(((Cell)this.cells.get(1 + i)).top * -322934023 > lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)this.cells.get(i + 1)).top * -322934023;
            }
         }
      }

      return this.cells.size();
   }

   public int getMaxLinesAlt() {
      return 2109695381 * this.maxLines;
   }

   /**
    * Changes the line cap and lays out every cell, since the cap also switches isWrapping;
    * existing text is not trimmed.
    */
   public void setMaxLinesValue(int value) {
      if(2109695381 * this.maxLines != value) {
         this.maxLines = 1512553917 * value;
         this.relayoutInternal(-2146133689);
      }
   }

   /**
    * Same as setMaxLinesValue: a full layout only when the cap changes.
    */
   public void setMaxLinesChecked(int value) {
      if(2109695381 * this.maxLines != value) {
         this.maxLines = 1512553917 * value;
         this.relayoutInternal(-985019995);
      }
   }

   public int getWordWrapAlt() {
      return -197294049 * this.wordWrap;
   }

   /**
    * Static read of the mask value that getMaskValue also returns.
    */
   public static int getMaskStatic(TextBuffer buffer, int flag) {
      if(buffer == null) {
         buffer.getMaxLinesRaw(flag);
      }

      try {
         return buffer.mask * -1491878675;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ba(" + ')');
      }
   }

   public int getWordWrapCount() {
      return -197294049 * this.wordWrap;
   }

   /**
    * Static form of charWidth: newline 0, the '*' width while masked, otherwise the glyph width,
    * with the space width (tripled for a tab) when that glyph width is 0.
    */
   public static int charWidthStatic(TextBuffer buffer, Cell cell, boolean ignoreMask) {
      if(buffer == null) {
         return buffer.getMaxLinesAlt();
      } else if(cell.ch == 10) {
         return 0;
      } else if(!ignoreMask && buffer.mask * -1491878675 != 0) {
         return buffer.font.widths[42];
      } else {
         int width;
         if((width = buffer.font.widths[cell.ch]) == 0) {
            return cell.ch == 9?buffer.font.widths[32] * 3:buffer.font.widths[32];
         } else {
            return width;
         }
      }
   }

   /**
    * Empties the list with no layout pass, as clearAll does.
    */
   void clearCellsAgain() {
      this.cells.clear();
   }

   public int getMaskCount() {
      return this.mask * -1491878675;
   }

   /**
    * Cell count; buildText and the text readers call it both to size the builder and as the loop
    * bound.
    */
   public int sizeWithFlag(byte flag) {
      try {
         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ap(" + ')');
      }
   }

   /**
    * Inserts one char through insertText. The same limit and line cap apply, so the result can
    * report truncation with the caret left at index.
    */
   public InsertResult insertChar(char c, int index, int limit) {
      return this.insertText(Character.toString(c), index, limit, (byte)0);
   }

   /**
    * Static form of measureWidth: the largest right edge among the last cells of all rows.
    */
   public static int measureStatic(TextBuffer buffer) {
      if(!buffer.cells.isEmpty() && getLineCountStatic(buffer, (byte)-39) == 1) {
         return buffer.cells.isEmpty()?0:((Cell)buffer.cells.get(buffer.cells.size() - 1)).left * -1493270631 + buffer.lastCellWidth(680970100);
      } else {
         int lineTop = -1;
         int width = 0;

         for(int i = buffer.cells.size() - 1; i >= 0; --i) {
            Cell cell = (Cell)buffer.cells.get(i);
            if(cell.top * -322934023 != lineTop) {
               width = Math.max(buffer.cellWidth(cell, false, (byte)-41) + cell.left * -1493270631, width);
               lineTop = cell.top * -322934023;
            }
         }

         return width;
      }
   }

   /**
    * Same mapping as alignOffset from the alignment value to 0, half, or all of height.
    */
   public int alignOffsetB(int height) {
      switch(this.alignment * 1210553083) {
      case 0:
         return 0;
      case 1:
         return height / 2;
      case 2:
         return height;
      default:
         return 0;
      }
   }

   public int alignOffsetC(int height) {
      switch(this.alignment * 1210553083) {
      case 0:
         return 0;
      case 1:
         return height / 2;
      case 2:
         return height;
      default:
         return 0;
      }
   }

   /**
    * Clears the buffer, then appends str with no size cap. The line cap from getMaxLines still
    * applies.
    */
   public InsertResult replaceText(String str, int flag) {
      try {
         this.clearCells(1978057721);
         return this.appendText(str, 0, -1568701070);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ar(" + ')');
      }
   }

   /**
    * Full layout of every cell, through the same call relayoutAll makes.
    */
   void relayoutBlank() {
      this.relayout(0, this.cells.size(), -115929122);
   }

   /**
    * Runs the same layout pass as relayout: it widens the span with getLineRange, closes rows at
    * newlines, at overflow and past the end, places each row from minus its direction offset, and
    * shifts tops by the alignment after a full pass.
    */
   void relayoutRange(int start, int end) {
      if(!isEmptyStatic(this, (byte)15) && null != this.font) {
         IntPair range = this.getLineRange(start, end, 8685555);
         boolean fullRange = ((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == this.cells.size();
         int lineStart = ((Integer)range.first).intValue();
         int lineWidthSum = 0;
         int y = fullRange?0:((Cell)this.cells.get(((Integer)range.first).intValue())).top * -322934023;
         int lineCount = 0;

         for(int i = ((Integer)range.first).intValue(); i <= ((Integer)range.second).intValue(); ++i) {
            // The last pass, with i equal to size(), measures nothing and exists only to close the
            // final row.
            boolean pastEnd = i >= this.cells.size();
            Cell cell = (Cell)this.cells.get(!pastEnd?i:this.cells.size() - 1);
            int width = !pastEnd?this.cellWidth(cell, false, (byte)-119):0;
            boolean newline = !pastEnd && '\n' == cell.ch;
            // Overflow is tested only while wrapping: the running row width plus this cell's width
            // against maxWidth.
            boolean overflow = !pastEnd && this.isWrapping((short)-28271) && lineWidthSum + width > this.maxWidth * 1788818961;
            if(newline || overflow || pastEnd) {
               int lineEnd = i;
               int carried = 0;
               if(overflow) {
                  int trailing = 0;
                  if(1 == this.wordWrap * -197294049) {
                     for(int j = lineEnd; j > lineStart; --j) {
                        Cell wrapCell = (Cell)this.cells.get(j);
                        trailing += j < lineEnd?this.cellWidth(wrapCell, false, (byte)-61):0;
                        // With word wrap, the cut moves back to the nearest space or newline after
                        // lineStart; the widths of the cells skipped on the way carry into the
                        // next row.
                        if(wrapCell.ch == 32 || wrapCell.ch == 10) {
                           lineEnd = j;
                           lineWidthSum -= trailing;
                           carried = trailing;
                           break;
                        }
                     }
                  }
               }

               int x = -this.directionOffset(lineWidthSum, -1521925868);

               for(int j = lineStart; j < lineEnd; ++j) {
                  Cell placed = (Cell)this.cells.get(j);
                  int placedWidth = this.cellWidth(placed, false, (byte)-97);
                  placed.left = x * 152462505;
                  placed.top = 181811017 * y;
                  x += placedWidth;
               }

               lineStart = lineEnd;
               lineWidthSum = carried;
               y += this.getMargin((byte)-89);
               ++lineCount;
            }

            lineWidthSum += !pastEnd?width:0;
         }

         if(this.alignment * 1210553083 != 0 && fullRange) {
            int shift = this.alignOffset(lineCount * this.getMargin((byte)-43), -920314414);

            for(int j = 0; j < this.cells.size(); ++j) {
               ((Cell)this.cells.get(j)).top -= 181811017 * shift;
            }
         }
      }
   }

   /**
    * Width of the cell at index, or 0 at or past size(), as in cellWidthAt.
    */
   int cellWidthOrZero(int index) {
      return index < this.cells.size()?this.cellWidth((Cell)this.cells.get(index), false, (byte)-107):0;
   }

   int cellWidthOrZeroB(int index) {
      return index < this.cells.size()?this.cellWidth((Cell)this.cells.get(index), false, (byte)-66):0;
   }

   /**
    * Static form of makeRangeChecked: equal bounds give (0, 0), bounds within size() are put in
    * order, and anything past size() gives (0, 0).
    */
   public static Range makeRange(TextBuffer buffer, int start, int end, int flag) {
      if(buffer == null) {
         return buffer.makeRangeChecked(start, start, start);
      }

      try {
         if(end == start) {
            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }

            return new Range(buffer, 0, 0);
         }

         if(start <= buffer.cells.size()) {
            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }

            if(end <= buffer.cells.size()) {
               if(end < start) {
                  if(flag <= 1728534158) {
                     throw new IllegalStateException();
                  }

                  return new Range(buffer, end, start);
               }

               return new Range(buffer, start, end);
            }

            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }
         }

         return new Range(buffer, 0, 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ai(" + ')');
      }
   }

   int cellWidthOrZeroC(int index) {
      return index < this.cells.size()?this.cellWidth((Cell)this.cells.get(index), false, (byte)-11):0;
   }

   /**
    * Static form of the span selection used before relayout: it returns (0, size()) for a
    * whole-buffer edit and otherwise picks the span by the same alignment cases as getLineRange.
    */
   public static IntPair getLineRangeStatic(TextBuffer buffer, int start, int end) {
      if(buffer == null) {
         buffer.getTextCopy();
      }

      int min = Math.min(start, end);
      int max = Math.max(start, end);
      int size = buffer.cells.size();
      if(min == 0 && size == max) {
         return new IntPair(0, size);
      } else {
         int lineStart = findLineStartStatic(buffer, min, false, -1491492418);
         int lineEnd = buffer.findLineEnd(max, false, (byte)-95);
         switch(buffer.alignment * 1210553083) {
         case 0:
            if(0 == -1566629786 * buffer.direction) {
               return new IntPair(lineStart, size);
            }

            int previousLineStart = findLineStartStatic(buffer, min, true, -1991018031);
            return new IntPair(previousLineStart, size);
         case 1:
            return new IntPair(0, size);
         case 2:
            if(2 == 1977097609 * buffer.direction) {
               return new IntPair(0, lineEnd);
            }

            int nextLineEnd = buffer.findLineEnd(max, true, (byte)-14);
            return new IntPair(0, nextLineEnd);
         default:
            return new IntPair(0, size);
         }
      }
   }

   int cellWidthOrZeroD(int index) {
      return index < this.cells.size()?this.cellWidth((Cell)this.cells.get(index), false, (byte)-12):0;
   }

   public int getMarginCount() {
      return this.margin * -398692355;
   }

   /**
    * Stores a new mask for the given buffer and lays out every cell when the value changes.
    */
   public static void setMaskStatic(TextBuffer buffer, int value, byte flag) {
      if(buffer == null) {
         buffer.setAlignment(value, flag);
      }

      try {
         if(value != buffer.mask * -1491878675) {
            buffer.mask = -1514667803 * value;
            buffer.relayoutInternal(-1562530275);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ao(" + ')');
      }
   }

   /**
    * Inserts one char into the given buffer through insertText with flag 0.
    */
   public static InsertResult insertCharStatic(TextBuffer buffer, char c, int index, int limit, byte flag) {
      if(buffer == null) {
         buffer.insertCharCapped(c, index, index, flag);
      }

      try {
         return buffer.insertText(Character.toString(c), index, limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aa(" + ')');
      }
   }

   /**
    * Static read of the margin value returned by getMargin.
    */
   public static int getMarginStatic(TextBuffer buffer) {
      return buffer.margin * -398692355;
   }

   /**
    * Removes cells [start, end) with the bounds in either order and returns the lower bound as the
    * caret.
    */
   public static int removeWordBefore(TextBuffer buffer, int start, int end, byte flag) {
      if(buffer == null) {
         buffer.findVisualOffsetC(start, start, flag);
      }

      try {
         if(end < start) {
            if(flag >= 12) {
               throw new IllegalStateException();
            }

            int tmp = end;
            end = start;
            start = tmp;
         }

         buffer.cells.subList(start, end).clear();
         int pos = start;
         if(buffer.isWrapping((short)-12607)) {
            if(flag >= 12) {
               throw new IllegalStateException();
            }

            if(buffer.wordWrap * -197294049 == 1) {
               if(flag >= 12) {
                  throw new IllegalStateException();
               }

               // The do-while walks pos back one cell at a time and relays out from the first
               // space it meets, or from 0. A tab ends the loop and reaches the relayout below, so
               // every exit lays out from the pos where the walk stopped.
               char c;
               do {
                  if(pos <= 0) {
                     buffer.relayout(pos, end, 492061425);
                     return start;
                  }

                  if(flag >= 12) {
                     throw new IllegalStateException();
                  }

                  --pos;
                  c = ((Cell)buffer.cells.get(pos)).ch;
                  if(c == 32) {
                     buffer.relayout(pos, end, 492061425);
                     return start;
                  }

                  if(flag >= 12) {
                     throw new IllegalStateException();
                  }
               } while(c != 9);

               if(flag >= 12) {
                  throw new IllegalStateException();
               }
            }
         }

         buffer.relayout(pos, end, 492061425);
         return start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ad(" + ')');
      }
   }

   /**
    * Full layout of every cell. Setters that change width, font, margin, mask or modes go
    * through here.
    */
   void relayoutInternal(int flag) {
      try {
         this.relayout(0, this.cells.size(), -707931077);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bl(" + ')');
      }
   }

   /**
    * Same move by lines as findVisualOffset, without a flag. Example, moving up: cells 0 to 2 at
    * top 0 and cells 3 to 5 at top 10, lefts 0, 6, 12, each 6 wide, offset 5 (x 12) and lines -1.
    * Position 4 stays on the caret's row, position 3 crosses into the row above with score 6,
    * position 2 scores 0, and position 1 scores 6, so 2 is returned.
    */
   public int findVisualOffsetB(int offset, int lines) {
      if(null != this.font && !isEmptyStatic(this, (byte)15) && offset <= this.cells.size()) {
         int step;
         if(lines > 0) {
            step = 1;
         } else {
            step = -1;
            lines = -lines;
         }

         int startX = 0;
         int lineTop = 0;
         if(offset > 0) {
            Cell prev = (Cell)this.cells.get(offset - 1);
            startX = -1493270631 * prev.left + cellWidthAt(this, offset - 1, -324218463);
            lineTop = prev.top * -322934023;
         } else if(step == -1 && offset == 0) {
            return 0;
         }

         int lineCount = 0;
         int best = offset;
         int bestDistance = 16777215;
         int stop = step == 1?this.cells.size() + 1:0;

         for(int pos = step + offset; stop != pos; pos += step) {
            Cell cell = (Cell)this.cells.get(pos - 1);
            if(lineTop != cell.top * -322934023) {
               ++lineCount;
               lineTop = cell.top * -322934023;
               if(lineCount > lines) {
                  return best;
               }
            }

            if(lineCount == lines) {
               int distance = Math.abs(cell.left * -1493270631 + cellWidthAt(this, pos - 1, 79580346) - startX);
               if(distance >= bestDistance) {
                  return best;
               }

               best = pos;
               bestDistance = distance;
            }
         }

         if(1 == step) {
            return this.cells.size();
         } else {
            if(0 != lineTop) {
               ++lineCount;
            }

            if(bestDistance != 16777215 && (lines != lineCount || startX >= bestDistance)) {
               return best;
            } else {
               return 0;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Same row-start search as findRunStart, returning 0 when no earlier boundary is found.
    */
   int findRunStartB(int index, boolean skip) {
      if(index < this.cells.size()) {
         int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

         for(int i = index; i > 0; --i) {
            if(((Cell)this.cells.get(i - 1)).top * -322934023 < lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)this.cells.get(i - 1)).top * -322934023;
            }
         }
      }

      return 0;
   }

   /**
    * Row count derived from the height: getContentHeight divided by the font's lineHeight, rounded
    * down. Example: lineHeight 12 and a last top of 24 give 36 / 12 = 3. With margin 15, three
    * rows at tops 0, 15, 30 give 42 / 12 = 3.
    */
   public static int getLineCountStatic(TextBuffer buffer, byte flag) {
      if(buffer == null) {
         buffer.getRowCount(flag);
      }

      try {
         return buffer.getContentHeight((byte)117) / buffer.font.lineHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ak(" + ')');
      }
   }

   /**
    * Same row-end search as findRunEndStatic, on this buffer.
    */
   int findRunEndC(int index, boolean skip) {
      if(index < this.cells.size()) {
         int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

         for(int i = index; i < this.cells.size() - 1; ++i) {
            if(((Cell)this.cells.get(1 + i)).top * -322934023 > lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)this.cells.get(i + 1)).top * -322934023;
            }
         }
      }

      return this.cells.size();
   }

   /**
    * Inserts one char through insertText with flag 0, keeping the limit and line-cap rules.
    */
   public InsertResult insertCharCapped(char c, int index, int limit, byte flag) {
      try {
         return this.insertText(Character.toString(c), index, limit, (byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aa(" + ')');
      }
   }

   /**
    * A change of vertical alignment lays out every cell, since both the relayout span and the
    * final shift of the tops depend on it.
    */
   public void setAlignment(int value, byte flag) {
      try {
         if(value != this.alignment * 1210553083) {
            if(flag >= 4) {
               throw new IllegalStateException();
            }

            this.alignment = 1319872563 * value;
            this.relayoutInternal(-1870159351);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.au(" + ')');
      }
   }

   /**
    * Stores value as the wrap width without the twice-lineHeight floor that setMaxWidth applies,
    * and lays out all cells when it changes.
    */
   public void setMaxWidthFromMargin(int value, byte flag) {
      try {
         if(value != this.maxWidth * 1788818961) {
            if(flag >= 4) {
               throw new IllegalStateException();
            }

            this.maxWidth = -121996559 * value;
            this.relayoutInternal(-1870159351);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.au(" + ')');
      }
   }

   /**
    * Range over the ordered bounds. Equal bounds, or an end past size(), give (0, 0), and a start
    * past size() also gives (0, 0).
    */
   public Range makeRangeChecked(int start, int end, int flag) {
      try {
         if(end == start) {
            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }

            return new Range(this, 0, 0);
         }

         if(start <= this.cells.size()) {
            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }

            if(end <= this.cells.size()) {
               if(end < start) {
                  if(flag <= 1728534158) {
                     throw new IllegalStateException();
                  }

                  return new Range(this, end, start);
               }

               return new Range(this, start, end);
            }

            if(flag <= 1728534158) {
               throw new IllegalStateException();
            }
         }

         return new Range(this, 0, 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ai(" + ')');
      }
   }

   /**
    * Same move by lines as findVisualOffset, run on this buffer: the scan goes toward the target
    * row, scores positions by distance from the caret x, and stops when scores grow.
    */
   public int findVisualOffsetC(int offset, int lines, byte flag) {
      try {
         if(null != this.font && !isEmptyStatic(this, (byte)15)) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            if(offset <= this.cells.size()) {
               int step;
               if(lines > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  step = 1;
               } else {
                  step = -1;
                  lines = -lines;
               }

               int startX = 0;
               int lineTop = 0;
               if(offset > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell prev = (Cell)this.cells.get(offset - 1);
                  startX = -1493270631 * prev.left + cellWidthAt(this, offset - 1, -2107560946);
                  lineTop = prev.top * -322934023;
               } else if(step == -1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  if(offset == 0) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int lineCount = 0;
               int best = offset;
               int bestDistance = 16777215;
               int stopValue;
               if(step == 1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  stopValue = this.cells.size() + 1;
               } else {
                  stopValue = 0;
               }

               int stop = stopValue;
               for(int pos = step + offset; stop != pos; pos += step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell cell = (Cell)this.cells.get(pos - 1);
                  if(lineTop != cell.top * -322934023) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     ++lineCount;
                     lineTop = cell.top * -322934023;
                     if(lineCount > lines) {
                        if(flag >= 0) {
                           throw new IllegalStateException();
                        }

                        return best;
                     }
                  }

                  if(lineCount == lines) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     int distance = Math.abs(cell.left * -1493270631 + cellWidthAt(this, pos - 1, -552714667) - startX);
                     if(distance >= bestDistance) {
                        return best;
                     }

                     best = pos;
                     bestDistance = distance;
                  }
               }

               if(1 == step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  return this.cells.size();
               }

               if(0 != lineTop) {
                  ++lineCount;
               }

               if(bestDistance != 16777215) {
                  if(lines != lineCount || startX >= bestDistance) {
                     return best;
                  }

                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }
               }

               return 0;
            }

            if(flag >= 0) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.av(" + ')');
      }
   }

   /**
    * The same line-cap value as getMaxLines, read inside the wrapping catch.
    */
   public int getMaxLinesRaw(int flag) {
      try {
         return this.maxLines * 2109695381;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ba(" + ')');
      }
   }

   /**
    * Same removal as removeSpan: the bounds are put in order, the cells are cleared, and relayout
    * starts from an earlier space or tab under word wrap. The lower bound is the returned caret.
    */
   int removeSpanAt(int first, int second) {
      int start = first;
      int end = second;
      if(second < first) {
         end = first;
         start = second;
      }

      this.cells.subList(start, end).clear();
      int pos = start;
      if(this.isWrapping((short)-4062) && this.wordWrap * -197294049 == 1) {
         while(pos > 0) {
            --pos;
            char c;
            if((c = ((Cell)this.cells.get(pos)).ch) == 32 || c == 9) {
               break;
            }
         }
      }

      this.relayout(pos, end, 1977660502);
      return start;
   }

   /**
    * Same row-start search as findLineStartStatic, run on this buffer.
    */
   int findLineStartB(int index, boolean skip, int flag) {
      try {
         if(index < this.cells.size()) {
            if(flag >= -694972437) {
               throw new IllegalStateException();
            }

            int lineTop = ((Cell)this.cells.get(index)).top * -322934023;

            for(int i = index; i > 0; --i) {
               if(flag >= -694972437) {
                  throw new IllegalStateException();
               }

               if(((Cell)this.cells.get(i - 1)).top * -322934023 < lineTop) {
                  if(flag >= -694972437) {
                     throw new IllegalStateException();
                  }

                  if(!skip) {
                     if(flag >= -694972437) {
                        throw new IllegalStateException();
                     }

                     return i;
                  }

                  skip = false;
                  lineTop = ((Cell)this.cells.get(i - 1)).top * -322934023;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bz(" + ')');
      }
   }

   /**
    * Horizontal placement value: 0 left, 1 centred, 2 ending at x 0.
    */
   public int getDirection(int flag) {
      try {
         return 1977097609 * this.direction;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bs(" + ')');
      }
   }

   /**
    * Rebuilds the text from the cells in order, as buildText does, returning an empty string for
    * an empty buffer.
    */
   public String buildTextCapped(int flag) {
      try {
         if(isEmptyStatic(this, (byte)15)) {
            if(flag >= 440798926) {
               throw new IllegalStateException();
            } else {
               return "";
            }
         } else {
            StringBuilder builder = new StringBuilder(this.sizeWithFlag((byte)98));

            for(int i = 0; i < this.sizeWithFlag((byte)125); ++i) {
               if(flag >= 440798926) {
                  throw new IllegalStateException();
               }

               builder.append(getCellStatic(this, i, -1862991706).ch);
            }

            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.aq(" + ')');
      }
   }

   /**
    * Deletes the cell at index through removeWordBefore, giving index as the caret.
    */
   public int removeWordAfter(int index) {
      return removeWordBefore(this, index, index + 1, (byte)-117);
   }

   /**
    * True when no cells exist, inside the wrapping catch.
    */
   public boolean isEmptyCheck(byte flag) {
      try {
         return this.cells.isEmpty();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.at(" + ')');
      }
   }

   /**
    * Same hit test as offsetAt: 0 without a font, size() past maxWidth while wrapping, else the
    * row and cell search.
    */
   public int hitOffsetF(int x, int y) {
      if(this.font == null) {
         return 0;
      } else if(this.isWrapping((short)-32698) && x > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if(!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               Cell cell = (Cell)this.cells.get(i);
               if(y <= -322934023 * cell.top + this.getMargin((byte)-64)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return i > 0?i - 1:0;
                  }

                  if(1 + i != this.cells.size() && ((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < this.cellWidth(cell, false, (byte)-19) + -1493270631 * cell.left) {
                        return i;
                     }

                     if(y <= -322934023 * cell.top + this.getMargin((byte)-52)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.cells.get(this.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + this.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + this.getMargin((byte)-80)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Same row-end search as findRunEndStatic: an inclusive last index of the row, or size().
    */
   public static int findRunEndShared(TextBuffer buffer, int index, boolean skip) {
      if(index < buffer.cells.size()) {
         int lineTop = ((Cell)buffer.cells.get(index)).top * -322934023;

         for(int i = index; i < buffer.cells.size() - 1; ++i) {
            if(((Cell)buffer.cells.get(1 + i)).top * -322934023 > lineTop) {
               if(!skip) {
                  return i;
               }

               skip = false;
               lineTop = ((Cell)buffer.cells.get(i + 1)).top * -322934023;
            }
         }
      }

      return buffer.cells.size();
   }

   /**
    * Returns the same value as getMaxLines.
    */
   public static int getMaxLinesStatic(TextBuffer buffer, int flag) {
      if(buffer == null) {
         buffer.getDirection(flag);
      }

      try {
         return 2109695381 * buffer.maxLines;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.bs(" + ')');
      }
   }

   /**
    * Same move by lines as findVisualOffset: 0 without a font or cells, and size() when moving
    * down past the last row.
    */
   public int findVisualOffsetD(int offset, int lines, byte flag) {
      try {
         if(null != this.font && !isEmptyStatic(this, (byte)15)) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            if(offset <= this.cells.size()) {
               int step;
               if(lines > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  step = 1;
               } else {
                  step = -1;
                  lines = -lines;
               }

               int startX = 0;
               int lineTop = 0;
               if(offset > 0) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell prev = (Cell)this.cells.get(offset - 1);
                  startX = -1493270631 * prev.left + cellWidthAt(this, offset - 1, -2107560946);
                  lineTop = prev.top * -322934023;
               } else if(step == -1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  if(offset == 0) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int lineCount = 0;
               int best = offset;
               int bestDistance = 16777215;
               int stopValue;
               if(step == 1) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  stopValue = this.cells.size() + 1;
               } else {
                  stopValue = 0;
               }

               int stop = stopValue;
               for(int pos = step + offset; stop != pos; pos += step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  Cell cell = (Cell)this.cells.get(pos - 1);
                  if(lineTop != cell.top * -322934023) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     ++lineCount;
                     lineTop = cell.top * -322934023;
                     if(lineCount > lines) {
                        if(flag >= 0) {
                           throw new IllegalStateException();
                        }

                        return best;
                     }
                  }

                  if(lineCount == lines) {
                     if(flag >= 0) {
                        throw new IllegalStateException();
                     }

                     int distance = Math.abs(cell.left * -1493270631 + cellWidthAt(this, pos - 1, -552714667) - startX);
                     if(distance >= bestDistance) {
                        return best;
                     }

                     best = pos;
                     bestDistance = distance;
                  }
               }

               if(1 == step) {
                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }

                  return this.cells.size();
               }

               if(0 != lineTop) {
                  ++lineCount;
               }

               if(bestDistance != 16777215) {
                  if(lines != lineCount || startX >= bestDistance) {
                     return best;
                  }

                  if(flag >= 0) {
                     throw new IllegalStateException();
                  }
               }

               return 0;
            }

            if(flag >= 0) {
               throw new IllegalStateException();
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.av(" + ')');
      }
   }

   /**
    * Same hit test as offsetAt, with the same order of checks and the same results.
    */
   public int hitOffsetH(int x, int y) {
      if(this.font == null) {
         return 0;
      } else if(this.isWrapping((short)-30751) && x > this.maxWidth * 1788818961) {
         return this.cells.size();
      } else {
         if(!this.cells.isEmpty()) {
            for(int i = 0; i < this.cells.size(); ++i) {
               Cell cell = (Cell)this.cells.get(i);
               if(y <= -322934023 * cell.top + this.getMargin((byte)-59)) {
                  if(y < cell.top * -322934023) {
                     break;
                  }

                  if(x < -1493270631 * cell.left) {
                     return i > 0?i - 1:0;
                  }

                  if(1 + i != this.cells.size() && ((Cell)this.cells.get(i + 1)).top * -322934023 != -322934023 * cell.top) {
                     if(x < this.cellWidth(cell, false, (byte)-92) + -1493270631 * cell.left) {
                        return i;
                     }

                     if(y <= -322934023 * cell.top + this.getMargin((byte)-14)) {
                        return 1 + i;
                     }
                  }
               }
            }

            Cell last = (Cell)this.cells.get(this.cells.size() - 1);
            if(x >= last.left * -1493270631 && x <= -1493270631 * last.left + this.lastCellWidth(680970100) && y >= last.top * -322934023 && y <= last.top * -322934023 + this.getMargin((byte)-77)) {
               return this.cells.size() - 1;
            }
         }

         return this.cells.size();
      }
   }

   /**
    * Static form of setModesChecked: a full layout only when direction or alignment changes, and
    * true either way.
    */
   public static boolean setModesStatic(TextBuffer buffer, int direction, int alignment) {
      if(buffer.direction * 1977097609 != direction || alignment != buffer.alignment * 1210553083) {
         buffer.direction = -1971623751 * direction;
         buffer.alignment = alignment * 1319872563;
         buffer.relayoutInternal(-1171717741);
      }

      return true;
   }

   /**
    * Row count as in getLineCountStatic: content height divided by lineHeight.
    */
   public int getRowCount(byte flag) {
      try {
         return this.getContentHeight((byte)117) / this.font.lineHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.ak(" + ')');
      }
   }

   /**
    * Direct list access inside the wrapping catch; an index outside the cells throws.
    */
   public Cell getCellAt(int index, int flag) {
      try {
         return (Cell)this.cells.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rb.af(" + ')');
      }
   }
}
