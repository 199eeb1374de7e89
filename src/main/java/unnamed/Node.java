/*
 * Unlinks a node by joining its neighbours; a node without prev is left untouched.
 */
package unnamed;

/**
 * A link in a NodeList.
 */
public class Node {
   Node prev;
   Node next;

   void remove(byte guard) {
      if(this.prev != null) {
         this.prev.next = this.next;
         this.next.prev = this.prev;
         this.prev = null;
         this.next = null;
      }
   }
}
