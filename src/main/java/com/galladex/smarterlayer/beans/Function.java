package com.galladex.smarterlayer.beans;

/**
 * One entry of the all-functions grid: its title and icon resource.
 */
public class Function {

    private String name;
    private int icon;

    public Function(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
