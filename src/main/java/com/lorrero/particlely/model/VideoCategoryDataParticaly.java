package com.lorrero.particlely.model;

import java.io.Serializable;

import app.binding.JsonFieldName;

/**
 * One template category. drawableCount picks its icon from the list the category adapter is given.
 */
public class VideoCategoryDataParticaly implements Serializable {

    @JsonFieldName(value = "id")
    private int categoryId;

    @JsonFieldName(value = "name")
    private String Name;

    private int drawableCount;

    public int getId() {
        return this.categoryId;
    }

    public String getName() {
        return this.Name;
    }

    public int getDrawableCount() {
        return this.drawableCount;
    }

    public void setDrawableCount(int drawableCount) {
        this.drawableCount = drawableCount;
    }
}
