/*
 * Serializable holder for a display tag: its name, a WithEqual key and a color, all kept as raw
 * strings.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;

public class HotTagBean implements Serializable {

    private String DisplayName;
    private String DisplayNOWithEqual;
    /**
     * The color is a plain string; callers must parse it before use.
     */
    private String Color;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getDisplayNOWithEqual() {
        return DisplayNOWithEqual;
    }

    public void setDisplayNOWithEqual(String displayNOWithEqual) {
        DisplayNOWithEqual = displayNOWithEqual;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }
}
