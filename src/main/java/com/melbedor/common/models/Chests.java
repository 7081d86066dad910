/*
 * Three string constants, ALL plus one per named game; they are held as strings, not numbers.
 */
package com.melbedor.common.models;

public class Chests {
    public static final String ALL = "0";
    public static final String DOTA = "570";
    public static final String CSGO = "730";
}
