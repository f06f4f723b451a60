package com.bravetix.hindikahanieight;

/**
 * One row of the favourites table: its id, the text and the category name.
 */
public class model_shayari {
    /**
     * There are no checks: any id, including 0, and null strings are kept as given.
     */
    private int id;
    private String description;
    private String shayari_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShayari_name() {
        return shayari_name;
    }

    public void setShayari_name(String shayari_name) {
        this.shayari_name = shayari_name;
    }
}
