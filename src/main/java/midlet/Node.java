package midlet;

/**
 * Singly linked entry. Key and value are fixed; next and extra can change.
 */
final class Node {
   public Node next;
   public final int key;
   public final Object value;
   public Object extra;

   public Node(int key, Object value, Object extra) {
      this.key = key;
      this.value = value;
      this.extra = extra;
   }
}
