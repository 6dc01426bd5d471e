/*
 * Mutable holder for an image URL, a store link and a name, filled through setters; the fields are
 * package-private, so classes in this package can also set them directly.
 */
package com.lorrero.particlely.model;

public class PlayerModelMaster {
    String Imageurl;
    String Playstorelink;
    String name;

    public String getImageurl() {
        return this.Imageurl;
    }

    public String getName() {
        return this.name;
    }

    public String getPlaystorelink() {
        return this.Playstorelink;
    }

    public void setImageurl(String str) {
        this.Imageurl = str;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setPlaystorelink(String str) {
        this.Playstorelink = str;
    }
}
