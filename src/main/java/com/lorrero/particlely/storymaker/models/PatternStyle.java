package com.lorrero.particlely.storymaker.models;

import android.graphics.Shader;

/**
 * Holds color, gradient, font and pattern settings.
 */

public class PatternStyle {
    /**
     * Pattern id
     */
    private String patternId;
    /**
     * Pattern color
     */
    private int patternColor;
    /**
     * Gradient colors
     */
    private String[] gradientColors;
    /**
     * Font name
     */
    private String fontName;
    /**
     * Font category
     */
    private String fontCategory;
    /**
     * Gradient's linear direction
     */
    private String linearDirection;
    /**
     * Pattern's scaling factor
     */
    private float patternScale;
    /**
     * Pattern's tiling mode.
     */
    private Shader.TileMode patternMode = Shader.TileMode.MIRROR;
    /**
     * Number of pattern repeats.
     */
    private int patternRepeats = 8;
    /**
     * Pattern path
     */
    private String patternPath;

    /**
     * Returns the pattern id
     */
    public String getPatternId() {
        // Null until set, like every String field here.
        return patternId;
    }

    /**
     * Returns the pattern color
     */
    public int getPatternColor() {
        // 0 until set.
        return patternColor;
    }

    /**
     * Returns the gradient colors
     */
    public String[] getGradientColors() {
        // Returns the stored array itself, not a copy, so changes made by the caller show up here.
        // Null until set.
        return gradientColors;
    }

    /**
     * Returns the font name
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * Returns the font category
     */
    public String getFontCategory() {
        return fontCategory;
    }

    /**
     * Returns the tiling mode for pattern
     */
    public Shader.TileMode getPatternMode() {
        // MIRROR unless changed.
        return patternMode;
    }

    /**
     * Returns the linear direction
     */
    public String getLinearDirection() {
        return linearDirection;
    }

    /**
     * Returns the repeat number of pattern
     */
    public int getPatternRepeats() {
        // 8 unless changed.
        return patternRepeats;
    }

    /**
     * Returns the scale factor of pattern
     */
    public float getPatternScale() {
        // 0 until set; no default of 1 is applied.
        return patternScale;
    }

    /**
     * Returns the pattern path
     */
    public String getPatternPath() {
        return patternPath;
    }

    /**
     * Set pattern id
     */
    public void setPatternId(String patternId) {
        this.patternId = patternId;
    }

    /**
     * Set pattern color
     */
    public void setPatternColor(int patternColor) {
        this.patternColor = patternColor;
    }

    /**
     * Set gradient colors
     */
    public void setGradientColors(String[] gradientColors) {
        // Keeps the caller's array reference, so later edits to that array change this style.
        this.gradientColors = gradientColors;
    }

    /**
     * Set font name
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Set font category
     */
    public void setFontCategory(String fontCategory) {
        this.fontCategory = fontCategory;
    }

    /**
     * Set the tiling mode for pattern
     */
    public void setPatternMode(Shader.TileMode patternMode) {
        // Null is accepted and replaces the MIRROR default.
        this.patternMode = patternMode;
    }

    /**
     * Set linear direction
     */
    public void setLinearDirection(String linearDirection) {
        this.linearDirection = linearDirection;
    }

    /**
     * Set pattern repeats
     */
    public void setPatternRepeats(int patternRepeats) {
        // No range check: zero or negative counts are stored unchanged.
        this.patternRepeats = patternRepeats;
    }

    /**
     * Set pattern scale
     */
    public void setPatternScale(float patternScale) {
        // Any float is stored, including 0 and negative values.
        this.patternScale = patternScale;
    }

    /**
     * Setter for pattern path
     */
    public void setPatternPath(String patternPath) {
        this.patternPath = patternPath;
    }
}
