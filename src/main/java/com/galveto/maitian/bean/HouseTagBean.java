/*
 * Pairs a house tag's name with its color, both plain public strings.
 */
package com.galveto.maitian.bean;

public class HouseTagBean {
    public String name;
    public String color;
}
