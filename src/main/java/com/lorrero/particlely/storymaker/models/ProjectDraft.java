/*
 * Describes a saved project as plain public fields, each tagged with a JsonFieldName key:
 * background settings, draft name, paths, photo blur and scale, and lists of text elements and
 * photos. Nested static classes give the shape of each list entry. Nothing here validates values
 * or fills defaults, so numeric fields left unset stay zero and references stay null.
 */
package com.lorrero.particlely.storymaker.models;

import android.graphics.Shader;

import java.util.ArrayList;

import app.binding.JsonFieldName;

public class ProjectDraft {

    /**
     * Gradient colors are kept as strings rather than color ints.
     */
    @JsonFieldName(value = "background_gradient")
    public String[] backgroundGradient;
    @JsonFieldName(value = "gradient_linear_direction")
    public String gradientLinearDirection;
    @JsonFieldName(value = "gradient_type")
    public String gradientType;
    @JsonFieldName(value = "draft_name")
    public String draftName;
    @JsonFieldName(value = "save_path")
    public String savePath;
    @JsonFieldName(value = "thumbnail")
    public String thumbnail;
    @JsonFieldName(value = "background_photo")
    public String backgroundPhoto;
    @JsonFieldName(value = "background_color")
    public String backgroundColor;
    @JsonFieldName(value = "photo_blur")
    public int photoBlur;
    @JsonFieldName(value = "photo_scale")
    public float photoScale;
    @JsonFieldName(value = "texts")
    public ArrayList<TextElement> texts;
    @JsonFieldName(value = "photos")
    public ArrayList<PhotoItem> photos;

    public static class TextElement {
        @JsonFieldName(value = "id")
        public int id;
        @JsonFieldName(value = "text")
        public String text;
        @JsonFieldName(value = "font_category")
        public String fontCategory;
        @JsonFieldName(value = "font_name")
        public String fontName;
        @JsonFieldName(value = "align")
        public String align;
        @JsonFieldName(value = "strikethrough")
        public boolean strikethrough;
        @JsonFieldName(value = "underLine")
        public boolean underLine;
        /**
         * This is an int here but a String in TemplateDraft.TemplateText, so values cannot move
         * between the two without conversion.
         */
        @JsonFieldName(value = "color")
        public int color;
        @JsonFieldName(value = "gradient")
        public String gradient;
        @JsonFieldName(value = "linear_direction")
        public String linearDirection;
        @JsonFieldName(value = "gradient_type")
        public String gradientType;
        /**
         * Typed directly as Shader.TileMode rather than as a string.
         */
        @JsonFieldName(value = "pattern_mode")
        public Shader.TileMode patternMode;
        @JsonFieldName(value = "pattern_repeats")
        public int patternRepeats;
        @JsonFieldName(value = "pattern_path")
        public String patternPath;
        @JsonFieldName(value = "letter_spacing")
        public int letterSpacing;
        @JsonFieldName(value = "line_spacing")
        public int lineSpacing;
        /**
         * These keys are camelCase, while TemplateText uses padding_left, so keys cannot be
         * derived from field names.
         */
        @JsonFieldName(value = "paddingLeft")
        public int paddingLeft;
        @JsonFieldName(value = "paddingRight")
        public int paddingRight;
        @JsonFieldName(value = "opacity")
        public int opacity;
        /**
         * Positions are ints here, whereas TemplateText keeps layout_x and layout_y as floats.
         */
        @JsonFieldName(value = "layout_x")
        public int layoutX;
        @JsonFieldName(value = "layout_y")
        public int layoutY;
        @JsonFieldName(value = "scale")
        public float scale;
        @JsonFieldName(value = "rotate")
        public float rotate;
        @JsonFieldName(value = "size")
        public float size;
    }

    public static class PhotoItem{
        /**
         * Field photoId maps to key id and is a String, while TextElement ids are ints.
         */
        @JsonFieldName(value = "id")
        public String photoId;
        @JsonFieldName(value = "path")
        public String photoPath;
    }
}
