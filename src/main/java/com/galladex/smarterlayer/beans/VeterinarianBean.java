/*
 * Holds four public String fields that are read and written directly, with no accessors.
 */
package com.galladex.smarterlayer.beans;

public class VeterinarianBean {

    public String name;
    public String state;
    public String time;
    public String type;
}
