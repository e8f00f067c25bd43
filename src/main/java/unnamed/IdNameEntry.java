/*
 * Plain mutable holder pairing an integer id with a name, built either empty and filled through
 * setters or directly through the two-argument constructor.
 */
package unnamed;

public class IdNameEntry {
    private String name;
    private int id;

    public IdNameEntry() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Joins two decoded literal fragments with the id and name, closing with a quote character
        // and a brace.
        return StringDecoder.decrypt(new byte[]{}, new byte[]{}) + id + StringDecoder.decrypt(new byte[]{}, new byte[]{}) + name + '\'' +
                "}";
    }

    public IdNameEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

}
