/*
 * One video template as bound from JSON, with URLs, title, size, timestamp, id and new/hot flags
 * exposed through read-only getters. It is Serializable, so whole instances can be written with
 * Java serialization, e.g. into a Bundle.
 */
package com.lorrero.particlely.model;

import java.io.Serializable;

import app.binding.JsonFieldName;

public class ModelVideoListParticaly implements Serializable {

    @JsonFieldName(value = "video_url")
    private String VideoUrl;

    @JsonFieldName(value = "zip_url")
    private String ZipUrl;

    /**
     * Starts at 50, as width starts at 100 and zip at an empty string; these values stay unless
     * the binder writes over them.
     */
    @JsonFieldName(value = "height")
    private int Height = 50;

    @JsonFieldName(value = "width")
    private int Width = 100;

    @JsonFieldName(value = "zip")
    private String Zip = "";

    @JsonFieldName(value = "title")
    private String Title;

    @JsonFieldName(value = "thumb_url")
    private String ThumbUrl;

    @JsonFieldName(value = "created")
    private long Created;

    @JsonFieldName(value = "id")
    private int templateId;

    @JsonFieldName(value = "is_new")
    private boolean IsNew;

    @JsonFieldName(value = "is_hot")
    private boolean IsHot;


    public String getVideoUrl(){
        return this.VideoUrl;
    }

    public String getZipUrl(){
        return this.ZipUrl;
    }

    public int getHeight(){
        return this.Height;
    }

    public int getWidth(){
        return this.Width;
    }

    public String getZip(){
        return this.Zip;
    }

    public String getTitle(){
        return this.Title;
    }

    public String getThumbUrl(){
        return this.ThumbUrl;
    }

    public long getCreated(){
        return this.Created;
    }

    /**
     * Returns templateId, the field that the JSON key id fills.
     */
    public int getId(){
        return this.templateId;
    }

    public boolean getIsNew(){
        return this.IsNew;
    }

    public boolean getIsHot(){
        return this.IsHot;
    }

}
