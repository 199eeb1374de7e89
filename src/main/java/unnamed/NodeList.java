package unnamed;

import net.runelite.api.Deque;

/**
 * A circular doubly linked list of nodes around a sentinel. The cursor of first and next moves on
 * before a node is returned, so the caller may remove the node it was given.
 */
public class NodeList implements Deque {
   final Node sentinel = new Node();
   Node cursor;

   public NodeList() {
      this.sentinel.prev = this.sentinel;
      this.sentinel.next = this.sentinel;
   }

   void add(Node node) {
      // Appends before the sentinel, making node the new last. The node must not already be linked
      // into a list.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      this.sentinel.prev = node;
   }

   Node last() {
      Node node = this.sentinel.prev;
      return node == this.sentinel ? null : node;
   }

   Node first() {
      // Starts the cursor at the head; an empty list returns null at once.
      this.cursor = this.sentinel.next;
      return this.next();
   }

   Node next() {
      Node node = this.cursor;
      // The sentinel marks the end; the cursor stays on it, so further next calls keep returning
      // null.
      if(node == this.sentinel) {
         return null;
      }

      this.cursor = node.next;
      return node;
   }

   Node iterateFirst() {
      return this.first();
   }

   Node iterateNext() {
      return this.next();
   }

   Node firstItem() {
      return this.first();
   }

   Node nextItem() {
      return this.next();
   }

   void clearAll() {
      // Removes from the head until the sentinel links only to itself; cursor is left unchanged.
      while(this.sentinel.next != this.sentinel) {
         this.sentinel.next.remove((byte)0);
      }
   }
}
