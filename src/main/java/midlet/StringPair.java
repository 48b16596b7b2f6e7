/*
 * Holds a key and a value string; the screen argument is ignored.
 */
package midlet;

final class StringPair {
  String key;
  String value;

  StringPair(FilterEditScreen screen, String key, String value) {
    this.key = key;
    this.value = value;
  }
}
