package com.lorrero.particlely.model;

import org.json.JSONArray;

/**
 * One replaceable image of a template's python.json: its size, the template's own file, the ffmpeg
 * arguments around it, and the photo the user picked for it (null until one is picked).
 */
public class ImageJsonDataParticaly {

    private String Name;
    private int Width;
    private int Height;
    private String ImagePath;
    private JSONArray Prefix;
    private JSONArray Postfix;
    private String SelectedPath;

    public ImageJsonDataParticaly(String name, int width, int height, String imagePath, JSONArray prefix, JSONArray postfix) {
        this.Name = name;
        this.Width = width;
        this.Height = height;
        this.ImagePath = imagePath;
        this.Prefix = prefix;
        this.Postfix = postfix;
    }

    public int getWidth() {
        return this.Width;
    }

    public int getHeight() {
        return this.Height;
    }

    public String getImagePath() {
        return this.ImagePath;
    }

    public JSONArray getPrefix() {
        return this.Prefix;
    }

    public JSONArray getPostfix() {
        return this.Postfix;
    }

    public String getSelectedPath() {
        return this.SelectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.SelectedPath = selectedPath;
    }
}
