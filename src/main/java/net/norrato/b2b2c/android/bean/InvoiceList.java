/*
 * Holds one invoice detail's id, title and content, and builds a list of them from a JSON array.
 */
package net.norrato.b2b2c.android.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * One of the member's saved invoice details.
 */
public class InvoiceList {
    private String inv_id;
    private String inv_title;
    private String inv_content;

    public String getInv_id() {
        return inv_id;
    }

    public void setInv_id(String inv_id) {
        this.inv_id = inv_id;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    /**
     * Gson fills each element's same-named fields by reflection; the anonymous TypeToken keeps the
     * ArrayList element type that erasure would lose. Null input gives null; malformed JSON
     * throws.
     */
    public static ArrayList<InvoiceList> newInstanceList(String jsonArray) {
        return new Gson().fromJson(jsonArray, new TypeToken<ArrayList<InvoiceList>>() {
        }.getType());
    }
}
