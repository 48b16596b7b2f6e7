package midlet;

/**
 * Singly linked entry. Hash and key are fixed; next and value can change.
 */
final class Node {
   public Node next;
   public final int hash;
   public final Object key;
   public Object value;

   public Node(int hash, Object key, Object value) {
      this.hash = hash;
      this.key = key;
      this.value = value;
   }
}
