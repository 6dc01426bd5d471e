package com.lorrero.particlely.model;

import app.binding.JsonFieldName;

/**
 * One status video of the status feeds. like marks a video saved in the "MyFave" list.
 */
public class Videoitem {

    @JsonFieldName(value = "title")
    private String Title;

    @JsonFieldName(value = "video")
    private String Video;

    @JsonFieldName(value = "thumbnail")
    private String Thumbnail;

    @JsonFieldName(value = "like")
    private boolean Like;

    public String getTitle() {
        return this.Title;
    }

    public String getVideo() {
        return this.Video;
    }

    public String getThumbnail() {
        return this.Thumbnail;
    }

    public boolean isLike() {
        return this.Like;
    }

    public void setLike(boolean like) {
        this.Like = like;
    }
}
