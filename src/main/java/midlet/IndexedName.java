/*
 * Pairs an index with a name; the owner argument is not stored.
 */
package midlet;

class IndexedName {

    int index;

    String name;

    IndexedName(final FilterEditScreen owner, final int index, final String name) {
        this.index = index;
        this.name = name;
    }

}
