/*
 * Holder tying a video path and a name to two JSON arrays, a prefix and a postfix, all set once in
 * the constructor. The arrays are stored and returned as the same objects, so changes made through
 * a getter are seen by every holder of them.
 */
package com.lorrero.particlely.model;

import org.json.JSONArray;

public class VideoJsonDatMaster {

    private JSONArray PreFix;
    private JSONArray PostFix;
    private String Name;
    private String VideoPath;


    /**
     * The name is stored, but no getter exposes it.
     */
    public VideoJsonDatMaster(String name, String videoPath, JSONArray preFix, JSONArray postFix) {
        this.Name = name;
        this.VideoPath = videoPath;
        this.PreFix = preFix;
        this.PostFix = postFix;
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
