package com.lorrero.particlely.model;

import org.json.JSONArray;

public class VideoJsonDatMaster {

    private JSONArray PreFix;
    private JSONArray PostFix;
    private String Name;
    private String VideoPath;


    /**
     * getVideoPath returns the second argument, not the first. The first is stored as Name, which
     * no getter exposes; getPreFix and getPostFix return the third and fourth.
     */
    public VideoJsonDatMaster(String storage_path, String share_name, JSONArray jSONArray, JSONArray jSONArray2) {
        this.Name = storage_path;
        this.VideoPath = share_name;
        this.PreFix = jSONArray;
        this.PostFix = jSONArray2;
    }

    public JSONArray getPostFix() {
        return this.PostFix;
    }

    public JSONArray getPreFix() {
        return this.PreFix;
    }

    public String getVideoPath() {
        return this.VideoPath;
    }


}
