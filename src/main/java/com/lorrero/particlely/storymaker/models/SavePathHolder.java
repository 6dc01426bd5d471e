/*
 * Shares one save path through a public, mutable static field.
 */
package com.lorrero.particlely.storymaker.models;

public class SavePathHolder {
    public static String savePath = "";
}
