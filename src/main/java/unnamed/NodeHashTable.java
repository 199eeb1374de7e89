package unnamed;

/**
 * Nodes kept in a fixed number of buckets.
 */
public class NodeHashTable {
   final NodeList[] buckets;

   /**
    * Every bucket gets an empty list, so no bucket is null.
    */
   NodeHashTable(int size) {
      this.buckets = new NodeList[size];
      for(int i = 0; i < size; ++i) {
         this.buckets[i] = new NodeList();
      }
   }

   void clearAll(int guard) {
      for(NodeList bucket : this.buckets) {
         bucket.clearAll();
      }
   }
}
