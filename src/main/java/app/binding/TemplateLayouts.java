/*
 * Static lookup tables for a template picker: a color string per template category, a settings
 * string per filter name, and a per-category map from layout name to layout resource id.
 * getTemplateLayouts builds that map fresh on each call by exact match on the category name, so
 * callers get layouts in insertion order, and an unmatched name yields an empty map.
 */
package app.binding;

import android.util.Log;

import com.lorrero.particlely.R;

import java.util.LinkedHashMap;

/**
 * Only static members and state, so every caller shares the same three maps.
 */
public class TemplateLayouts {

    /**
     * Keyed by the same eight category names that getTemplateLayouts switches on, and every value
     * here is the same string. The map is public and mutable, so a change by one caller is seen by
     * all.
     */
    public static LinkedHashMap<String, String> templateColors = new LinkedHashMap<>();

    /**
     * Maps a filter name to one string of three parts joined by 'x', the middle part a hex color;
     * for example Amaro holds 100, #4B5A82 and 80. No code here splits the string.
     */
    public static LinkedHashMap<String, String> filterSettings = new LinkedHashMap<>();

    /**
     * Rebound to a new map on every getTemplateLayouts call, so a later call never clears or
     * refills a map returned earlier.
     */
    private static LinkedHashMap<String,Integer> layoutMap;

    static {
        // LinkedHashMap keeps insertion order, so the order of these lines sets iteration order.
        templateColors.put("Birthday","#00000000");
        templateColors.put("Brush","#00000000");
        templateColors.put("Christmas","#00000000");
        templateColors.put("Deserts","#00000000");
        templateColors.put("Forests","#00000000");
        templateColors.put("Love","#00000000");
        templateColors.put("Mothers Day","#00000000");
        templateColors.put("Summer","#00000000");

        filterSettings.put("Mayfair","100x#000000x50");
        filterSettings.put("Amaro","100x#4B5A82x80");
        filterSettings.put("Hudson","50x#000000x100");
        filterSettings.put("Earlybird","100x#000000x80");
        filterSettings.put("Nashville","20x#000000x100");
    }


    /**
     * Returns a map from layout name to R.layout id for one category. Matching is exact and
     * case-sensitive, including the space in "Mothers Day"; a null name throws
     * NullPointerException at the switch, after the log line has run, because a Java string switch
     * dereferences its argument.
     */
    public static LinkedHashMap<String, Integer> getTemplateLayouts(String templateName) {

        // New map before the switch, so a result never carries entries from an earlier category.
        layoutMap = new LinkedHashMap<>();
        Log.e("String", "==>" + templateName);

        switch (templateName) {

            // Ten layouts numbered 1 to 10; each key matches the name of its layout resource.
            case "Birthday":

                layoutMap.put("template_birthday_1", R.layout.template_birthday_1);
                layoutMap.put("template_birthday_2", R.layout.template_birthday_2);
                layoutMap.put("template_birthday_3", R.layout.template_birthday_3);
                layoutMap.put("template_birthday_4", R.layout.template_birthday_4);
                layoutMap.put("template_birthday_5", R.layout.template_birthday_5);
                layoutMap.put("template_birthday_6", R.layout.template_birthday_6);
                layoutMap.put("template_birthday_7", R.layout.template_birthday_7);
                layoutMap.put("template_birthday_8", R.layout.template_birthday_8);
                layoutMap.put("template_birthday_9", R.layout.template_birthday_9);
                layoutMap.put("template_birthday_10", R.layout.template_birthday_10);

                break;

            case "Brush":

                layoutMap.put("template_brush_1", R.layout.template_brush_1);
                layoutMap.put("template_brush_2", R.layout.template_brush_2);
                layoutMap.put("template_brush_3", R.layout.template_brush_3);
                layoutMap.put("template_brush_4", R.layout.template_brush_4);
                layoutMap.put("template_brush_5", R.layout.template_brush_5);
                layoutMap.put("template_brush_6", R.layout.template_brush_6);
                layoutMap.put("template_brush_7", R.layout.template_brush_7);
                layoutMap.put("template_brush_8", R.layout.template_brush_8);
                layoutMap.put("template_brush_9", R.layout.template_brush_9);
                layoutMap.put("template_brush_10", R.layout.template_brush_10);

                break;

            // Only five layouts here, numbered 1 to 5.
            case "Mothers Day":

                layoutMap.put("template_mothers_day_1", R.layout.template_mothers_day_1);
                layoutMap.put("template_mothers_day_2", R.layout.template_mothers_day_2);
                layoutMap.put("template_mothers_day_3", R.layout.template_mothers_day_3);
                layoutMap.put("template_mothers_day_4", R.layout.template_mothers_day_4);
                layoutMap.put("template_mothers_day_5", R.layout.template_mothers_day_5);

                break;

            case "Christmas":

                layoutMap.put("template_christmas_1", R.layout.template_christmas_1);
                layoutMap.put("template_christmas_2", R.layout.template_christmas_2);
                layoutMap.put("template_christmas_3", R.layout.template_christmas_3);
                layoutMap.put("template_christmas_4", R.layout.template_christmas_4);
                layoutMap.put("template_christmas_5", R.layout.template_christmas_5);
                layoutMap.put("template_christmas_6", R.layout.template_christmas_6);
                layoutMap.put("template_christmas_7", R.layout.template_christmas_7);
                layoutMap.put("template_christmas_8", R.layout.template_christmas_8);
                layoutMap.put("template_christmas_9", R.layout.template_christmas_9);
                layoutMap.put("template_christmas_10", R.layout.template_christmas_10);

                break;

            case "Forests":

                layoutMap.put("template_forests_1", R.layout.template_forests_1);
                layoutMap.put("template_forests_2", R.layout.template_forests_2);
                layoutMap.put("template_forests_3", R.layout.template_forests_3);
                layoutMap.put("template_forests_4", R.layout.template_forests_4);
                layoutMap.put("template_forests_5", R.layout.template_forests_5);
                layoutMap.put("template_forests_6", R.layout.template_forests_6);
                layoutMap.put("template_forests_7", R.layout.template_forests_7);
                layoutMap.put("template_forests_8", R.layout.template_forests_8);
                layoutMap.put("template_forests_9", R.layout.template_forests_9);
                layoutMap.put("template_forests_10", R.layout.template_forests_10);

                break;

            case "Deserts":

                layoutMap.put("template_deserts_1", R.layout.template_deserts_1);
                layoutMap.put("template_deserts_2", R.layout.template_deserts_2);
                layoutMap.put("template_deserts_3", R.layout.template_deserts_3);
                layoutMap.put("template_deserts_4", R.layout.template_deserts_4);
                layoutMap.put("template_deserts_5", R.layout.template_deserts_5);
                layoutMap.put("template_deserts_6", R.layout.template_deserts_6);
                layoutMap.put("template_deserts_7", R.layout.template_deserts_7);
                layoutMap.put("template_deserts_8", R.layout.template_deserts_8);
                layoutMap.put("template_deserts_9", R.layout.template_deserts_9);
                layoutMap.put("template_deserts_10", R.layout.template_deserts_10);

                break;

            // Nine layouts, numbered 1 to 9, one fewer than most other categories.
            case "Love":

                layoutMap.put("template_love_1", R.layout.template_love_1);
                layoutMap.put("template_love_2", R.layout.template_love_2);
                layoutMap.put("template_love_3", R.layout.template_love_3);
                layoutMap.put("template_love_4", R.layout.template_love_4);
                layoutMap.put("template_love_5", R.layout.template_love_5);
                layoutMap.put("template_love_6", R.layout.template_love_6);
                layoutMap.put("template_love_7", R.layout.template_love_7);
                layoutMap.put("template_love_8", R.layout.template_love_8);
                layoutMap.put("template_love_9", R.layout.template_love_9);

                break;

            // Five layouts, numbered 1 to 5.
            case "Summer":

                layoutMap.put("template_summer_1", R.layout.template_summer_1);
                layoutMap.put("template_summer_2", R.layout.template_summer_2);
                layoutMap.put("template_summer_3", R.layout.template_summer_3);
                layoutMap.put("template_summer_4", R.layout.template_summer_4);
                layoutMap.put("template_summer_5", R.layout.template_summer_5);

                break;

            // Any other name, such as a filter name like "Mayfair" or a lower-case "birthday",
            // adds nothing, and the empty map is returned.
            default:


                break;
        }

        // The caller gets the same object now held in layoutMap, not a copy, so the caller's
        // changes show in the field until the next call replaces it.
        return layoutMap;
    }
}
