/*
 * Holds one category's id, name and image as three Strings, each returned exactly as stored, with
 * no checks or defaults beyond null.
 */
package net.norrato.b2b2c.android.bean;

/**
 * One top-level goods category.
 */
public class ClassParentListBean {
    /**
     * The id is a String, so comparing ids needs equals, not ==.
     */
    private String gc_id;
    private String gc_name;
    private String image;

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
