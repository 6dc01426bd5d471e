/*
 * Describes a template as plain public fields tagged with JsonFieldName keys: a background
 * gradient or color, a list of texts and a list of layout shapes. It mirrors the background and
 * text fields of ProjectDraft but has no draft name, paths or photos. Its text entries add layout,
 * margin and position data. Nested static classes define each list entry, and nothing here sets
 * defaults or checks values.
 */
package com.lorrero.particlely.storymaker.models;

import android.graphics.Shader;

import java.util.ArrayList;

import app.binding.JsonFieldName;

public class TemplateDraft {

    @JsonFieldName(value = "background_gradient")
    public String[] backgroundGradient;
    @JsonFieldName(value = "gradient_linear_direction")
    public String gradientLinearDirection;
    @JsonFieldName(value = "gradient_type")
    public String gradientType;
    @JsonFieldName(value = "background_color")
    public String backgroundColor;
    @JsonFieldName(value = "texts")
    public ArrayList<TemplateText> texts;
    @JsonFieldName(value = "layouts")
    public ArrayList<LayoutItem> layouts;

    public static class TemplateText {
        @JsonFieldName(value = "id")
        public int id;
        /**
         * This int key names the text's layout, but LayoutItem declares no id field, so no field
         * here pairs the two.
         */
        @JsonFieldName(value = "layout_id")
        public int layoutId;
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
         * This is a String here, not an int as in ProjectDraft.TextElement.
         */
        @JsonFieldName(value = "color")
        public String color;
        @JsonFieldName(value = "gradient")
        public String gradient;
        @JsonFieldName(value = "linear_direction")
        public String linearDirection;
        @JsonFieldName(value = "gradient_type")
        public String gradientType;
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
         * Only template texts have vertical margins; ProjectDraft.TextElement has none.
         */
        @JsonFieldName(value = "margin_top")
        public int marginTop;
        @JsonFieldName(value = "margin_bottom")
        public int marginBottom;
        @JsonFieldName(value = "text")
        public String text;
        /**
         * These keys are snake_case, unlike the camelCase paddingLeft and paddingRight keys in
         * ProjectDraft.
         */
        @JsonFieldName(value = "padding_left")
        public int paddingLeft;
        @JsonFieldName(value = "padding_right")
        public int paddingRight;
        @JsonFieldName(value = "opacity")
        public int opacity;
        /**
         * Position is a nested object holding only a bottom string, rather than a flat field.
         */
        @JsonFieldName(value = "position")
        public TextPosition position;
        /**
         * These are floats here, while ProjectDraft.TextElement stores the same positions as ints.
         */
        @JsonFieldName(value = "layout_x")
        public float layoutX;
        @JsonFieldName(value = "layout_y")
        public float layoutY;
        @JsonFieldName(value = "scale")
        public float scale;
        @JsonFieldName(value = "rotate")
        public float rotate;
        @JsonFieldName(value = "size")
        public float size;
    }

    /**
     * Holds corner radii and rotation for one layout, all as ints; the radius keys stay camelCase
     * while rounded_rect is snake_case.
     */
    public static class LayoutItem {
        @JsonFieldName(value = "rotation")
        public int rotation;
        @JsonFieldName(value = "topLeftRadius")
        public int topLeftRadius;
        @JsonFieldName(value = "topRightRadius")
        public int topRightRadius;
        @JsonFieldName(value = "bottomLeftRadius")
        public int bottomLeftRadius;
        @JsonFieldName(value = "bottomRightRadius")
        public int bottomRightRadius;
        @JsonFieldName(value = "rounded_rect")
        public boolean roundedRect;
    }

    /**
     * Has one field, bottom, kept as a string.
     */
    public static class TextPosition{
        @JsonFieldName(value = "bottom")
        public String bottom;
    }
}
