package com.lorrero.particlely.model;

/**
 * One saved video: its file name and path and the height and width read from its metadata.
 */
public class MyCreationVideoDataParticaly {

    private String fileName;
    private String filePath;
    private int height;
    private int width;

    public MyCreationVideoDataParticaly(String fileName, String filePath, int height, int width) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.height = height;
        this.width = width;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
